/*
 * Models a response made of a code string and a ListData payload, which holds two lists of
 * SingleData entries, one under adResponse and one under scrollpicResponse. Each SingleData
 * describes one item through several ids, two ordering numbers, availability and fixed markers
 * kept as strings, a url, a picture url, a type id and a page code. ListData and SingleData are
 * inner classes rather than static nested ones, so each instance belongs to an enclosing
 * AdvertisingList.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class AdvertisingList {

    private String code;

    /**
     * Stays null until setData is called, so callers reading the lists through getData() must
     * handle a missing payload.
     */
    private ListData data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ListData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public ListData getData() {
        return data;
    }

    /**
     * As a non-static inner class, building one in code needs an AdvertisingList instance, as in
     * outer.new ListData().
     */
    public class ListData {
        public List<SingleData> getAdResponse() {
            return adResponse;
        }

        public void setAdResponse(List<SingleData> adResponse) {
            this.adResponse = adResponse;
        }

        public List<SingleData> getScrollpicResponse() {
            return scrollpicResponse;
        }

        public void setScrollpicResponse(List<SingleData> scrollpicResponse) {
            this.scrollpicResponse = scrollpicResponse;
        }

        /**
         * These lists are public as well as exposed through the getters and setters above, so both
         * paths read and write the same field; either may be null if never assigned.
         */
        public List<SingleData> adResponse;
        public List<SingleData> scrollpicResponse;

    }
    /**
     * Also an inner class, so direct construction needs an enclosing AdvertisingList in the same
     * way as ListData.
     */
    public class SingleData {

        private String adId;
        private String pictureId;
        private String fileId;
        private String userId;
        /**
         * Both ordering numbers are primitive ints and read as 0 when never set, so an unset entry
         * cannot be told apart from one set to 0.
         */
        private int currentOrderNo;
        private int orderNo;
        /**
         * These markers are strings rather than booleans, so callers test their text content and
         * must allow for null.
         */
        private String isAvailable;
        private String isFixed;
        private String url;
        private String pictureUrl;
        private String typeId;
        private String pageCode;

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getCurrentOrderNo() {
            return currentOrderNo;
        }

        public void setCurrentOrderNo(int currentOrderNo) {
            this.currentOrderNo = currentOrderNo;
        }

        public String getAdId() {
                return adId;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public String getIsAvailable() {
                return isAvailable;
            }

            public void setIsAvailable(String isAvailable) {
                this.isAvailable = isAvailable;
            }

            public String getIsFixed() {
                return isFixed;
            }

            public void setIsFixed(String isFixed) {
                this.isFixed = isFixed;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getPageCode() {
                return pageCode;
            }

            public void setPageCode(String pageCode) {
                this.pageCode = pageCode;
            }
        }


}

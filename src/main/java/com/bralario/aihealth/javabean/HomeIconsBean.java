/*
 * Carries a code and a message string alongside an EhrIconsListResponse. That response holds two
 * lists of EhrIconsResponse entries, icons and menus, each beside its own string open flag. Each
 * entry pairs an int code with a highlight URL and a dark URL. Every class here only stores and
 * returns values, and nothing ties an open flag to the contents of its list.
 */
package com.bralario.aihealth.javabean;

import java.util.ArrayList;

public class HomeIconsBean {
    private String code;
    private String message;
    private EhrIconsListResponse data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EhrIconsListResponse getData() {
        return data;
    }

    public void setData(EhrIconsListResponse data) {
        this.data = data;
    }

    /**
     * Inner, non-static class: building one with new needs an enclosing HomeIconsBean instance.
     */
    public class EhrIconsListResponse {
        /**
         * The open flags are strings, not booleans, so callers compare their text; they are stored
         * apart from the lists and are not checked against them.
         */
        private String isIconsOpen;
        private String isMenusOpen;
        private ArrayList<EhrIconsResponse> menus;
        private ArrayList<EhrIconsResponse> icons;

        public String getIsIconsOpen() {
            return isIconsOpen;
        }

        public void setIsIconsOpen(String isIconsOpen) {
            this.isIconsOpen = isIconsOpen;
        }

        public ArrayList<EhrIconsResponse> getMenus() {
            return menus;
        }

        public void setMenus(ArrayList<EhrIconsResponse> menus) {
            this.menus = menus;
        }

        public String getIsMenusOpen() {
            return isMenusOpen;
        }

        public void setIsMenusOpen(String isMenusOpen) {
            this.isMenusOpen = isMenusOpen;
        }

        public ArrayList<EhrIconsResponse> getIcons() {
            return icons;
        }

        public void setIcons(ArrayList<EhrIconsResponse> icons) {
            this.icons = icons;
        }
    }

    /**
     * Also an inner, non-static class; its code is an int, unlike the String code on HomeIconsBean
     * itself.
     */
    public class EhrIconsResponse {
        /**
         * Each entry carries two URLs, and nothing here checks that either one is set.
         */
        private String highlightUrl;
        private int code;
        private String darkUrl;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getHighlightUrl() {
            return highlightUrl;
        }

        public void setHighlightUrl(String highlightUrl) {
            this.highlightUrl = highlightUrl;
        }

        public String getDarkUrl() {
            return darkUrl;
        }

        public void setDarkUrl(String darkUrl) {
            this.darkUrl = darkUrl;
        }
    }
}

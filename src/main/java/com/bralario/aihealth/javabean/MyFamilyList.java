/*
 * Holds a paged family-list response: a code and a message string, plus a data object that carries
 * a total page count and a list of family entries. The Javadoc sample shows the expected shape.
 * All three types are plain holders, so fields absent from the source stay null for references and
 * 0 for ints.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class MyFamilyList {

    /**
     * code : 200
     * data : {"list":[{"familyId":3,"visitAmount":4,"mobile":"","memberAmount":3,"familyOwner":"父亲"}],"totalPage":1}
     * message : 请求成功
     */

    private String code;
    /**
     * data is null until set, so callers must check it before reading the page count or the list.
     */
    private DoctorFamilyLIstResponse data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DoctorFamilyLIstResponse getData() {
        return data;
    }

    public void setData(DoctorFamilyLIstResponse data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The inner classes are non-static, so each instance keeps a reference to an enclosing
     * MyFamilyList and cannot be created without one.
     */
    public class DoctorFamilyLIstResponse {
        /**
         * list : [{"familyId":3,"visitAmount":4,"mobile":"","memberAmount":3,"familyOwner":"父亲"}]
         * totalPage : 1
         */

        private int totalPage;
        /**
         * The list may be null as well as empty. totalPage defaults to 0 when unset, which a
         * caller cannot tell apart from a real zero.
         */
        private List<DoctorFamilyResponse> list;

        public List<DoctorFamilyResponse> getList() {
            return list;
        }

        public void setList(List<DoctorFamilyResponse> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }


    }

    public class DoctorFamilyResponse {

        /**
         * familyId : 3
         * visitAmount : 4
         * mobile :
         * memberAmount : 3
         * familyOwner : 父亲
         */

        private int familyId;
        /**
         * The counts are plain ints with no range checks. The sample's mobile value is an empty
         * string, so a present-but-blank value is expected as well as null.
         */
        private int visitAmount;
        private String mobile;
        private int memberAmount;
        private String familyOwner;

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public int getVisitAmount() {
            return visitAmount;
        }

        public void setVisitAmount(int visitAmount) {
            this.visitAmount = visitAmount;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getMemberAmount() {
            return memberAmount;
        }

        public void setMemberAmount(int memberAmount) {
            this.memberAmount = memberAmount;
        }

        public String getFamilyOwner() {
            return familyOwner;
        }

        public void setFamilyOwner(String familyOwner) {
            this.familyOwner = familyOwner;
        }
    }
}

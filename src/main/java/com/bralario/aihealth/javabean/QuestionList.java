/*
 * Mirrors a three-level nesting: the outer data holds a question-list object, which holds the list
 * of ListData rows. Reaching a row means calling getData, getQuestionList and getList in turn, and
 * each step can return null.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class QuestionList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QuestionListBean questionList;

        public QuestionListBean getQuestionList() {
            return questionList;
        }

        public static class QuestionListBean {
            private List<ListData> list;

            public List<ListData> getList() {
                return list;
            }
        }
    }

    /**
     * Declared directly inside QuestionList rather than inside QuestionListBean, yet it is the
     * element type of that bean's list.
     */
    public static class ListData {
        /**
         * Question id, age and creation time are all strings here.
         */
        private String questionId;
        private String name;
        private String age;
        private String gender;
        private String createTime;
        private String description;

        public String getQuestionId() {
            return questionId;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }
    }
}

/*
 * Unlike most wrappers here, data is itself a list of DataBean entries rather than an object
 * holding one; each entry carries report and doctor ids, doctor name, content and creation time as
 * strings.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

public class MyApplyListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String reportId;
        private String doctorId;
        private String doctorName;
        private String content;
        private String createTime;

        public String getReportId() {
            return reportId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

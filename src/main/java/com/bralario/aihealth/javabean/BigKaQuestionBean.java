/*
 * Holds one question: its id, the asking customer's id, avatar, display name, content and creation
 * time, plus the answer content and answer time.
 */
package com.bralario.aihealth.javabean;

public class BigKaQuestionBean {
    private int id;
    private String applicantCustomerId;
    private String avatar;
    private String displayName;
    private String content;
    private long createTime;
    private String answerContent;
    /**
     * answerCreateTime is a boxed Long and can be null, unlike createTime, which is a primitive
     * long defaulting to 0.
     */
    private Long answerCreateTime;

    public int getId() {
        return id;
    }

    public String getApplicantCustomerId() {
        return applicantCustomerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public Long getAnswerCreateTime() {
        return answerCreateTime;
    }
}

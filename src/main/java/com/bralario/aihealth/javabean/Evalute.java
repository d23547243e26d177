/*
 * Plain holder for one record: an avatar, a doctor id and name, content text, a float score,
 * diagnosis and reply-speed strings, and two long lengths, with getters and setters that store and
 * return values without checks.
 */
package com.bralario.aihealth.javabean;

public class Evalute {
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getAvgReplyLength() {
        return avgReplyLength;
    }

    public void setAvgReplyLength(long avgReplyLength) {
        this.avgReplyLength = avgReplyLength;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIsDiagnosis() {
        return isDiagnosis;
    }

    public void setIsDiagnosis(String isDiagnosis) {
        this.isDiagnosis = isDiagnosis;
    }

    public String getReplySpeed() {
        return replySpeed;
    }

    public void setReplySpeed(String replySpeed) {
        this.replySpeed = replySpeed;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    /**
     * The fields are declared below the accessors, which Java allows; nothing depends on that
     * order. The primitive fields start at 0 or 0.0f and the strings start null.
     */
    private String avatar;
    private long avgReplyLength;
    private String content;
    private int doctorId;
    private String doctorName;
    /**
     * isDiagnosis is a String rather than a boolean, so callers compare its text instead of
     * testing true or false.
     */
    private String isDiagnosis;
    private String replySpeed;
    private float score;
    private long timeLength;



}

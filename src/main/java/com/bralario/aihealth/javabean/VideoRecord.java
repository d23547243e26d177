/*
 * Describes one video record by record id, doctor id and name, start time, status id and a change
 * count, all exposed read-only.
 */
package com.bralario.aihealth.javabean;

public class VideoRecord {
    private int recordid;
    private int doctorId;
    private String doctorName;
    private String startTime;
    private int statusId;
    /**
     * changenum is an int that reads 0 until filled from outside.
     */
    private int changenum;

    public int getRecordid() {
        return recordid;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getChangenum() {
        return changenum;
    }
}

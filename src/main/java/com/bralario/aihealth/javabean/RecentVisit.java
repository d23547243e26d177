/*
 * Describes one visit with a numeric id, age and leave-time length, plus string flags and
 * identifiers for medical card, family member, name, gender and disease description.
 */
package com.bralario.aihealth.javabean;

public class RecentVisit {
    private int visitId;
    /**
     * The isCanVisiter and isEnd flags are strings, not booleans, so callers compare their text.
     */
    private String isCanVisiter;
    private String isEnd;
    /**
     * Held as a long; this class fixes no unit for it, and it reads 0 until filled.
     */
    private long leaveTimeLength;
    private String medicalCardId;
    private String familyMemberId;
    private String name;
    private String gender;
    private int age;
    private String diseaseDesc;

    public int getVisitId() {
        return visitId;
    }

    public String getIsCanVisiter() {
        return isCanVisiter;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public long getLeaveTimeLength() {
        return leaveTimeLength;
    }

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }
}

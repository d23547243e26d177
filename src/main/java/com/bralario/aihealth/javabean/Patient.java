/*
 * Read-only patient profile: an int id, a name, numeric gender, age, relationship, height, weight
 * and blood type, and string id type and number, mobile, creation type and the isSelected and
 * isFull flags.
 */
package com.bralario.aihealth.javabean;

public class Patient {
    private int patientId;
    private String name;
    /**
     * gender, relationshipId and bloodType are plain ints with no named constants here, and every
     * int field reads 0 when never populated, so 0 cannot be told apart from absent.
     */
    private int gender;
    private int age;
    private String idType;
    private String idNumber;
    private String mobile;
    private int relationshipId;
    private int height;
    private int weight;
    private int bloodType;
    private String createTypeId;
    private String isSelected;
    private String isFull;

    public int getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRelationshipId() {
        return relationshipId;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getBloodType() {
        return bloodType;
    }

    public String getCreateTypeId() {
        return createTypeId;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getIsFull() {
        return isFull;
    }
}

/*
 * Read-only card for a doctor a family can pick: the id, display fields, a visit description, and
 * two string flags that tell whether the doctor is already selected and whether selecting is
 * allowed. Fields are filled reflectively; because the flags are text, compare them with equals.
 */
package com.bralario.aihealth.javabean;

public class FamilyDoctor {
    private int doctorId;
    private String name;
    private String avatar;
    private String titleName;
    private String hospitalName;
    private String officeName;
    private String professional;
    private String visitDesc;
    private String isSelected;
    private String canSelect;

    public int getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getProfessional() {
        return professional;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getCanSelect() {
        return canSelect;
    }
}

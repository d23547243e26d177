/*
 * Carries an applicant's name and mobile number as strings that can only be read, with no setters
 * or constructor.
 */
package com.bralario.aihealth.javabean;

public class customerInfo {
    private String applicantName;
    private String applicantMobile;

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }
}

/*
 * Read-only pair of an office id and office name, both strings.
 */
package com.bralario.aihealth.javabean;

public class OfficeData {
    private String officeId;
    private String officeName;

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }
}

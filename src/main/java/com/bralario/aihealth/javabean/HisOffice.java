/*
 * Read-only holder of an office's id, name and code, all strings with getters and no setters.
 */
package com.bralario.aihealth.javabean;

public class HisOffice {
    private String officeId;
    private String name;
    private String code;

    public String getOfficeId() {
        return officeId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

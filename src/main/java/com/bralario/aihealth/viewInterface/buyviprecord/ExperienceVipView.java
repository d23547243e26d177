/*
 * Receives Experiencevip data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.buyviprecord;

public interface ExperienceVipView {

    public void onSuccessGetExperiencevip(String str);

    public void onFailureGetExperiencevip(String errorMessage);
}

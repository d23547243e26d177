/*
 * Receives the add-picture reply as a string, or an error message.
 */
package com.bralario.aihealth.viewInterface.basichealthaddpic;

public interface BasicHealthAddPicView {
    public void GetAddPicSuccess(String str);
    public void GetAddPicFailurn(String errorMessage);
}

/*
 * Receives the append reply as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.basichealthappendpic;

public interface Bhd_Append_pic_View {
    public void onSuccessAppend(String str);
    public void onFailureAppend(String errorMessage);
}

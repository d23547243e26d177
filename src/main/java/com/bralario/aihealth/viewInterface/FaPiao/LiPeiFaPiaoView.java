/*
 * View callbacks that deliver invoice data as a string, or a failure message.
 */
package com.bralario.aihealth.viewInterface.FaPiao;

public interface LiPeiFaPiaoView {
    public void GetFaPiaoDate(String fapiao);
    public void onFailure(String msg);
}

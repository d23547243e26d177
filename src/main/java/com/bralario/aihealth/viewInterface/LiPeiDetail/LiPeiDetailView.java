/*
 * View callbacks that deliver detail data as a string, or a failure message.
 */
package com.bralario.aihealth.viewInterface.LiPeiDetail;

public interface LiPeiDetailView {
    public void getLiPeiDetailList(String json);
    public void onFailure(String msg);
}

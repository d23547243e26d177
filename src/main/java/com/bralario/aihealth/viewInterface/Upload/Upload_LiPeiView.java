/*
 * View callbacks for a submit request: a result message on success, or an error message.
 */
package com.bralario.aihealth.viewInterface.Upload;

public interface Upload_LiPeiView {
   public void getTiJiaoData(String msg);
   public void onFailure(String erromsg);
}

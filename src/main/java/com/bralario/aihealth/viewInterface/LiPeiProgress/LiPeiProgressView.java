/*
 * View callbacks that receive a result string on success, or an error message.
 */
package com.bralario.aihealth.viewInterface.LiPeiProgress;

public interface LiPeiProgressView {
    public void GetonSuccess(String json);
    public void GetonFailure(String erromsg);
}

/*
 * Callbacks for the first UserDinamics load: the raw response string on success or a message on
 * failure.
 */
package com.bralario.aihealth.viewInterface.userdinamics;

public interface FirstUserDinamicsView {
    public void onSuccessGetFirstUserDinamicsData(String data);

    /**
     * 获取UserDinamics失败
     */
    public void onFailureGetFirstUserDinamicsData(String message);
}

/*
 * Callbacks for UserDinamics data: the raw response string on success, a message on failure.
 */
package com.bralario.aihealth.viewInterface.userdinamics;

public interface UserDinamicsView {
    public void OnGetUserDinamicsDataSuccess(String data);

    /**
     * 获取UserDinamics失败
     */
    public void OnGetUserDinamicsDataFailure(String message);
}

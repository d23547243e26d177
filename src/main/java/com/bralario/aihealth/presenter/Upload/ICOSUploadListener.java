/*
 * Callbacks reporting an upload's progress as current and total amounts, then its success or
 * failure.
 */
package com.bralario.aihealth.presenter.Upload;

public interface ICOSUploadListener {
    void onUploadProgress(long current, long total);

    void onUploadSucceed(String result);

    void onUploadFailed(int errorCode, String errorMsg);
}

package com.bralario.aihealth.activity.livechat.videoupload.impl;

/**
 * Callbacks for a video upload: exactly one of success or failure ends it, progress may come any
 * number of times before.
 */
public interface TVCUploadListener {

    public void onSucess(String fileId , String coverUrl, String videoUrl);

    public void onFailed(int code, String msg);

    public void onProgress(long totalSize, long uploadedSize);

}

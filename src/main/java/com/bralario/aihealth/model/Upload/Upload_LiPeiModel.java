/*
 * Declares an upload request whose reply goes to an UploadTiJiaoListener.
 */
package com.bralario.aihealth.model.Upload;

import org.json.JSONObject;

public interface Upload_LiPeiModel {
    void Upload(String url, JSONObject jsonObject, Upload_LiPeiModelImpel.UploadTiJiaoListener listener);
}

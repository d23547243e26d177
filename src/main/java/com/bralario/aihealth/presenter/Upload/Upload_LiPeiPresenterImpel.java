/*
 * Submits a JSON payload to the claim/create endpoint through the model and relays the outcome to
 * the view. The presenter builds the URL and hands itself to the model as the listener. Its two
 * callbacks pass the raw response string or the failure message straight to the view, unchanged.
 */
package com.bralario.aihealth.presenter.Upload;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.Upload.Upload_LiPeiModel;
import com.bralario.aihealth.model.Upload.Upload_LiPeiModelImpel;
import com.bralario.aihealth.viewInterface.Upload.Upload_LiPeiView;

import org.json.JSONObject;

public class Upload_LiPeiPresenterImpel implements Upload_LiPeiPresenter, Upload_LiPeiModelImpel.UploadTiJiaoListener {

    private Upload_LiPeiModel upload_liPeiModel;
    private Upload_LiPeiView upload_liPeiView;

    public Upload_LiPeiPresenterImpel(Upload_LiPeiView upload_liPeiView) {
        // The model is created here rather than injected, so each presenter owns its own model
        // instance.
        upload_liPeiModel = new Upload_LiPeiModelImpel();
        this.upload_liPeiView = upload_liPeiView;
    }

    @Override
    public void getTiJiaoData(JSONObject object) {
        // The path is appended to the shared service base URL on every call.
        String url= UrlConfig.AIServiceUrl+"claim/create";
        upload_liPeiModel.Upload(url,object,this);
    }

    @Override
    public void onSuccess(String response) {
        upload_liPeiView.getTiJiaoData(response);
    }

    @Override
    public void onFailure(String Msg) {
        upload_liPeiView.onFailure(Msg);
    }
}

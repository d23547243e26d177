/*
 * Submits an append-picture request. GetAppendPicData appends "ehi/picture/append" to the base URL
 * and hands it, with the caller's JSON, to a model created in the constructor, passing itself as
 * the listener. The model reports through onSuccess or onFailure, and each one relays the raw
 * result string to the view unchanged.
 */
package com.bralario.aihealth.presenter.basichealthappendpic;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthappendpicture.Bhd_append_pic_Model;
import com.bralario.aihealth.model.basichealthappendpicture.Bhd_append_pic_ModelImpl;
import com.bralario.aihealth.viewInterface.basichealthappendpic.Bhd_Append_pic_View;

import org.json.JSONObject;

/**
 * 追加图片PresenterImpl
 */
public class Bhd_Append_Pic_PresenterImpl implements Bhd_Append_Pic_Presenter, Bhd_append_pic_ModelImpl.GetAppendListener {
    private Bhd_append_pic_Model bhd_append_pic_model;
    private Bhd_Append_pic_View bhd_append_pic_view;

    public Bhd_Append_Pic_PresenterImpl(Bhd_Append_pic_View bhd_append_pic_view) {
        this.bhd_append_pic_view = bhd_append_pic_view;
        bhd_append_pic_model = new Bhd_append_pic_ModelImpl();
    }

    @Override
    public void GetAppendPicData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_ehr + "ehi/picture/append";
        // The JSON object is passed on as given, with no added fields and no null check.
        bhd_append_pic_model.GetAppendData(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        bhd_append_pic_view.onSuccessAppend(result);
    }

    @Override
    public void onFailure(String result) {
        bhd_append_pic_view.onFailureAppend(result);
    }
}

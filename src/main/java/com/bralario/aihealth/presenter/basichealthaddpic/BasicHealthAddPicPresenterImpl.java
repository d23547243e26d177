/*
 * Submits an add-picture request. GetAddPicData appends "ehi/picture/add" to the base URL and
 * passes it, with the caller's JSON, to a model built in the constructor, registering this
 * presenter as the listener. The model's two callbacks forward the raw result string to the
 * matching view method without parsing or checking it.
 */
package com.bralario.aihealth.presenter.basichealthaddpic;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthaddpictrue.BasicHealth_add_picModel;
import com.bralario.aihealth.model.basichealthaddpictrue.BasicHealth_add_picModelImpl;
import com.bralario.aihealth.viewInterface.basichealthaddpic.BasicHealthAddPicView;

import org.json.JSONObject;

/**
 * 添加图片PresenterImpl
 */
public class BasicHealthAddPicPresenterImpl implements BasicHealthAddPicPresenter, BasicHealth_add_picModelImpl.GetAddPicListener {
    private BasicHealthAddPicView basicHealthAddPicView;
    private BasicHealth_add_picModel basicHealth_add_picModel;

    public BasicHealthAddPicPresenterImpl(BasicHealthAddPicView basicHealthAddPicView){
        this.basicHealthAddPicView = basicHealthAddPicView;
        // Unlike the presenters that take a Context, this model is built with no arguments.
        basicHealth_add_picModel = new BasicHealth_add_picModelImpl();
    }
    @Override
    public void GetAddPicData(JSONObject jsonObject) {
        String url= UrlConfig.AIServiceUrl_ehr+"ehi/picture/add";
        basicHealth_add_picModel.GetAddPicData(url, jsonObject, this);
    }

    @Override
    public void onSuccess(String result) {
        basicHealthAddPicView.GetAddPicSuccess(result);
    }

    @Override
    public void onFailure(String result) {
        basicHealthAddPicView.GetAddPicFailurn(result);
    }
}

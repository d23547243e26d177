/*
 * Connects the consultation record screen to its model. GetLnquiryRecord builds the list URL and
 * hands it, with the caller's parameters, to the model, passing itself as the listener. The model
 * answers through onSuccess or onFailure, and each one forwards the response string unchanged to
 * the view given at construction.
 */
package com.bralario.aihealth.presenter.lnquiryrecord;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.Inquiryrecord.LnquiryRecordModel;
import com.bralario.aihealth.model.Inquiryrecord.LnquiryRecordModelImpl;
import com.bralario.aihealth.viewInterface.lnquiryrecord.LnquiryRecordView;

import org.json.JSONObject;

/**
 * 问诊记录接口实现类
 */

public class LnquiryRecordPresenterImpl implements LnquiryRecordPresenter, LnquiryRecordModelImpl.LnquiryRecordModelListener{
    private LnquiryRecordView lnquiryRecordView;
    private LnquiryRecordModel lnquiryRecordModel;
    private Context context;

    public LnquiryRecordPresenterImpl(LnquiryRecordView lnquiryRecordView, Context context) {
        this.lnquiryRecordView = lnquiryRecordView;
        this.context = context;
        // The model is created here from the same context, so a request can be made as soon as the
        // presenter exists.
        lnquiryRecordModel = new LnquiryRecordModelImpl(context);
    }

    @Override
    public void GetLnquiryRecord(JSONObject params) {
        String LnquiryRecordUrl = UrlConfig.doctorEhrUrl + "visit/list";
        lnquiryRecordModel.GetLnquiryRecordModel(LnquiryRecordUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        // The raw response text is passed on as is, and no parsing happens in the presenter.
        lnquiryRecordView.OnSuccessGetLnquiryRecord(response);
    }

    @Override
    public void onFailure(String response) {
        lnquiryRecordView.OnFailureGetLnquiryRecord(response);
    }
}

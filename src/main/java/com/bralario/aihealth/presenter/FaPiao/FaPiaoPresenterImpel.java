/*
 * Links a LiPeiFaPiaoView to a LiPeiFaPiaoImpel model created in the constructor.
 * GetLiPeiFaPiaoData appends register/getInvoiceDetail to the main service base and passes the
 * body to the model, with this presenter as the listener. Success and failure strings are
 * forwarded unchanged to the matching view methods.
 */
package com.bralario.aihealth.presenter.FaPiao;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.FaPiao.LiPeiFaPiao;
import com.bralario.aihealth.model.FaPiao.LiPeiFaPiaoImpel;
import com.bralario.aihealth.viewInterface.FaPiao.LiPeiFaPiaoView;

import org.json.JSONObject;

public class FaPiaoPresenterImpel implements FaPiaoPresenter,LiPeiFaPiaoImpel.LiPeiFaPiaoListener {
    private LiPeiFaPiaoView liPeiFaPiaoView;
    private LiPeiFaPiao liPeiFaPiao;

    public FaPiaoPresenterImpel(LiPeiFaPiaoView liPeiFaPiaoView){
        this.liPeiFaPiao=new LiPeiFaPiaoImpel();
        this.liPeiFaPiaoView=liPeiFaPiaoView;
    }
    //获取发票数据
    @Override
    public void GetLiPeiFaPiaoData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl+"register/getInvoiceDetail";
        // The invoice data arrives later through onSuccess or onFailure, not as a return value.
        liPeiFaPiao.GetFaPiaoData(url,jsonObject,this);
    }

    //实现接口回调数据
    @Override
    public void onSuccess(String string) {
        liPeiFaPiaoView.GetFaPiaoDate(string);
    }

    @Override
    public void onFailure(String string) {
        liPeiFaPiaoView.onFailure(string);
    }
}

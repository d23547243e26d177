/*
 * Links a BasicHealthRecondView to a BasicHealthRecondModelImpl. A request builds the ehr overview
 * URL and hands the body to the model, passing this presenter as the listener. The model's success
 * or failure string is then forwarded unchanged to the view. The constructor creates the model, so
 * each presenter has its own.
 */
package com.bralario.aihealth.presenter.BasicHealthRecond;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.basichealthrecord.BasicHealthRecondModel;
import com.bralario.aihealth.model.basichealthrecord.BasicHealthRecondModelImpl;
import com.bralario.aihealth.viewInterface.basichealthrecond.BasicHealthRecondView;

import org.json.JSONObject;

public class BaicHealthRecondPresenterImpl  implements BaicHealthRecondPresenter, BasicHealthRecondModelImpl.GetBasicHealthFristListener {
    private BasicHealthRecondView basicHealthRecondView;
    private BasicHealthRecondModel basicHealthRecondModel;


    public BaicHealthRecondPresenterImpl(BasicHealthRecondView basicHealthRecondView) {
        this.basicHealthRecondView = basicHealthRecondView;
        basicHealthRecondModel=new BasicHealthRecondModelImpl();
    }

    @Override
    public void GetBasicHealthRecondFirst(JSONObject jsonObject) {
        String url= UrlConfig.AIServiceUrl_ehr+ "ehr/overview";
        // Passing this as the listener means the result comes back later through onSuccess or
        // onFailure below, not as a return value.
        basicHealthRecondModel.GetBasicHealthFirst(url,jsonObject,this);
    }

    //<editor-fold desc="实现监听监听返回结果">
    @Override
    public void onSuccess(String string) {
        basicHealthRecondView.onGetBasicHealthDataSuccess(string);
    }

    @Override
    public void onFailure(String string) {
        basicHealthRecondView.onGetBasicDataFailure(string);
    }
    //</editor-fold>
}

/*
 * Loads JiLu data for a view: GetPublicAccountJiLuData requests the claim/search/all path of the
 * AIServiceUrl base through the model, passing this presenter as listener. The model answers with
 * a success or a failure string, and each is forwarded unchanged to the view.
 */
package com.bralario.aihealth.presenter.publicaccountjilu;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.publicaccount_jilu.PublicAccount_JiLuModel;
import com.bralario.aihealth.model.publicaccount_jilu.PublicAccount_JiLuModelImpl;
import com.bralario.aihealth.viewInterface.publicaccountjilu.PublicAccountJiLuView;

import org.json.JSONObject;

public class PublicAccountJiLuPresenterImpl implements PublicAccountJiLuPresenter , PublicAccount_JiLuModelImpl.PublicAccountJiLuListener{

    private PublicAccountJiLuView publicAccountJiLuView; //View
    private PublicAccount_JiLuModel publicAccount_jiLuModel; //Model


    public PublicAccountJiLuPresenterImpl(PublicAccountJiLuView publicAccountJiLuView){
        this.publicAccountJiLuView = publicAccountJiLuView;
        this.publicAccount_jiLuModel = new PublicAccount_JiLuModelImpl();
    }

    @Override
    public void GetPublicAccountJiLuData(JSONObject object) {
        String url = UrlConfig.AIServiceUrl+"claim/search/all";
        // Nothing here checks the JSON object, which goes to the model exactly as the caller built
        // it.
        publicAccount_jiLuModel.GetPb_JiLuData(url,object,this);
    }

    @Override
    public void onSuccess(String success) {
        publicAccountJiLuView.GetJiLuData(success);
    }

    @Override
    public void onFailure(String Failure) {
        publicAccountJiLuView.GetOnFailure(Failure);
    }
}

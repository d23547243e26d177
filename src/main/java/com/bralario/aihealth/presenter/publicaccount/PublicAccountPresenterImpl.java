/*
 * Loads public account data for a view: GetPublicAccountData requests the
 * account/publicAccount/all/snapshot path of the AIServiceUrl base through the model, passing this
 * presenter as listener. Success and failure both arrive as plain strings and are forwarded to the
 * view without parsing.
 */
package com.bralario.aihealth.presenter.publicaccount;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.publicaccount.PublicAccountModel;
import com.bralario.aihealth.model.publicaccount.PublicAccountModelImpl;
import com.bralario.aihealth.viewInterface.publicaccount.PublicAccountView;

import org.json.JSONObject;

public class PublicAccountPresenterImpl implements PublicAccountPresenter , PublicAccountModelImpl.PublicAccountListener {

    private PublicAccountView publicAccountView ; //publicAccountView 接口
    private PublicAccountModel publicAccountModel;//publicAccountModel 接口

    public PublicAccountPresenterImpl (PublicAccountView publicAccountView){
        this.publicAccountView = publicAccountView;
        this.publicAccountModel = new PublicAccountModelImpl();
    }

    @Override
    public void GetPublicAccountData(JSONObject object) {
        String url = UrlConfig.AIServiceUrl+"account/publicAccount/all/snapshot";
        // The caller's JSON object is sent as given, and this presenter adds no parameters of its
        // own.
        publicAccountModel.getPublicAccountData(url,object,this);
    }

    @Override
    public void onSuccess(String success) {
        publicAccountView.GetOnSuccessData(success);
    }

    @Override
    public void onFailure(String Failure) {
        publicAccountView.GetOnFailure(Failure);
    }
}

/*
 * Sends the JSON query to the cc/product endpoint on the ehr base URL through the model. The raw
 * string result or the error message is handed to the product view. This presenter registers
 * itself as the listener on each call, so both the request and its replies pass through this
 * class.
 */
package com.bralario.aihealth.presenter.cloubclinic;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.cloubclinic.CloubClinicProductModel;
import com.bralario.aihealth.model.cloubclinic.CloubClinicProductModelImpl;
import com.bralario.aihealth.viewInterface.cloubclinic.CloubClinicProductView;

import org.json.JSONObject;

public class CloubClinicProductPresenterImpl implements CloubClinicProductPresenter,
                               CloubClinicProductModelImpl.CloubClinicProductListener{
    private Context context;
    private CloubClinicProductView cloubClinicProductView;
    private CloubClinicProductModel cloubClinicProductModel;

    public CloubClinicProductPresenterImpl(Context context,CloubClinicProductView cloubClinicProductView){
         this.context = context;
         this.cloubClinicProductView = cloubClinicProductView;
         cloubClinicProductModel = new CloubClinicProductModelImpl(context);
    }

    @Override
    public void getCloubClinicProduct(JSONObject jsonObject) {
        // This shares the ehr base URL with the assessment list and the pay order endpoints.
        String url = UrlConfig.AIServiceUrl_ehr + "cc/product";
        cloubClinicProductModel.getCloubClinicProduct(url,jsonObject,this);
    }

    @Override
    public void onSuccess(String result) {
        cloubClinicProductView.onSuccessGetProductData(result);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Only the error message reaches the view, with no exception or code attached.
        cloubClinicProductView.onFailureGetProductData(errorMessage);
    }
}

/*
 * Posts the JSON query to the customer kid-info select endpoint on the main AIServiceUrl base
 * through the model. The CityData list it returns goes to the view. On failure the view gets the
 * message together with its exception. Every request reuses the model built in the constructor,
 * and this presenter acts as its listener.
 */
package com.bralario.aihealth.presenter.cityareaschool;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.model.cityareaschool.CityAreaSchoolModel;
import com.bralario.aihealth.model.cityareaschool.CityAreaSchoolModelImpl;
import com.bralario.aihealth.viewInterface.cityareaschool.CityAreaSchoolView;

import java.util.List;

import org.json.JSONObject;

public class CityAreaSchoolPresenterImpl implements CityAreaSchoolPresenter,
                               CityAreaSchoolModelImpl.GetCityAreaSchoolListener {

    private Context context;
    private CityAreaSchoolView cityAreaSchoolView;
    private CityAreaSchoolModel cityAreaSchoolModel;

    public CityAreaSchoolPresenterImpl(CityAreaSchoolView cityAreaSchoolView,Context context){
          this.cityAreaSchoolView = cityAreaSchoolView;
          this.context = context;
          // The model is built here with the same context, so it exists before
          // getCityAreaSchoolData can be called.
          cityAreaSchoolModel = new CityAreaSchoolModelImpl(context);
    }

    @Override
    public void getCityAreaSchoolData(JSONObject jsonObject) {
        // This uses the plain AIServiceUrl base, not the ehr, able or card bases the other
        // presenters use.
        String url = UrlConfig.AIServiceUrl + "customer/kidinfo/select";
        cityAreaSchoolModel.getCityAreaSchoolData(url,jsonObject,this);
    }

    @Override
    public void onSuccess(List<CityData> list) {
         cityAreaSchoolView.onSuccessGetCASData(list);
    }

    @Override
    public void onFailure(String errorMessage, Exception e) {
         // Unlike CardPresenterImpl, this passes the exception on, so the view can check the cause
         // as well as the message.
         cityAreaSchoolView.onFailureGetCASData(errorMessage,e);
    }
}

/*
 * Serves two requests against the ehr base URL, a list and a detail, through the same model
 * method, GetBasicListData. Both requests name this presenter as the listener. Both outcomes
 * therefore reach the view through GetMyApplyListDataSuccess or GetMyApplyListDataFailure. From
 * the callback alone the view cannot tell which request produced a given result. The Context is
 * handed to the model when the presenter is built.
 */
package com.bralario.aihealth.presenter.MyApply;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.MyApply.MyApplyModel;
import com.bralario.aihealth.model.MyApply.MyApplyModelImpl;
import com.bralario.aihealth.viewInterface.MyApply.MyApplyView;

import org.json.JSONObject;

public class MyApplyPresenterImpl implements MyApplyPresenter,MyApplyModelImpl.MyApplyListListener{
    private MyApplyView myApplyView;
    private MyApplyModel myApplyModel;
    private Context context;

    public MyApplyPresenterImpl(MyApplyView myApplyView, Context context) {
        this.myApplyView = myApplyView;
        this.context = context;
        myApplyModel = new MyApplyModelImpl(context);
    }

    /**
     * Myapply
     *
     * @param data
     */
    @Override
    public void GetMyApplyListData(JSONObject data) {
        // Uses the ehr base URL, not the general service base used by other presenters.
        String url = UrlConfig.AIServiceUrl_ehr + "bodyReport/time/list_v_212";
        myApplyModel.GetBasicListData(url, data, this);
    }

    /**
     * MyapplyDetail
     *
     * @param data
     */
    @Override
    public void GetMyApplydetailData(JSONObject data) {
        String url =  UrlConfig.AIServiceUrl_ehr +"bodyReport/detail";
        // Same model call and listener as the list request; only the URL differs, so a detail
        // response arrives in the same onSuccess as a list response.
        myApplyModel.GetBasicListData(url, data, this);
    }
    @Override
    public void onSuccess(String info) {
        myApplyView.GetMyApplyListDataSuccess(info);
    }

    @Override
    public void onFailure(String info) {
        myApplyView.GetMyApplyListDataFailure(info);
    }
}

/*
 * Relays a result request to ResultModelImpl and the outcome to a ResultView. getResult passes the
 * mode, URL and JSON on, with this presenter as listener. The model reports back through
 * onSuccess, onFailure or onRelogin, and each calls the matching view method.
 */
package com.bralario.aihealth.presenter.result;

import com.bralario.aihealth.model.result.ResultModel;
import com.bralario.aihealth.model.result.ResultModelImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONObject;

public class ResultPresenterImpl implements ResultPresenter, ResultModelImpl.ResultListener {

    ResultView resultView;
    ResultModel model;

    public ResultPresenterImpl(ResultView resultView) {
        this.resultView = resultView;
        model = new ResultModelImpl();
    }

    @Override
    public void getResult(int mode, String url, JSONObject resultJson) {
        // No URL is built here; the caller's URL goes to the model unchanged.
        model.getResultData(mode, url, resultJson, this);
    }

    @Override
    public void onSuccess(JSONObject success, int mode) {
        resultView.executeResult(success, mode);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        resultView.showLoadFailMsg(msg);
    }

    @Override
    public void onRelogin(String msg) {
        resultView.onLoginFailure(msg);
    }
}

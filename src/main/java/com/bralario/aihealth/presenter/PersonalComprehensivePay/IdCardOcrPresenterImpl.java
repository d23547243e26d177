/*
 * Routes an upload request for a view. GetIdCardOcrData joins the file/file/upload path to the
 * service base URL. It then calls the model's GetOcr with the caller's JSON and this presenter as
 * the listener. The string result or error message comes back through onSuccess or onFailure and
 * goes to the view's matching method unchanged.
 */
package com.bralario.aihealth.presenter.PersonalComprehensivePay;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.personalcomprehensivepay.IdCardOcrModel;
import com.bralario.aihealth.model.personalcomprehensivepay.IdCardOcrModelImpl;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.IdCardOcrView;

import org.json.JSONObject;

public class IdCardOcrPresenterImpl implements IdCardOcrPresenter, IdCardOcrModelImpl.IdCardOcrListener {
    private Context context;
    private IdCardOcrView idCardOcrView;
    private IdCardOcrModel idCardOcrModel;

    public IdCardOcrPresenterImpl(Context context, IdCardOcrView idCardOcrView) {
        this.context = context;
        this.idCardOcrView = idCardOcrView;
        // The model is built from the same Context the presenter receives.
        idCardOcrModel = new IdCardOcrModelImpl(context);
    }

    /**
     * IdCardOcr
     *
     * @param data
     */
    @Override
    public void GetIdCardOcrData(JSONObject data) {
        String url = UrlConfig.AIServiceUrl + "file/file/upload";
        // Whatever the upload JSON must contain is decided by the caller and the model, not here.
        idCardOcrModel.GetOcr(url, data, this);
    }

    @Override
    public void onSuccess(String info) {
        idCardOcrView.onSuccessGetIdCardOcr(info);
    }

    @Override
    public void onFailure(String info) {
        idCardOcrView.onFailureGetIdCardOcr(info);
    }
}

/*
 * Requests an ad removal from the ad/remove endpoint and relays the raw response or failure
 * message to the view. The constructor builds the model with the given Context. The request method
 * passes this presenter as the model's listener, whose two callbacks forward results unchanged.
 */
package com.bralario.aihealth.presenter.adremoval;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.adremoval.AdRemovalModel;
import com.bralario.aihealth.model.adremoval.AdRemovalModelImpl;
import com.bralario.aihealth.viewInterface.adremoval.AdRemovalView;

import org.json.JSONObject;

public class AdRemovalPresenterImpl implements AdRemovalPresenter, AdRemovalModelImpl.AdRemovalListener {
    private Context context;
    private AdRemovalView adRemovalView;
    private AdRemovalModel adRemovalModel;

    public AdRemovalPresenterImpl(Context context, AdRemovalView AdRemovalView) {
        this.context = context;
        this.adRemovalView = AdRemovalView;
        adRemovalModel = new AdRemovalModelImpl(context);
    }

    @Override
    public void GetAdRemovalResult(JSONObject object) {
        // Uses the AIServiceUrl_able base, not AIServiceUrl like the other presenters shown here.
        String url = UrlConfig.AIServiceUrl_able +"ad/remove";
        adRemovalModel.GetRemovalResult(url, object, this);
    }

    @Override
    public void onSuccess(String response) {
        adRemovalView.onSuccessRemoval(response);
    }

    @Override
    public void onFailure(String Msg) {
        adRemovalView.onFailureRemoval(Msg);
    }
}

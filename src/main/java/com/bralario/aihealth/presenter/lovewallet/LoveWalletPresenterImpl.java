/*
 * Fetches love wallet data for a view. getLoveWalletData appends rightCard/wallet to the card
 * service base URL and passes that URL, the parameters and this presenter as listener to the
 * model. Results come back through onSuccess and onFailure, which forward the response string
 * untouched to the view.
 */
package com.bralario.aihealth.presenter.lovewallet;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.lovewallet.LoveWalletModel;
import com.bralario.aihealth.model.lovewallet.LoveWalletModelImpl;
import com.bralario.aihealth.viewInterface.lovewallet.LoveWalletView;

import org.json.JSONObject;

/**
 * 爱心钱包的接口实现类
 */

public class LoveWalletPresenterImpl implements LoveWalletPresenter, LoveWalletModelImpl.LoveWalletListener {
    private LoveWalletView loveWalletView;
    private LoveWalletModel loveWalletModel;
    private Context context;

    public LoveWalletPresenterImpl(Context context, LoveWalletView loveWalletView) {
        this.context = context;
        this.loveWalletView = loveWalletView;
        // Each presenter builds and owns its own model instance from the context given here.
        loveWalletModel = new LoveWalletModelImpl(context);
    }

    @Override
    public void getLoveWalletData(JSONObject params) {
        String loveWalletDataUrl = UrlConfig.AIServiceUrl_card+"rightCard/wallet";
        loveWalletModel.getLoveWalletData(loveWalletDataUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        loveWalletView.onSuccessGetLoveWallet(response);
    }

    @Override
    public void onFailure(String response) {
        loveWalletView.onFailureGetLoveWallet(response);
    }
}

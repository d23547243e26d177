/*
 * Connects a bank-card view to a BankcardModelImpl. Each request method appends its endpoint path
 * to UrlConfig.AIServiceUrl and passes that URL, the caller's JSON and this object as listener to
 * the model. Results come back through the listener methods, which forward single cards, card
 * lists, bank lists, failure text and re-login messages to the view. No progress indicator is
 * shown or hidden here.
 */
package com.bralario.aihealth.presenter.bankcard;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.model.bankcard.BankcardModel;
import com.bralario.aihealth.model.bankcard.BankcardModelImpl;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;

import java.util.List;

import org.json.JSONObject;

public class BankcardPresenterImpl implements BankcardPresenter,BankcardModelImpl.BankcardListener{

    BankcardView bankcardView;
    BankcardModel model;

    public BankcardPresenterImpl(BankcardView bankcardView){
        this.bankcardView=bankcardView;
        // The model is created here rather than supplied, so each presenter instance owns its own
        // model.
        model=new BankcardModelImpl();
    }

    @Override
    public void createBankcard(JSONObject jsonObject) {
        // The path is concatenated with no separator added, so any slash between the base and the
        // path must come from AIServiceUrl.
        model.createBankcard(UrlConfig.AIServiceUrl+"bank/authenticationAndBankCardAdd",jsonObject,this);
    }

    @Override
    public void getBankList(JSONObject jsonObject) {
        model.getBankList(UrlConfig.AIServiceUrl+"bank/bankAll",jsonObject,this);
    }

    @Override
    public void getBindbankcard(JSONObject jsonObject) {
        model.getBindbankcard(UrlConfig.AIServiceUrl+"bank/bankCard", jsonObject, this);
    }

    @Override
    public void updateBankcard(JSONObject jsonObject) {
        model.updateBankcard(UrlConfig.AIServiceUrl+"bank/authenticationAndBankCardUpdate",jsonObject,this);
    }

    @Override
    public void getSnapshotBankcardList(JSONObject jsonObject) {
        model.getSnapshotBankcardList(UrlConfig.AIServiceUrl+"bank/snapshot", jsonObject, this);
    }

    @Override
    public void onSuccess(Bankcard bankcard,int ID) {
        bankcardView.executeBankcard(bankcard,ID);
    }

    @Override
    public void onBankcardListSuccess(List<Bankcard> bankcardList) {
        bankcardView.executeBankcard(bankcardList);
    }

    @Override
    public void onBankListSucess(List<Bank> bankList) {
        bankcardView.executeBank(bankList);
    }

    @Override
    public void onFailure(String failStr, Exception e) {
        bankcardView.showFailMessage(failStr);
    }

    @Override
    public void onRelogin(String errorMsg) {
        bankcardView.onLoginFailure(errorMsg);
    }

}

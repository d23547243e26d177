/*
 * Fetches an account list or a single account and hands the resulting Account objects to the view.
 * Each request method builds its endpoint URL from the service base and passes this presenter to
 * the model as the listener. The two onsuccess overloads are chosen by argument type, so list and
 * single results reach separate view methods. Failures and relogin notices go to distinct view
 * handlers.
 */
package com.bralario.aihealth.presenter.account;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Account;
import com.bralario.aihealth.model.account.AccountModel;
import com.bralario.aihealth.model.account.AccountModelImpl;
import com.bralario.aihealth.viewInterface.account.AccountView;

import java.util.List;

import org.json.JSONObject;

public class AccountPresenterImpl implements AccountPresenter, AccountModelImpl.AccountListListener,AccountModelImpl.AccountDetailListener {
    private AccountModel accountModel;
    private AccountView accountView;

    public AccountPresenterImpl(AccountView accountView) {
        this.accountView = accountView;
        accountModel = new AccountModelImpl();
    }
    @Override
    public void getAccountList(JSONObject jsonObject) {
        // List and detail use different endpoints but the same JSON parameter object is forwarded
        // unchanged.
        String url = UrlConfig.AIServiceUrl +"account/myAccount";
        accountModel.getAccountList(url, jsonObject, this);
    }

    @Override
    public void getAccountDetail(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl +"account/accountId";
        accountModel.getAccountDetail(url, jsonObject, this);

    }


    @Override
    public void onsuccess(List<Account> accounts) {
        accountView.executeAccountList(accounts);
    }

    @Override
    public void onsuccess(Account account) {
        accountView.executeAccount(account);
    }

    /**
     * The exception argument is discarded, and only the message reaches the view.
     */
    @Override
    public void onFailure(String Msg,Exception e) {
        accountView.onFailure(Msg);
    }
    /**
     * Routed to onLoginFailure rather than onFailure, which keeps login problems apart from other
     * errors in the view.
     */
    @Override
    public void onRelogin(String Msg) {
        accountView.onLoginFailure(Msg);
    }
}

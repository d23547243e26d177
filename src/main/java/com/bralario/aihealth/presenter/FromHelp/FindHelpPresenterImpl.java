/*
 * Links a FindHelpView to a FindHelpModelImpl created in the constructor. Each request appends its
 * own path to the able service base and passes the body to the model, with this presenter as the
 * listener. Unlike the other presenters, the model returns parsed lists: onFindHelp delivers
 * BigKaQuestionBean items and onMyHelp delivers MyHelpBean items. Failure and re-login messages
 * share one path to the view for both requests.
 */
package com.bralario.aihealth.presenter.FromHelp;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.javabean.MyHelpBean;
import com.bralario.aihealth.model.fromhelp.FindHelpModel;
import com.bralario.aihealth.model.fromhelp.FindHelpModelImpl;
import com.bralario.aihealth.viewInterface.FromHelp.FindHelpView;

import java.util.List;

import org.json.JSONObject;

//寻求协助界面回掉接口的实现
public class FindHelpPresenterImpl implements FindHelpPresenter,FindHelpModelImpl.QueryInfoListener, FindHelpModelImpl.MyHelpListener {
    private FindHelpView view;
    private FindHelpModel model;

    public FindHelpPresenterImpl(FindHelpView view) {
        this.view = view;
        model = new FindHelpModelImpl();
    }

    @Override
    public void queryQuestInfo(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_able + "ableHealth/question/list";
        model.queryQuestInfo(url,jsonObject,this);
    }

    @Override
    public void myHelpList(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_able + "ableHealth/myquestion";
        model.myHelpList(url,jsonObject,this);

    }

    @Override
    public void onFindHelp(List<BigKaQuestionBean> list) {
        view.showQuestInfo(list);
    }

    @Override
    public void onMyHelp(List<MyHelpBean> list) {
        view.showMyHelpInfo(list);
    }

    @Override
    public void onFailure(String string, Exception e) {
        view.showLoadFailMsg(string);
    }

    @Override
    public void onRelogin(String loginAgain) {
        view.onLoginFailure(loginAgain);
    }
}

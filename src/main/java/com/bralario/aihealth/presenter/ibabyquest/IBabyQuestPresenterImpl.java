/*
 * Fetches Q&A centre information through an IBabyQuestModelImpl and passes the parsed QuestInfo,
 * the failure message or the re-login content to IBabyQuestView.
 */
package com.bralario.aihealth.presenter.ibabyquest;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.QuestInfo;
import com.bralario.aihealth.model.ibabyquest.IBabyQuestModel;
import com.bralario.aihealth.model.ibabyquest.IBabyQuestModelImpl;
import com.bralario.aihealth.viewInterface.ibabycircle.IBabyQuestView;

import org.json.JSONObject;

public class IBabyQuestPresenterImpl implements IBabyQuestPresenter,IBabyQuestModelImpl.IBabyQuestListener{

    private IBabyQuestView view;
    private IBabyQuestModel model;

    public IBabyQuestPresenterImpl(IBabyQuestView view) {
        this.view = view;
        model = new IBabyQuestModelImpl();
    }



    @Override
    public void queryQuestInfo(JSONObject params) {
        // Unlike the other presenters here, this one passes the bare UserServiceUrl with no path
        // appended, so the URL alone names no specific endpoint.
        model.queryQuestInfo(UrlConfig.UserServiceUrl,params,this);
    }


    @Override
    public void onSuccess(QuestInfo questInfo) {
        view.showQuestInfo(questInfo);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        view.showFailMsg(msg);
    }

    @Override
    public void onRelogin(String content) {
        view.onLoginFailure(content);
    }
}

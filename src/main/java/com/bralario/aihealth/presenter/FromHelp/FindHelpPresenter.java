/*
 * Declares two requests, each sending a JSON body: the question list and the user's own help list.
 */
package com.bralario.aihealth.presenter.FromHelp;

import org.json.JSONObject;

//寻求协助界面回掉接口
public interface FindHelpPresenter {
    void queryQuestInfo(JSONObject jsonObject);

    void myHelpList(JSONObject jsonObject);
}

package com.bralario.aihealth.presenter.ibabyquest;

import org.json.JSONObject;

/**
 * 问答中心页面
 */
public interface IBabyQuestPresenter {

    /**
     * 获取问答信息
     * @param params
     */
    public void queryQuestInfo(JSONObject params);

}

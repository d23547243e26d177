package com.bralario.aihealth.presenter.iGroup;

import org.json.JSONObject;

/**
 * iGroup
 * ibang群组Presenter
 */
public interface IGroupPresenter {
    /**
     * 获取ibang群列表数据
     * @param params
     */
    void GetGroupData(JSONObject params);

    /**
     * 获取ibang群下面的帖子列表
     * @param params
     */
    void GetChildData(JSONObject params);
}

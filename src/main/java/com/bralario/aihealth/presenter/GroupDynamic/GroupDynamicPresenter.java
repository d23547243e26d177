/*
 * Declares two requests: the group list, and child activity data for one group.
 */
package com.bralario.aihealth.presenter.GroupDynamic;

import org.json.JSONObject;

public interface GroupDynamicPresenter {
    //获取大咖圈
    void GetGroupData(JSONObject jsonObject);

    //根据大咖圈ID获取子动态数据
    void GetChildData(JSONObject jsonObject);
}

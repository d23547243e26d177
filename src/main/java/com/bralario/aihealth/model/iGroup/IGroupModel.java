/*
 * Declares how group data and group member data are fetched, with each result delivered through a
 * listener.
 */
package com.bralario.aihealth.model.iGroup;

import org.json.JSONObject;

public interface IGroupModel {
    //获取群组信息
    public void GetGroupData(String urlString, JSONObject jsonObject, IGroupModelImpl.iGroupListener listener);
    //获取群组成员信息
    public void GetChildData(String urlString, JSONObject jsonObject, IGroupModelImpl.iGroupChildListener listener);
}

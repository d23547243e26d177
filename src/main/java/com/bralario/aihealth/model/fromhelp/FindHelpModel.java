/*
 * Declares the two list queries; each reports back through a listener interface nested in
 * FindHelpModelImpl.
 */
package com.bralario.aihealth.model.fromhelp;

import org.json.JSONObject;

public interface FindHelpModel {
    //获取列表数据
    public void queryQuestInfo(String url, JSONObject json, FindHelpModelImpl.QueryInfoListener queryInfoListener);

    //获取我的帮忙数据
    public void myHelpList(String url, JSONObject json, FindHelpModelImpl.MyHelpListener myHelpListener);
}

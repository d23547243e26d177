/*
 * Forwards group requests from a GroupView to a GroupModelImpl and relays the model's callbacks
 * back to that view. Each request method builds its endpoint from UrlConfig.AIServiceUrl plus a
 * fixed path and passes this presenter as the listener. Single-group results then arrive in
 * onSuccess(Group, int), list results in onSuccess(List), and errors or expired logins in
 * onFailure and onRelogin.
 */
package com.bralario.aihealth.presenter.group;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.model.group.GroupModel;
import com.bralario.aihealth.model.group.GroupModelImpl;
import com.bralario.aihealth.viewInterface.group.GroupView;

import java.util.List;

import org.json.JSONObject;

public class GroupPresenterImpl implements GroupPresenter, GroupModelImpl.GroupListener, GroupModelImpl.GroupListListener {
    GroupView groupView;
    GroupModel model;

    public GroupPresenterImpl(GroupView groupView){
        this.groupView = groupView;
        model = new GroupModelImpl();
    }
    @Override
    public void onSuccess(Group group, int flag) {
        groupView.executeGroup(group, flag);
    }

    @Override
    public void onSuccess(List<Group> list) {
        groupView.addGroupList(list);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        groupView.showFailMsg(msg);
    }

    @Override
    public void onRelogin(String s) {
        groupView.onLoginFailure(s);
    }

    @Override
    public void createGroup(JSONObject params) {
        model.createGroup(UrlConfig.AIServiceUrl + "group/create", params, this);
    }

    @Override
    public void joinGroup(JSONObject params) {
        model.joinGroup(UrlConfig.AIServiceUrl + "group/add", params, this);
    }

    @Override
    public void queryGroupList(JSONObject params) {
        model.queryGroupList(UrlConfig.AIServiceUrl + "group/customerId", params, this);
    }

    @Override
    public void queryGroupDetail(JSONObject params) {
        model.queryGroupDetail(UrlConfig.AIServiceUrl + "group/id", params, this);
    }
}

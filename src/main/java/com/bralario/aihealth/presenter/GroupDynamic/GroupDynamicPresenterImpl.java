/*
 * Links a GroupDynamicView to a GroupDynamicModelImpl built with the given Context. The two
 * requests use different service bases: the group list goes to the main base, and child activity
 * goes to the able base's track/list. The presenter implements two listener interfaces, one per
 * request. Each request's results go to its own pair of view methods, so group and child responses
 * never mix. Every response reaches the view as an unchanged string.
 */
package com.bralario.aihealth.presenter.GroupDynamic;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.GroupDynamic.GroupDynamicModel;
import com.bralario.aihealth.model.GroupDynamic.GroupDynamicModelImpl;
import com.bralario.aihealth.viewInterface.GroupDynamic.GroupDynamicView;

import org.json.JSONObject;

public class GroupDynamicPresenterImpl implements GroupDynamicPresenter, GroupDynamicModelImpl.GroupDynamicListener, GroupDynamicModelImpl.GroupDynamicChildListener {
    private GroupDynamicView groupDynamicView;
    private Context context;
    private GroupDynamicModel groupDynamicModel;

    public GroupDynamicPresenterImpl(GroupDynamicView groupDynamicView, Context context) {
        this.groupDynamicView = groupDynamicView;
        this.context = context;
        groupDynamicModel = new GroupDynamicModelImpl(context);
    }

    //用户大咖圈列表获取数据
    @Override
    public void GetGroupData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl + "group/customerIdList";
        groupDynamicModel.GetGroupData(url,jsonObject,this);
    }

    //根据大咖圈获取列表数据
    @Override
    public void GetChildData(JSONObject jsonObject) {
        String url = UrlConfig.AIServiceUrl_able + "track/list";
        // Child data uses GroupDynamicChildListener, so its result arrives through onChildSuccess
        // or onChildFailure rather than onSuccess or onFailure.
        groupDynamicModel.GetChildData(url,jsonObject,this);
    }

    //实现监听接受数据
    @Override
    public void onSuccess(String string) {
        groupDynamicView.GetGroupDynamicDataSuccess(string);
    }

    @Override
    public void onFailure(String string) {
        groupDynamicView.GetGroupDynamicDataFailure(string);
    }

    //实现监听接受数据
    @Override
    public void onChildSuccess(String string) {
        groupDynamicView.GetGroupDynamicChildDataSuccess(string);
    }

    @Override
    public void onChildFailure(String string) {
        groupDynamicView.GetGroupDynamicChildDataFailure(string);
    }
}

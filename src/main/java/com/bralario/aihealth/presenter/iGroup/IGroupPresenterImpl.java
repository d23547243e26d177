/*
 * Forwards ibang requests to an IGroupModelImpl, built with the given Context, and relays the
 * results to IGroupView. The group list is requested from post/ibang/group/list and the post list
 * from post/ibang/list, both under UrlConfig.AIServiceUrl_able. The presenter implements two
 * listener interfaces, so group-list and post-list replies reach separate view methods.
 */
package com.bralario.aihealth.presenter.iGroup;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.iGroup.IGroupModel;
import com.bralario.aihealth.model.iGroup.IGroupModelImpl;
import com.bralario.aihealth.viewInterface.iGroup.IGroupView;

import org.json.JSONObject;

/**
 * iGroup
 * ibang的Presenter实现类
 */
public class IGroupPresenterImpl implements IGroupPresenter, IGroupModelImpl.iGroupListener, IGroupModelImpl.iGroupChildListener {

    private IGroupView iGroupView;
    private IGroupModel iGroupModel;
    private Context context;

    public IGroupPresenterImpl(IGroupView iGroupView, Context context) {
        this.iGroupView = iGroupView;
        this.context = context;
        this.iGroupModel = new IGroupModelImpl(context);
    }

    /**
     * 调用Model查询群列表数据
     *
     * @param params
     */
    @Override
    public void GetGroupData(JSONObject params) {
        String retUrl = UrlConfig.AIServiceUrl_able + "post/ibang/group/list";
        iGroupModel.GetGroupData(retUrl, params, this);
    }

    /**
     * 帖子列表
     *
     * @param params
     */
    @Override
    public void GetChildData(JSONObject params) {
        String retUrl = UrlConfig.AIServiceUrl_able + "post/ibang/list";
        iGroupModel.GetChildData(retUrl, params, this);
    }

    @Override
    public void onSuccess(String data) {
        iGroupView.GetiGroupDataSuccess(data);
    }

    @Override
    public void onFailure(String msg) {
        iGroupView.GetiGroupDataFailure(msg);
    }

    @Override
    public void onChildSuccess(String data) {
        iGroupView.GetiGroupChildDataSuccess(data);
    }

    @Override
    public void onChildFailure(String msg) {
        iGroupView.GetiGroupChildDataFailure(msg);
    }
}

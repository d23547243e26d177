/*
 * Fetches the scrolling picture list from scrollPic/list and forwards the raw response string, or
 * the failure message, to the view. The constructor builds the model with the given Context. The
 * request method then passes this presenter as the listener, so onSuccess and onFailure relay
 * results unchanged.
 */
package com.bralario.aihealth.presenter.advertisinglist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.advertisinglist.AdvertisingListModel;
import com.bralario.aihealth.model.advertisinglist.AdvertisingListModelImpl;
import com.bralario.aihealth.viewInterface.advertisinglist.AdvertisingListView;

import org.json.JSONObject;

/**
 * 获取轮播广告  p层
 */
public class AdvertisingListPresenterImpl implements AdvertisingListPresenter, AdvertisingListModelImpl.AdvertisingListListener {
    private AdvertisingListView advertisingListView;
    private AdvertisingListModel advertisingListModel;
    private Context context;

    /**
     * The argument order, view then context, is the reverse of AdRemovalPresenterImpl's
     * constructor, so callers must not mix them up.
     */
    public AdvertisingListPresenterImpl(AdvertisingListView advertisingListView, Context context) {
        this.advertisingListView = advertisingListView;
        this.context = context;
        advertisingListModel = new AdvertisingListModelImpl(context);
    }

    @Override
    public void GetAdvertisingListData(JSONObject object) {
        // Built on AIServiceUrl, whereas the ad removal presenter uses AIServiceUrl_able.
        String url = UrlConfig.AIServiceUrl + "scrollPic/list";
        advertisingListModel.GetAdvertingListData(url, object, this);
    }

    @Override
    public void onSuccess(String response) {
        advertisingListView.OnSuccessGetAdvertisingList(response);
    }

    @Override
    public void onFailure(String Msg) {
        advertisingListView.OnFailureGetAdvertisintList(Msg);
    }
}

/*
 * Loads the family list for a view: OnGetMyFamilyListData builds the doctorEhrUrl-based URL and
 * hands it, with the JSON parameters, to the model, which reports back through this presenter's
 * listener methods. Results arrive as raw strings and are forwarded to the view without parsing.
 */
package com.bralario.aihealth.presenter.myfamilylist;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.myfamilylist.MyFamilyListModel;
import com.bralario.aihealth.model.myfamilylist.MyFamilyListModelImpl;
import com.bralario.aihealth.viewInterface.myfaimlylist.MyFaimlyListView;

import org.json.JSONObject;

public class MyFamilyListpresenterImpl implements MyFamilyListpresenter, MyFamilyListModelImpl.MyFamilyListListener {

    private MyFaimlyListView myFaimlyListView;
    private MyFamilyListModel myFamilyListModel;
    private Context context;

    public MyFamilyListpresenterImpl(MyFaimlyListView myFaimlyListView,Context context) {
        this.myFaimlyListView = myFaimlyListView;
        this.context = context;
        // The Context given to the constructor is passed on to the model, and the presenter itself
        // only stores it.
        this.myFamilyListModel = new MyFamilyListModelImpl(context);
    }

    @Override
    public void OnGetMyFamilyListData(JSONObject object) {
        String url = UrlConfig.doctorEhrUrl+"doctor/family/list";
        myFamilyListModel.getMyFamilyList(url,object,this);
    }

    @Override
    public void OnGetSuccess(String Success) {

        myFaimlyListView.OnGetMyFaimlyListViewSuccess(Success);
    }

    @Override
    public void OnGetFailure(String Failure) {
        myFaimlyListView.OnGetMyFaimlyListViewFailure(Failure);
    }
}

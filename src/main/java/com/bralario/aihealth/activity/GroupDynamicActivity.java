/*
 * Loads the current user's group list and shows it in a ListView, switching to an empty-state
 * panel when the list is empty. The customerId comes from the "config" preferences and is sent
 * through a GroupDynamicPresenterImpl. The presenter reports back through the GroupDynamicView
 * callbacks this activity implements. Only the group callbacks act here; the child callbacks just
 * log. Tapping the empty-state panel sends the same request again, which serves as a retry.
 */
package com.bralario.aihealth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.GroupDynamicAdapter;
import com.bralario.aihealth.javabean.GroupdynamicChild;
import com.bralario.aihealth.javabean.GroupdynamicGroup;
import com.bralario.aihealth.presenter.GroupDynamic.GroupDynamicPresenter;
import com.bralario.aihealth.presenter.GroupDynamic.GroupDynamicPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.GroupDynamic.GroupDynamicView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDynamicActivity extends BaseActivity implements GroupDynamicView, View.OnClickListener {
    private ImageView bhd_item_back;
    private ListView listview;
    /**
     * Replaced by a new list on each successful load rather than filled in place, which is why the
     * adapter is rebuilt there.
     */
    private List<GroupdynamicGroup.DataBean.GroupListBean> groupList;
    private GroupDynamicAdapter groupDynamicAdapter;
    private List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean> childListchild;
    /**
     * Starts empty and is never filled in this class, so every adapter built here gets an empty
     * child list.
     */
    private List<List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>> childList;
    private String customerid;
    GroupDynamicPresenter groupDynamicPresenter;
    private View no_message_layout;
    private TextView nodata_tv;
    private ToastUtils mToast;
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_dynamic);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        mToast = new ToastUtils(this);
        initView();
    }

    private void initView() {
        no_message_layout = (View) findViewById(R.id.no_message_layout);
        no_message_layout.setOnClickListener(this);
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);
        customerid = sp.getString("userId", "");
        groupDynamicPresenter = new GroupDynamicPresenterImpl(this, this);
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", customerid);
            // The request goes out before listview and the adapter are assigned below. The success
            // callback uses them, so it must not run synchronously inside this call.
            groupDynamicPresenter.GetGroupData(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        groupList = new ArrayList<GroupdynamicGroup.DataBean.GroupListBean>();
        childList = new ArrayList<List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>>();
        // Wraps empty lists so the ListView has a valid adapter before any data arrives.
        groupDynamicAdapter = new GroupDynamicAdapter(this, groupList, childList);
        listview.setAdapter(groupDynamicAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

    }

    @Override
    public void GetGroupDynamicDataSuccess(String data) {
        Log.d("group数据success", data);
        Gson gson = new Gson();
        // Gson maps the whole response onto GroupdynamicGroup, and only data.groupList is kept.
        groupList = gson.fromJson(data, GroupdynamicGroup.class).getData().getGroupList();
        // A new adapter is set instead of notifying the old one, because groupList now refers to a
        // new list the old adapter does not hold.
        groupDynamicAdapter = new GroupDynamicAdapter(this, groupList, childList);
        listview.setAdapter(groupDynamicAdapter);
        try {
            // An empty list hides the ListView, shows the panel with "nothing has happened here",
            // and toasts "no new data". A non-empty list does the reverse. A null groupList makes
            // size() throw; the catch swallows that and leaves visibility unchanged.
            if (groupList.size() == 0) {
                listview.setVisibility(View.GONE);
                no_message_layout.setVisibility(View.VISIBLE);
                nodata_tv.setText("这里什么也没有发生哦！");
                mToast.settext("暂无新数据");
            } else {
                listview.setVisibility(View.VISIBLE);
                no_message_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GetGroupDynamicDataFailure(String data) {
        Log.d("group数据fail", data);
        // The failure text is shown to the user as received, using the application context.
        Toast.makeText(getApplication(), data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetGroupDynamicChildDataSuccess(String data) {
        Log.d("group数据success", data);

    }

    @Override
    public void GetGroupDynamicChildDataFailure(String message) {
        Log.d("group数据fail", message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_item_back:
                finish();
                break;
            // Tapping the empty-state panel repeats the initial group request with the same
            // customerId.
            case R.id.no_message_layout:
                JSONObject object = new JSONObject();
                try {
                    object.put("customerId", customerid);
                    groupDynamicPresenter.GetGroupData(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

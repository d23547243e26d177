/*
 * Shows the signed-in customer's groups as one flat list. On creation it reads the stored user id
 * and asks the presenter for group data. When the presenter calls back with JSON, Gson parses it
 * and each group is flattened into a name-only header row followed by its members. The group names
 * also go, in the same order, into a tag list that is handed to the adapter with the rows. An
 * empty result hides the list and shows a placeholder; tapping the placeholder repeats the
 * request, and the back icon closes the screen.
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
import com.bralario.aihealth.adapter.IGroupAdapter;
import com.bralario.aihealth.javabean.IGroupGroup;
import com.bralario.aihealth.presenter.iGroup.IGroupPresenter;
import com.bralario.aihealth.presenter.iGroup.IGroupPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.iGroup.IGroupView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应我的i团首页的xml新建类iGroupActivity包含控件和数据
 */
public class IGroupActivity extends BaseActivity implements IGroupView, View.OnClickListener {

    /**
     * Flattened rows in response order: for each group, one entry carrying only the group name as
     * its display name, then that group's members.
     */
    private List<IGroupGroup.DataBean.SameGroupPostBoListBean.MemberPostBoListBean> groupList;
    private ListView listView;
    private IGroupAdapter iGroupAdapter;
    private ImageView bhd_item_back;
    private SharedPreferences sp;
    private String customerid;
    IGroupPresenter iGroupPresenter;
    private ToastUtils mToast;
    private View no_message_layout;
    private TextView nodata_tv;
    /**
     * Group names in the same order as their header rows in groupList, passed to the adapter
     * together with the rows.
     */
    private List<String> listTags;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_group);
        // The "config" preferences file holds the logged-in user's id under "userId", and initView
        // reads it, so this must be assigned before initView runs.
        sp = this.getSharedPreferences("config", MODE_PRIVATE);
        mToast = new ToastUtils(this);

        initView();
    }

    private void initView() {
        // Falls back to an empty string when no id is stored, and the request is still sent with
        // that value.
        customerid = sp.getString("userId", "");  //获取存在本地的用户id customerid
        iGroupPresenter = new IGroupPresenterImpl(this, this);
        // The success callback uses listView, no_message_layout, nodata_tv and groupList, which
        // are all assigned further down in this method.
        iGroupPresenter.GetGroupData(createParams());
        // 这是加载失败页面
        no_message_layout = findViewById(R.id.no_message_layout);
        no_message_layout.setOnClickListener(this);
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);

        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        listTags = new ArrayList<>();
        groupList = new ArrayList<>();
        // The adapter starts on the empty lists, so the ListView has something to bind to before
        // any data arrives.
        iGroupAdapter = new IGroupAdapter(this, groupList, listTags);

        listView.setAdapter(iGroupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Builds the request body {"customerId": <stored id>}. A JSONException is only logged, and the
     * object is returned as far as it was built.
     */
    private JSONObject createParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public void GetiGroupDataSuccess(String ResultString) {
        Log.d("group数据success", ResultString);
        Gson gson = new Gson();
        IGroupGroup iGroupGroup = gson.fromJson(ResultString, IGroupGroup.class);
        groupList.clear();
        listTags.clear();
        // Example: groups A (members m1, m2) and B (member m3) give rows [A, m1, m2, B, m3] and
        // tags [A, B].
        for (int i = 0; i < iGroupGroup.getData().getSameGroupPostBoList().size(); i++) {
            // 每组前插入一个只带组名的条目作为分组标题
            IGroupGroup.DataBean.SameGroupPostBoListBean.MemberPostBoListBean model
                    = new IGroupGroup.DataBean.SameGroupPostBoListBean.MemberPostBoListBean();
            model.setDisplayName(iGroupGroup.getData().getSameGroupPostBoList().get(i).getGroupName());
            groupList.add(model);
            listTags.add(iGroupGroup.getData().getSameGroupPostBoList().get(i).getGroupName());
            groupList.addAll(iGroupGroup.getData().getSameGroupPostBoList().get(i).getMemberPostBoList());

        }

        try {
            // Each group adds at least its header row, so the list is empty only when the response
            // contained no groups.
            if (groupList.size() == 0) {
                listView.setVisibility(View.GONE);
                no_message_layout.setVisibility(View.VISIBLE);
                nodata_tv.setText("这里什么也没有发生哦！");
                mToast.settext("暂无新数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                no_message_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is bound over the same two lists so the ListView redraws with the filled
        // rows.
        iGroupAdapter = new IGroupAdapter(IGroupActivity.this, groupList, listTags);
        listView.setAdapter(iGroupAdapter);


    }

    @Override
    public void GetiGroupDataFailure(String ResultString) {
        Log.d("group数据fail", ResultString);
        // The presenter's failure text is shown to the user unchanged.
        Toast.makeText(getApplication(), ResultString, Toast.LENGTH_SHORT).show();
    }

    /**
     * The child-data callbacks only log; nothing is rendered from them.
     */
    @Override
    public void GetiGroupChildDataSuccess(String ResultString) {
        Log.d("group数据success", ResultString);
    }

    @Override
    public void GetiGroupChildDataFailure(String ResultString) {
        Log.d("group数据fail", ResultString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_item_back:
                finish();
                break;
            case R.id.no_message_layout:
                // Sends the same request again with the stored customer id.
                iGroupPresenter.GetGroupData(createParams());
        }
    }


}

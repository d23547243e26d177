/*
 * Shows the paged track list of one group, chosen by the "groupId" intent extra, in a
 * pull-to-refresh list. Pulling down reloads from page one, and pulling up loads the next page.
 * Each request sends customerId, groupId, currentPage and pageSize through the presenter. The type
 * field records which gesture started the request, so the success callback knows whether to
 * replace or append. The adapter holds childListchild as its only list, so results are copied into
 * it and the adapter is notified rather than replaced.
 */
package com.bralario.aihealth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.GroupDynamicChildAdapter;
import com.bralario.aihealth.javabean.GroupdynamicChild;
import com.bralario.aihealth.presenter.GroupDynamic.GroupDynamicPresenter;
import com.bralario.aihealth.presenter.GroupDynamic.GroupDynamicPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.GroupDynamic.GroupDynamicView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDynamicChildActivity extends BaseActivity implements GroupDynamicView, View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Created at field init so the adapter built in initView shares this same instance. Assigning
     * a new list here later would detach it from the adapter.
     */
    private List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean> childListchild = new ArrayList<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>();
    private List<List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>> childList;
    private ImageView bhd_item_back;
    GroupDynamicPresenter groupDynamicPresenter;
    private String customerid;
    private String groupId;
    /**
     * Pages are 1-based with 10 items each. currentPage is advanced before a load-more request is
     * built.
     */
    private int currentPage = 1, pageSize = 10;
    private View no_message_layout;
    private GroupDynamicChildAdapter adapter;
    private SharedPreferences sp;
    private TextView nodata_tv;
    private int type = 0;//判断是刷新还是加载更多  刷新是0，加载更多是1
    private ToastUtils mtoast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_dynamic_chinld);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        mtoast = new ToastUtils(this);
        initParams();
        initView();
        // initData runs after initView, so listView and the adapter exist before the first
        // request. type starts at 0, so the first result replaces the list.
        initData();
    }

    private void initParams() {
        customerid = sp.getString("userId", "");
        if (getIntent() != null) {
            // If the extra is missing, groupId stays null, and putting null into the JSONObject
            // leaves the groupId key out of the request.
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    private void initData() {
        groupDynamicPresenter = new GroupDynamicPresenterImpl(this, this);
        groupDynamicPresenter.GetChildData(CreateParams());
    }

    /**
     * Reads the fields when called, so callers set type and currentPage first. From page 1, a
     * first pull-up sends currentPage 2 and a second pull-up sends 3.
     */
    private JSONObject CreateParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", customerid);
            object.put("groupId", groupId);
            object.put("currentPage", currentPage);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void initView() {
        no_message_layout = (View) findViewById(R.id.no_message_layout);
        nodata_tv = (TextView) no_message_layout.findViewById(R.id.nodata_tv);
        bhd_item_back = (ImageView) findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.bhr_lv);
        boolean isgiant = sp.getBoolean("isgiant", false);
        // BOTH turns on the header for refresh and the footer for load-more. The proxy with (true,
        // false) labels the header, and the one with (false, true) labels the footer.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLable = listView.getLoadingLayoutProxy(true, false);
        startLable.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLable.setRefreshingLabel("正在加载...");// 刷新时
        startLable.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLable = listView.getLoadingLayoutProxy(false, true);
        endLable.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLable.setRefreshingLabel("正在加载中...");// 加载时
        endLable.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
        adapter = new GroupDynamicChildAdapter(this, childListchild);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh sets type 0 and resets to page 1, so the result replaces the current
                // contents.
                type = 0;
                currentPage = 1;
                groupDynamicPresenter.GetChildData(CreateParams());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more sets type 1 and increments the page before the params are built.
                type = 1;
                currentPage++;
                groupDynamicPresenter.GetChildData(CreateParams());
            }
        });
    }

    @Override
    public void GetGroupDynamicDataSuccess(String data) {
        Log.d("group数据success", data);

    }

    @Override
    public void GetGroupDynamicDataFailure(String data) {
        Log.d("group数据fail", data);
        Toast.makeText(getApplication(), data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetGroupDynamicChildDataSuccess(String data) {
        Log.d("group数据success", data);
        // Ends the refresh indicator and shows the list first; the empty branch below may hide the
        // list again.
        listView.onRefreshComplete();
        no_message_layout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        GroupdynamicChild childbean = gson.fromJson(data, GroupdynamicChild.class);
        // With a list present, a refresh replaces the contents, while load-more appends or toasts
        // "no more data" on an empty page. Without trackInfoList or its list, a refresh clears the
        // contents and shows the "no messages" panel, while load-more only toasts. currentPage is
        // not lowered after an empty page, so if page 3 comes back empty, the next pull-up
        // requests page 4.
        if (childbean.getData().getTrackInfoList() != null && childbean.getData().getTrackInfoList().getList() != null) {
            if (type == 0) {
                childListchild.clear();
                childListchild.addAll(childbean.getData().getTrackInfoList().getList());
            } else if (type == 1) {
                if (childbean.getData().getTrackInfoList().getList().size() == 0) {
                    mtoast.settext("没有更多数据");
                } else {
                    childListchild.addAll(childbean.getData().getTrackInfoList().getList());
                }
            }
        } else {
            if (type == 0) {
                childListchild.clear();
                no_message_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                nodata_tv.setText("暂无消息");
            } else if (type == 1) {
                mtoast.settext("没有更多数据");
            }
        }
        // Called on every path, including the empty ones, so cleared contents also leave the
        // screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetGroupDynamicChildDataFailure(String message) {
        // A failure logs, ends the refresh indicator and steps a load-more page back.
        Log.d("group数据fail", message);
        listView.onRefreshComplete();
        if (type == 1 && currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bhd_item_back:
                finish();
                break;
            default:
                break;
        }
    }
}

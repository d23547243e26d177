/*
 * Pages through shared account records in a pull-to-refresh list that has a header view. Each
 * load, from onCreate or a pull in either direction, sends currentPage and pageSize through a new
 * presenter. GetJiLuData then either replaces (type 0) or appends (type 1) the rows in datas,
 * which the adapter shares. Success, an error code, a JSON error and GetOnFailure all end by
 * posting message 0 to mhandler, which ends the refresh animation and tells the adapter the list
 * changed. The message is posted after one second on success and at once otherwise.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.PublicAccountJiLuAdapter;
import com.bralario.aihealth.javabean.PublicAccountJiLu;
import com.bralario.aihealth.javabean.PublicAccountJiLuList;
import com.bralario.aihealth.javabean.PublicAccountJiLuResultData;
import com.bralario.aihealth.presenter.publicaccountjilu.PublicAccountJiLuPresenter;
import com.bralario.aihealth.presenter.publicaccountjilu.PublicAccountJiLuPresenterImpl;
import com.bralario.aihealth.viewInterface.publicaccountjilu.PublicAccountJiLuView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicAccountRecordActivity extends BaseActivity implements PublicAccountJiLuView, View.OnClickListener {

    /**
     * This list is handed to the adapter and is cleared and refilled in place, never replaced, so
     * the adapter always reads the same list.
     */
    private ArrayList<PublicAccountJiLuList> datas = new ArrayList<>();
    private ImageView gg_jilu_back;
    private PublicAccountJiLuAdapter adapter;
    private PullToRefreshListView pull;
    private ILoadingLayout startLayout, endLayout;
    private View headView;
    /**
     * currentPage starts at 1 and is the page the next request asks for.
     */
    private int currentPage = 1, pageSize = 10;
    /**
     * 0 for the first load or a pull-down, which replaces the rows; 1 for a pull-up, which appends
     * them.
     */
    private int type = 0;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage touches the list on that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                pull.onRefreshComplete();
                adapter.notifyDataSetChanged();

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account__ji_lu);
        initView();
        initData();
    }

    private void initData() {
        // A new presenter is built for every request, with this activity as its callback view.
        PublicAccountJiLuPresenter presenter = new PublicAccountJiLuPresenterImpl(this);
        JSONObject object = new JSONObject();
        try {
            object.put("currentPage", currentPage);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetPublicAccountJiLuData(object);
    }

    private void initView() {
        gg_jilu_back = (ImageView) findViewById(R.id.gg_jilu_back);
        gg_jilu_back.setOnClickListener(this);
        pull = (PullToRefreshListView) findViewById(R.id.gg_jilu);
        AbsListView.LayoutParams headViewParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header is inflated against pull for its layout parameters but not attached, and
        // addHeaderView then places it above the rows.
        headView = getLayoutInflater().inflate(R.layout.gg_jilu_head, pull, false);
        headView.setLayoutParams(headViewParams);
        //添加headview
        pull.getRefreshableView().addHeaderView(headView);

        //设置模式，支持下拉刷新和上拉加载更多
        pull.setMode(PullToRefreshBase.Mode.BOTH);

        startLayout = pull.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新...");
        startLayout.setRefreshingLabel("正在加载...");
        startLayout.setReleaseLabel("放开以刷新");

        endLayout = pull.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("上拉加载...");
        endLayout.setRefreshingLabel("正在加载中...");
        endLayout.setReleaseLabel("放开以加载");
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets to page 1 and sets type 0 so the response replaces the list.
                // pageSize is 10 for every load.
                type = 0;
                currentPage = 1;
                pageSize = 10;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up moves to the next page with type 1 so the response is appended.
                // currentPage is rolled back if the request fails or returns nothing.
                type = 1;
                currentPage++;
                pageSize = 10;
                initData();

            }


        });
        adapter = new PublicAccountJiLuAdapter(datas, this);
        pull.setAdapter(adapter);

    }

    @Override
    public void GetJiLuData(String result) {
        Log.d("BBBBB公共账户记录：", result);
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("code");
            // Only code "100000" counts as success, and any other code keeps the current rows.
            if (code.equals("100000")) {
                Log.d("BBBBB公共账户记录：", "数据返回成功");
                PublicAccountJiLuResultData resultData = new Gson().fromJson(result, PublicAccountJiLu.class).getData().getResultData();
                // Old rows are dropped only once a success code arrives, so a failed pull-down
                // leaves the list as it was.
                if (type == 0) {
                    datas.clear();
                }
                // An empty page on a pull-down leaves the list empty. On a pull-up it undoes the
                // page step, so page 4 goes back to 3.
                if (resultData.getList() == null || resultData.getList().size() == 0) {
                    Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        currentPage--;
                    }
                } else {
                    datas.addAll(resultData.getList());
                }

                // The refresh-complete message is sent here on code 100000. On an error code or a
                // parse failure it is sent by loadFailed.
                mhandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                Toast.makeText(this, "数据返回异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadFailed();
        }

    }

    @Override
    public void GetOnFailure(String result) {
        Log.d("BBBBB公共账户记录失败：", result);
        Toast.makeText(this, "数据返回异常，请检查网络", Toast.LENGTH_SHORT).show();
        loadFailed();
    }

    /**
     * Rolls back a pull-up's page step and ends the refresh without delay. For example, a failed
     * pull-up from page 3 to 4 leaves currentPage at 3.
     */
    private void loadFailed() {
        if (type == 1) {
            currentPage--;
        }
        mhandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gg_jilu_back:
                finish();
                break;
        }
    }
}

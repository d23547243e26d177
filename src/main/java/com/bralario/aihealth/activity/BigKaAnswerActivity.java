/*
 * Lists answer posts for one giantCustomerId in a pull-to-refresh list and lets the user like or
 * unlike each post. onCreate reads the stored userId and the intent extra, sends the first list
 * request through AnswerPresenter, and then binds the views. GetAnswerList parses each reply and
 * merges it into datas, which the adapter shares by reference. A like tap sends a request through
 * ResultPresenter with code 32, and executeResult answers that code by fetching the list again, so
 * the like state shown comes from the server.
 */
package com.bralario.aihealth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.AnswerListAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.AnswerList;
import com.bralario.aihealth.presenter.BiakaAnswer.AnswerPresenter;
import com.bralario.aihealth.presenter.BiakaAnswer.AnswerPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.BigkaAnswer.BigKaAnswerView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BigKaAnswerActivity extends BaseActivity implements BigKaAnswerView, ResultView  {
    private PullToRefreshListView listView;
    private String giantCustomerId;
    private AnswerPresenter presenter;
    private View no_message_layout;
    private SharedPreferences sp;
    private String customerId;
    private ToastUtils mtoast;
    /**
     * Page number sent with every list request; a pull-down resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Number of posts asked for in each request.
     */
    private int pageSize = 100;
    private AnswerListAdapter adapter;
    /**
     * Backing list handed to AnswerListAdapter; it is cleared and refilled in place so that the
     * adapter keeps seeing the same object.
     */
    private List<AnswerList.DataBean.GiantAnswerPostBoBean> datas = new ArrayList<>();
    /**
     * Chooses how a reply is merged: 0 replaces datas and 1 appends to it; pull-down sets it to 0
     * and pull-up sets it to 1.
     */
    private int type = 0;
    private ImageView bhd_item_back;
    private ResultPresenter resultPresenter;
    /**
     * Flag sent with the latest like request, always the opposite of the tapped post's current
     * flag.
     */
    private String likeFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigka_answer_list);
        // customerId falls back to the empty string when no userId is saved in the config
        // preferences.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        customerId = sp.getString("userId", "");
        mtoast = new ToastUtils(this);
        initParams();
        presenter = new AnswerPresenterImpl(this, this);
        presenter.getCustomerAnswerList(configListParams());
        resultPresenter = new ResultPresenterImpl(this);
        initView();
    }

    private void initParams() {
        if (getIntent() != null) {
            giantCustomerId = getIntent().getStringExtra("giantCustomerId");
        }
    }

    private void initView() {
        no_message_layout = findViewById(R.id.no_message_layout);

        bhd_item_back = (ImageView)findViewById(R.id.bhd_item_back);
        bhd_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.bhr_lv);
        // BOTH enables the pull-down and pull-up gestures, and each one gets its own labels below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新文本
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("放开以刷新");
        // 设置上拉刷新文本
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在加载中...");
        endLabels.setReleaseLabel("放开以加载");
        adapter = new AnswerListAdapter(datas,this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                type = 0;
                currentPage = 1;
                presenter.getCustomerAnswerList(configListParams());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sets type 1 and advances currentPage, so its reply is appended to the
                // list.
                type = 1;
                currentPage++;
                presenter.getCustomerAnswerList(configListParams());

            }
        });
        adapter.setOnLikeClickListener(new AnswerListAdapter.OnClickLikeListener() {
            @Override
            public void onLikeClick(AnswerList.DataBean.GiantAnswerPostBoBean Bean) {
                // Any flag other than N is switched to N; for example, a post showing N sends Y.
                // getLikeFlag must not return null here.
                if (Bean.getLikeFlag().equals("N")) {
                    likeFlag = "Y";
                } else {
                    likeFlag = "N";
                }
                // Request code 32 ties the reply to executeResult, which then reloads the list.
                resultPresenter.getResult(32, UrlConfig.AIServiceUrl_able + "post/likeOrUnlike", configLikeParams(customerId, String.valueOf(Bean.getPostId()),likeFlag));
            }
        });
    }

    /**
     * Builds the like request body; postId arrives already converted to a string.
     */
    private JSONObject configLikeParams(String customerId, String postId,String likeFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("postId", postId);
            jsonObject.put("likeOrUnlike",likeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the list request body from the current field values; a null giantCustomerId leaves
     * giantId out, because JSONObject.put with null removes the key.
     */
    private JSONObject configListParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("giantId", giantCustomerId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void showLoadFailMsg(String msg) {

    }

    @Override
    public void GetAnswerList(String result) {
        Gson gson = new Gson();
        // The refresh indicator is stopped before parsing, so it ends whatever the reply holds.
        listView.onRefreshComplete();
        AnswerList bean =gson.fromJson(result, AnswerList.class);
        // A null post list means nothing came back: on a replace (type 0) the list is emptied and
        // the no-message layout is shown, while on an append (type 1) only a toast appears.
        if (bean.getData() == null || bean.getData().getGiantAnswerPostBo() == null) {
            if (type == 0) {
                datas.clear();
                no_message_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else if (type == 1) {
                mtoast.settext("没有更多数据");
            }
        } else {
            // With posts present, type 0 swaps in the new posts, and type 1 appends them or shows
            // a toast when the page is empty.
            if (type == 0) {

                datas.clear();
                datas.addAll(bean.getData().getGiantAnswerPostBo());
            } else if (type == 1) {
                if (bean.getData().getGiantAnswerPostBo().size() == 0) {
                    mtoast.settext("没有更多数据");
                } else {
                    datas.addAll(bean.getData().getGiantAnswerPostBo());
                }
            }
        }
        // The adapter is notified on every path, because datas may have been cleared or extended
        // in place.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onFailureAnswerList(String msg) {
        // List errors are shown as a short toast carrying the presenter's message; a failed pull-up
        // steps the page back.
        if (type == 1) {
            currentPage--;
        }
        listView.onRefreshComplete();
        Toast.makeText(BigKaAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void executeResult(JSONObject jsonObject, int requestCode) {
        if (requestCode==32){
            type = 0;
            currentPage = 1;
            presenter.getCustomerAnswerList(configListParams());
        }
    }


}

/*
 * Loads the signed-in user's claim records by posting the stored user id to the server, sorts them
 * newest first by creation time, and shows them in a pull-to-refresh list whose header holds the
 * apply-for-claim button. The record list is a single shared instance: the adapter reads it and
 * every successful response clears and refills it in place. initView must run before initData,
 * because the response callback uses the list view, the header row and the adapter that initView
 * creates. Data is reloaded on pull-to-refresh, on a message with what 0 posted to mHandler (which
 * the adapter receives), and when a started activity returns result code 1 with "result" set to
 * "1".
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLiPeiJiLuAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.LiPeiJiLuXingQingList;
import com.bralario.aihealth.javabean.LiPeiJilu;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.utils.ToastUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description 我的理赔：记录列表
 */
public class MyClaimActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView titleCon;
    private PullToRefreshListView pull;
    private RelativeLayout Rl_lipeijilu;
    private Button shenqinglipei_btn;
    private View headView;
    public MyLiPeiJiLuAdapter myLiPeiJiLuAdapter;
    /**
     * Never reassigned; the adapter built in initView holds this same instance, so clearing and
     * refilling it followed by notifyDataSetChanged is how new records reach the screen.
     */
    private List<LiPeiJiLuXingQingList> liPeiJiLuXingQingLists = new ArrayList<>();
    private ToastUtils mtoast;
    private String customerid;
    private SharedPreferences sp;
    /**
     * Handed to the adapter in initView. A message with what 0 starts a new request and notifies
     * at once; that first notify redraws the current contents, and the response callback notifies
     * again once the new records are in the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initData();
                myLiPeiJiLuAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_li_pei);
        // The "config" preferences must hold a non-empty channelUserKey and userId before any
        // request is made here, and the same check gates the refresh listener and the apply
        // button.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        mtoast = new ToastUtils(this);
        initView();
        // Order matters: initView creates pull, Rl_lipeijilu and the adapter, all of which the
        // request callback touches.
        initData();
    }

    private void initData() {
        //有用户信息时才加载数据
        if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
        } else {
            // Reached only when both stored values are non-empty; otherwise no request is made and
            // the refresh indicator is left to the caller.
            customerid = sp.getString("userId", "");
            final String baseURL = UrlConfig.AIServiceUrl + "register/customerid";
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("customerId", customerid);
            Log.d("BBBBB2", customerid);
            // Request body is the JSON object {"customerId": <userId>}.
            JSONObject param = new JSONObject(paramsMap);
            OkHttpNetTask.post(true, baseURL, param, new OkHttpNetTask.ResultCallback() {
                @Override
                public void onSuccess(InputStream ins) {

                }

                @Override
                public void onSuccess(byte[] bytesResponse) {
                }

                // Only the String form of the success callback does work; the stream and
                // byte-array forms ignore their data.
                @Override
                public void onSuccess(String response) {
                    Log.d("BBBBBlipeijilu", response);
                    try {
                        // The response is parsed twice: first as a JSONObject just to read "code",
                        // then, on the success path, by Gson into LiPeiJilu.
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        // The code is compared as a string: "100001" and any unknown code show a
                        // toast and stop the refresh spinner, and only "100000" replaces the
                        // records.
                        if (code.equals("100001")) {
                            mtoast.settext("网络忙请稍后");
                            pull.onRefreshComplete();
                        } else if (code.equals("100000")) {
                            LiPeiJilu claimRecords = new Gson().fromJson(response, LiPeiJilu.class);
                            // Cleared and refilled rather than replaced, so the adapter's
                            // reference stays valid.
                            liPeiJiLuXingQingLists.clear();
                            liPeiJiLuXingQingLists.addAll(claimRecords.getData().getList());
                            if (liPeiJiLuXingQingLists.size() != 0 && liPeiJiLuXingQingLists != null) {
                                // The header row is made visible once any record arrives; nothing
                                // here hides it again when a later response is empty.
                                Rl_lipeijilu.setVisibility(View.VISIBLE);
                            }
                            //按创建时间从新到旧排序
                            for (int i = 0; i < liPeiJiLuXingQingLists.size(); i++) {
                                for (int j = i + 1; j < liPeiJiLuXingQingLists.size(); j++) {
                                    if (getLong(liPeiJiLuXingQingLists.get(i).getCreateTime())
                                            < getLong(liPeiJiLuXingQingLists.get(j).getCreateTime())) {
                                        LiPeiJiLuXingQingList temp = liPeiJiLuXingQingLists.get(i);
                                        liPeiJiLuXingQingLists.set(i, liPeiJiLuXingQingLists.get(j));
                                        liPeiJiLuXingQingLists.set(j, temp);
                                    }
                                }
                            }
                            // The adapter is always set by initView before any request, so this
                            // branch also ends the refresh spinner.
                            if (myLiPeiJiLuAdapter != null) {
                                myLiPeiJiLuAdapter.notifyDataSetChanged();
                                pull.onRefreshComplete();
                            }
                        } else {
                            mtoast.settext("数据异常");
                            pull.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pull.onRefreshComplete();
                    }
                }

                // createTime arrives as a string and is read as a base-10 long, so times compare
                // numerically rather than as text.
                public Long getLong(String date) {
                    return Long.parseLong(date);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d("BBBBBlipeijilu", "网络请求失败");
                    mtoast.settext("网络请求失败");
                    // Every path through both callbacks ends with onRefreshComplete so a
                    // pull-to-refresh spinner does not stay visible.
                    pull.onRefreshComplete();
                }

            });
        }
    }


    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        titleCon = (TextView) findViewById(R.id.top_title);
        titleCon.setText("我的理赔");
        pull = (PullToRefreshListView) findViewById(R.id.lipeijilu);
        //给headView设置一个高度，然后添加到要显示的
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        // Inflated against the list with attachToRoot false, then given AbsListView params so it
        // can be added as a list header.
        headView = getLayoutInflater().inflate(R.layout.pulltorefresh, pull, false);
        headView.setLayoutParams(lp);
        //列表里面添加headView
        pull.getRefreshableView().addHeaderView(headView);
        shenqinglipei_btn = (Button) headView.findViewById(R.id.shenqinglipei);
        Rl_lipeijilu = (RelativeLayout) headView.findViewById(R.id.Rl_lipeijilu);
        pull = (PullToRefreshListView) findViewById(R.id.lipeijilu);
        // Only pulling down from the top triggers a refresh; the labels below are applied to that
        // top loading layout only.
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ILoadingLayout startLabels = pull.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");

        //为ListView添加数据
        myLiPeiJiLuAdapter = new MyLiPeiJiLuAdapter(liPeiJiLuXingQingLists, this, mHandler);
        // The adapter receives the shared record list and mHandler, which is how it can trigger a
        // reload.
        pull.setAdapter(myLiPeiJiLuAdapter);
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no stored user the spinner is ended at once, since initData would make no
                // request and nothing else would complete it.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    myLiPeiJiLuAdapter.notifyDataSetChanged();
                    pull.onRefreshComplete();
                } else {
                    initData();
                }
            }

        });
        back_btn.setOnClickListener(this);
        shenqinglipei_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Result code 1 with "result" = "1" matches what onActivityResult below treats as
                // a reload signal.
                Intent data = new Intent();
                data.putExtra("result", "1");
                setResult(1, data);
                finish();
                break;
            case R.id.shenqinglipei:
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    // Not signed in opens login (request 0); signed in opens the policy list
                    // (request 1).
                    startActivityForResult(new Intent(MyClaimActivity.this, LoginActivity.class), 0);
                } else {
                    startActivityForResult(new Intent(MyClaimActivity.this, MyPolicyListActivity.class), 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so a result code of 1 from either started activity triggers
        // a reload when its "result" extra is "1".
        if (resultCode == 1) {
            String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
            if (result != null && result.equals("1")) {
                initData();
            }
        }
    }

}

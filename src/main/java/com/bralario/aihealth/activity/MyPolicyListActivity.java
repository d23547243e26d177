/*
 * Shows the signed-in customer's policies on the claims screen in a pull-to-refresh list. onCreate
 * reads the customer id from the private "config" preferences, wires the views in initView and
 * sends the first request in initData. LiPeiBaoDanPresenterImpl answers through getbaodanList or
 * getBaodanFailure. Pulling down repeats initData. When a launched screen returns result code 1
 * with extra "result" equal to "1", this screen passes the same result to its own caller and
 * closes.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.personalcomprehensivepay.InsuranceChannelActivity;
import com.bralario.aihealth.adapter.BaoDanListAdapter;
import com.bralario.aihealth.javabean.LipeiBaoDan;
import com.bralario.aihealth.presenter.LiPeiBaoDan.LiPeiBaoDanPresenter;
import com.bralario.aihealth.presenter.LiPeiBaoDan.LiPeiBaoDanPresenterImpl;
import com.bralario.aihealth.presenter.baodan.BaodanListPresenter;
import com.bralario.aihealth.viewInterface.LiPeiBaoDan.LiPeiBaoDanView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPolicyListActivity extends BaseActivity implements LiPeiBaoDanView, View.OnClickListener{
    private PullToRefreshListView baodan_listView;
    private Button baodan_gobuy;
    private LinearLayout baodan_null;
    private ImageView back;
    private BaoDanListAdapter adapter;
    private List<LipeiBaoDan> baodandata = new ArrayList<LipeiBaoDan>();
    private SharedPreferences sp;
    private BaodanListPresenter baodanListPresenter;
    private String customerid;
    private TextView top_title;
    private Button baodan_toubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bao_dan_lie_biao);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        Log.d("我的保单列表", sp.getString("userId",""));
        initView();
        initData();
    }

    JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("customerId",sp.getString("userId",""));
        } catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void initData() {
        // A new presenter is created on each call, including every pull-to-refresh; the body is
        // {"customerId": id}, with the empty string when no id is saved.
        final LiPeiBaoDanPresenter liPeiBaoDanPresenter = new LiPeiBaoDanPresenterImpl(this);
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("customerId",sp.getString("userId",""));
        JSONObject jsonObject = new JSONObject(map);
        liPeiBaoDanPresenter.getBaodanList(jsonObject);
    }

    private void initView() {
        baodan_toubao = (Button) findViewById(R.id.baodan_toubao);
        baodan_null = (LinearLayout) findViewById(R.id.baodan_null);
        back = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("理赔");
        baodan_listView = (PullToRefreshListView) findViewById(R.id.baodan_listView);


        // Only pulling down from the top refreshes, and the proxy fetched with (true, false) sets
        // the labels for that start-side header only.
        baodan_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLab = baodan_listView.getLoadingLayoutProxy(true, false);
        startLab.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLab.setRefreshingLabel("正在载入...");// 刷新时
        startLab.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        baodan_toubao.setOnClickListener(this);
        // 设置下拉刷新监听器
        baodan_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // initData only sends the request and the list is replaced later in getbaodanList,
                // so this notify only redraws the data already shown.
                initData();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void getbaodanList(List<LipeiBaoDan> baodanList) {
        // Old entries are dropped before the new result is copied in, so a refresh replaces the
        // list rather than appending to it.
        if (baodandata.size() != 0) {
            baodandata.clear();
        }
        if (baodanList.size() == 0) {
            baodan_listView.setVisibility(View.GONE);
            baodan_null.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < baodanList.size(); i++) {
                baodandata.add(baodanList.get(i));
            }
            // A new adapter is made for each non-empty result, and onRefreshComplete closes the
            // pull header once the list is bound.
            adapter = new BaoDanListAdapter(baodandata, MyPolicyListActivity.this);
            baodan_listView.setAdapter(adapter);
            baodan_listView.onRefreshComplete();
        }

    }

    @Override
    public void getBaodanFailure(String string) {
        // On failure the refresh header is closed and the current list is kept.
        baodan_listView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The baodan_toubao button opens InsuranceChannelActivity; other views reaching this
            // listener are ignored.
            case R.id.baodan_toubao:
                Intent intent = new Intent(MyPolicyListActivity.this, InsuranceChannelActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with "result" equal to "1" is forwarded unchanged as result code 1 and
        // this screen finishes, so a chain of screens can close back to the caller in one step.
        if (resultCode == 1) {
            String result = data.getExtras().getString("result");
            if (result != null && result != null && result.equals("1")) {
                Log.d("YYYY","保单列表返回");
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(1, intent);
                Log.d("YYYY","申请理赔1列表返回");
                finish();
            }
        }
    }


}

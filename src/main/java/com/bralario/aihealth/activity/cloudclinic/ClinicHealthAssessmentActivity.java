/*
 * Lists the current user's clinic health assessments in a pull-to-refresh list. The data comes
 * through ClinicHealthAssListPresenter, with a JSON body holding the customerId read from the
 * "config" preferences. onCreate, both pull directions, the empty-state view and a RESULT_OK for
 * request code 0 all send this same request, so every load replaces the whole list instead of
 * paging. The presenter answers through onSuccessGetClinicHealthAssListData or
 * onFailureGetClinicHealthAssListData. Both stop the refresh animation; success refills the shared
 * datas list and failure shows a message.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.ToastUtils;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.ClinicHealthAssAdapter;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.ClinicHealthAssListBean;
import com.bralario.aihealth.presenter.cloubclinic.ClinicHealthAssListPresenter;
import com.bralario.aihealth.presenter.cloubclinic.ClinicHealthAssListPresenterImpl;
import com.bralario.aihealth.viewInterface.cloubclinic.ClinicHealthAssListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicHealthAssessmentActivity extends BaseActivity implements View.OnClickListener, ClinicHealthAssListView {
    private ClinicHealthAssListPresenter assPresenter;
    private SharedPreferences sp;
    private TextView bha_user_name;
    private CircleImageView healthass_icon;
    private ImageView basic_back;
    private PullToRefreshListView listView;
    private ToastUtils mToast;
    private String UserId;
    private ClinicHealthAssAdapter adapter;
    /**
     * Passed to the adapter by reference; success callbacks clear and refill it in place, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<ClinicHealthAssListBean.DataBean> datas = new ArrayList<>();
    private LinearLayout bhd_cxjz_ll;
    private   String doctorName ;
    private  String avatar ;
    private String doctorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinichealthassessment);
        // The presenter gets this activity as the ClinicHealthAssListView that receives its
        // success and failure callbacks.
        assPresenter = new ClinicHealthAssListPresenterImpl(this,this);
        sp =  getSharedPreferences("config",MODE_PRIVATE);
        // Falls back to an empty string when no userId is stored, and the request is then sent
        // with an empty customerId.
        UserId = sp.getString("userId","");
            mToast = new ToastUtils(this);
        doctorName = getIntent().getStringExtra("doctorName");
         avatar = getIntent().getStringExtra("avatar");
        doctorId = getIntent().getStringExtra("doctorId");
        initView();
        initData();
    }

    private void initData() {
        JSONObject object = new JSONObject();
           try {
                object.put("customerId",UserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            assPresenter.getClinicHealthAssListData(object);
    }

    private void initView() {
        bhd_cxjz_ll = (LinearLayout)findViewById(R.id.bhd_cxjz_ll);
         // The empty-state layout also works as a retry button: tapping it sends the list request
         // again.
         bhd_cxjz_ll.setOnClickListener(this);
        basic_back = (ImageView)findViewById(R.id.basic_back);
        healthass_icon = (CircleImageView)findViewById(R.id.healthass_icon);
        bha_user_name = (TextView)findViewById(R.id.bha_user_name);
        basic_back.setOnClickListener(this);
        String avatar_url = sp.getString("avatarUrl","");
        Glide.with(this).load(avatar_url).placeholder(R.drawable.man_userhead).error(R.drawable.man_userhead).centerCrop().into(healthass_icon);
        String Nickname = sp.getString("nickName","");
        bha_user_name.setText(""+Nickname);

        listView = (PullToRefreshListView)findViewById(R.id.bhr_lv);
        // BOTH turns on pull-down and pull-up; getLoadingLayoutProxy(start, end) then gives each
        // direction its own labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout StartLabes = listView.getLoadingLayoutProxy(true, false);
        StartLabes.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        StartLabes.setRefreshingLabel("正在加载...");// 刷新时
        StartLabes.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

        // The adapter gets the shared datas list and the doctor extras from this activity's
        // Intent.
        adapter =new ClinicHealthAssAdapter(ClinicHealthAssessmentActivity.this,datas,doctorName,avatar,doctorId);
           listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                JSONObject object = new JSONObject();
                try {
                    object.put("customerId",UserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                assPresenter.getClinicHealthAssListData(object);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                JSONObject object = new JSONObject();
                try {
                    object.put("customerId",UserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                assPresenter.getClinicHealthAssListData(object);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basic_back:
                finish();
                break;
            case R.id.bhd_cxjz_ll:
                JSONObject object = new JSONObject();
                try {
                    object.put("customerId",UserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                assPresenter.getClinicHealthAssListData(object);
                break;

        }
    }

    /*
    健康评估列表
     */
    @Override
    public void onSuccessGetClinicHealthAssListData(String result) {
        // Ends the refresh indicator first, so it stops whether or not the response has rows.
        listView.onRefreshComplete();
        Log.d("健康评估列表","" + result);
        // Gson maps the raw response onto ClinicHealthAssListBean; a response that is not valid
        // JSON makes fromJson throw.
        ClinicHealthAssListBean clinicHealthAssListBean = new Gson().fromJson(result,ClinicHealthAssListBean.class);

        // A null or empty data array counts as no results: the list is hidden and the retry layout
        // shown, while the earlier rows stay in datas.
        if( clinicHealthAssListBean.getData()!= null&& clinicHealthAssListBean.getData().size()!=0){
            listView.setVisibility(View.VISIBLE);
            bhd_cxjz_ll.setVisibility(View.GONE);
            datas.clear();
            datas.addAll(clinicHealthAssListBean.getData());
            adapter.notifyDataSetChanged();

        }else {
            mToast.settext("暂无数据");
            listView.setVisibility(View.GONE);
            bhd_cxjz_ll.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailureGetClinicHealthAssListData(String result) {
        listView.onRefreshComplete();
        Log.d("健康评估列表","" + result);
        // The failure text from the presenter is shown to the user unchanged.
        mToast.settext(""+result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 0:
                if(resultCode == RESULT_OK)
                {
                    // A RESULT_OK for request code 0 reloads the list through the presenter.
                    initData();
                }
                break;

        }
    }
}

/*
 * Lists the signed-in customer's personal orders in a pull-to-refresh list and shows an
 * empty-state view when there are none. initData sends the stored userId to the order presenter,
 * and onSuccessGetPersonalMyOrder replaces the contents of the list the adapter was built on, then
 * notifies the adapter. A pull-down refresh reruns initData, as does a message with what == 1 on
 * mHandler, which is also given to the adapter.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.PersonalMyOrderAdapter;
import com.bralario.aihealth.javabean.PersonalMyOrderBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalMyOrderPesenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalMyOrderPesenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalMyOrderView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class PersonalMyOrderActivity extends BaseActivity implements PersonalMyOrderView, View.OnClickListener, PullAndRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener{

    private ImageView back_btn;
    private TextView top_title;

    //数据容器
    private ArrayList<PersonalMyOrderBean.OrderListResponse> personalMyOrderdata = new ArrayList<>();
    /**
     * The adapter wraps the same personalMyOrderdata instance, so the list has to be changed in
     * place with clear and addAll rather than reassigned, or notifyDataSetChanged would show stale
     * rows.
     */
    private PersonalMyOrderAdapter adapter;

    //presenter
    private PersonalMyOrderPesenter  personalpresenter;

    private SharedPreferences sp;

    private ToastUtils mToast;

    //整个View
    private PullAndRefreshLayout personal_prl;
    private PullableListView personal_lv;

    //没有数据展示
    private LinearLayout NoData_ll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_my_order);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        mToast = new ToastUtils(this);

        initView();
        initData();
    }

    private void initData() {
        // A new presenter is created on every reload; the answer comes back through
        // onSuccessGetPersonalMyOrder or onFailureGetPersonalMyOrder.
        personalpresenter = new PersonalMyOrderPesenterImpl(this, this);
        JSONObject object = new JSONObject();
        try {
            object.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        personalpresenter.GetPersonalMyOrderData(object);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);

        back_btn.setOnClickListener(this);

        top_title.setText("我的订单");

        personal_prl = (PullAndRefreshLayout) findViewById(R.id.personal_prl);
        personal_lv = (PullableListView) findViewById(R.id.personal_lv);

        personal_prl.setOnRefreshListener(this);
        personal_lv.setOnScrollListener(this);
        //设置适配器
        adapter =new PersonalMyOrderAdapter(this,personalMyOrderdata,mHandler);
        personal_lv.setAdapter(adapter);

        NoData_ll = (LinearLayout) findViewById(R.id.NoData_ll);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.back_btn:
                finish();
                break;
        }
    }

    // what == 1 asks for the order list to be reloaded
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==1){
                initData();
            }
        }
    };

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        initData();
        // The refresh indicator is closed right away, before the reload's response arrives.
        personal_prl.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        // Orders are not paged, so load-more only closes the indicator.
        personal_prl.refreshFinish(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onSuccessGetPersonalMyOrder(String response) {
        Log.d("个人综合保障订单",response);
        PersonalMyOrderBean bean = new Gson().fromJson(response,PersonalMyOrderBean.class);

        // Cleared first, so a response with null data shows the empty state instead of the old
        // orders.
        personalMyOrderdata.clear();
        if(bean.getData() !=null){
            personalMyOrderdata.addAll(bean.getData());
        }

        //没有数据提示
        if(personalMyOrderdata.size()>0){
            NoData_ll.setVisibility(View.GONE);
            personal_prl.setVisibility(View.VISIBLE);
        }else {
            personal_prl.setVisibility(View.GONE);
            NoData_ll.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureGetPersonalMyOrder(String response) {
        Log.d("个人综合保障订单",response);
        // Shows the raw response text as the toast message.
        mToast.settext(""+response);
    }
}

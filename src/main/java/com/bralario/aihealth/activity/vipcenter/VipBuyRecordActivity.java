/*
 * Lists the member's VIP purchase orders and reports the result of a payment returned to this
 * screen. initData asks BuyVipRecordPresenterImpl for the orders of the user id stored in the
 * "config" preferences, and the view callbacks then refill the list shared with
 * VipButRecordAdapter. The request is re-run by pull-to-refresh, by a message with what == 1 on
 * mHandler (which is handed to the adapter), and by a returned payment result. After a payment
 * result the screen also queries the order's transaction status and shows a toast for the status
 * codes it knows.
 */
package com.bralario.aihealth.activity.vipcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.VipButRecordAdapter;
import com.bralario.aihealth.javabean.VipBuyList;
import com.bralario.aihealth.javabean.VipOrderQueryBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.buyviprecord.BuyVipRecordPresenter;
import com.bralario.aihealth.presenter.buyviprecord.BuyVipRecordPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.VipOrderqueryPresenter;
import com.bralario.aihealth.presenter.buyviprecord.VipOrderqueryPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.buyviprecord.BuyVipRecordView;
import com.bralario.aihealth.viewInterface.buyviprecord.VipOrderqueryView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 购买会员记录
 */
public class VipBuyRecordActivity extends BaseActivity implements View.OnClickListener, BuyVipRecordView, PullAndRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, VipOrderqueryView {
    private ImageView back;
    private TextView top_title;
    private BuyVipRecordPresenter presenter;
    private VipOrderqueryPresenter presenterOrder;
    /**
     * Shared with the adapter by reference, so it is refilled in place and never reassigned.
     */
    private ArrayList<VipBuyList.MbrGroupHealthPackageReponse> vipData = new ArrayList<>();
    private PullableListView viprecord_lv;
    private VipButRecordAdapter adapter;
    private PullAndRefreshLayout vipRecord_prl;
    private ToastUtils mToast;
    private SharedPreferences sp;
    /**
     * Bound to the looper of the thread that builds the activity, so the initData call in
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initData();
            }
        }
    };

    //订单查询信息
    private String reqsn = "";
    /**
     * Identifiers of the last order returned from payment, sent with the status query.
     */
    private String trxid = "";
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy_record);
        mToast = new ToastUtils(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        initView();
        initData();
    }

    private void initData() {
        // A new presenter is made on each call. The body is {"customerId": userId}, with an empty
        // string when no userId is stored.
        presenter = new BuyVipRecordPresenterImpl(this, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetButVipRecordData(jsonObject);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back_btn);
        back.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("购买记录");
        vipRecord_prl = (PullAndRefreshLayout) findViewById(R.id.vipRecord_prl);
        viprecord_lv = (PullableListView) findViewById(R.id.viprecord_lv);
        vipRecord_prl.setOnRefreshListener(this);
        viprecord_lv.setOnScrollListener(this);

        adapter = new VipButRecordAdapter(this, vipData,mHandler);
        viprecord_lv.setAdapter(adapter);
    }

    @Override
    public void onSuccessGetVipList(String result) {
        Log.d("购买会员记录", result);
        // The refresh indicator is ended before parsing, so it stops even if parsing fails below.
        vipRecord_prl.refreshFinish(0);
        Gson gson = new Gson();
        VipBuyList vipList = gson.fromJson(result, VipBuyList.class);
        // Clear plus addAll keeps the list object the adapter holds.
        vipData.clear();
        vipData.addAll(vipList.getData().getMbrOrderList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureGetVipList(String error) {
        vipRecord_prl.refreshFinish(0);
        mToast.settext("获取数据失败");
    }

    @Override
    public void onRefresh(PullAndRefreshLayout view) {
        //获取最新数据
        initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullView) {
        // No paging here: load-more ends at once without a request.
        vipRecord_prl.refreshFinish(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                // For request 1 with result 2 the list is reloaded either way. When payinfo is
                // false the message is also shown, and the + "" turns a missing message into
                // "null".
                boolean payinfo = data.getBooleanExtra("payinfo", false);
                if (payinfo) {
                    initData();
                } else {
                    String message = data.getStringExtra("message");
                    mToast.settext(message + "");
                    initData();
                }

                // These are read after the reload request is sent. For any missing extra,
                // org.json's put with a null value removes that key from the query body.
                reqsn = data.getStringExtra("reqsn");
                trxid = data.getStringExtra("trxid");
                orderNo = data.getStringExtra("orderNo");
                presenterOrder = new VipOrderqueryPresenterImpl(this, this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", sp.getString("userId", ""));
                    jsonObject.put("reqsn", reqsn);
                    jsonObject.put("trxid", trxid);
                    jsonObject.put("orderNo", orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenterOrder.GetVipOrderQuery(jsonObject);
            }
        }
    }

    //订单查询成功
    @Override
    public void onGetSuccessVipOrderQuery(String result) {
        Log.d("会员订单查询", "" + result);
        VipOrderQueryBean vipOrderQueryBean = new Gson().fromJson(result, VipOrderQueryBean.class);
        // Maps trxstatus to a toast. Codes not listed here show nothing.
        if (vipOrderQueryBean.getData().getTrxstatus().equals("0000")) {
            mToast.settext("您的会员已经生效，请到会员中心查看。");
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3045") || vipOrderQueryBean.getData().getTrxstatus().equals("3088")) {
            mToast.settext("交易超时，请重新支付订单。");
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3088")) {
            mToast.settext("您的账号余额不足，请重新支付。");
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3999")) {
            mToast.settext("交易失败，请重新支付。");
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("2008")) {
            mToast.settext("交易处理中，请等待付款信息更新。");
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3050")) {
            mToast.settext("交易已撤销");
        }
    }


    //订单查询失败
    @Override
    public void onGetFailureVipOrderQuery(String error) {
        // The error text is shown as-is, and "" + turns null into "null".
        mToast.settext("" + error);
    }
}

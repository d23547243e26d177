/*
 * Shows a health-service package and starts its purchase. At creation a WebView loads the package
 * page, and a GET request fetches the package price, name, term and group id into fields. The buy
 * button reads those fields and passes them to VipPayActivity, but only while the agreement
 * checkbox is ticked. Until the response arrives the fields hold their defaults ("" and 0), and
 * those are what a quick tap sends. When the pay screen returns result 1, this screen passes
 * result 1 to its own caller and closes.
 */
package com.bralario.aihealth.activity.vipcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.ZhiChiKeFuActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.HealthServiceVipInfo;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 功能描述  会员支付的主要界面
 */
public class HealthServiceVipActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title;
    private TextView top_right;
    private WebView HealthServiceVip_wb;
    private CheckBox HealthServiceVip_info;
    private TextView HealthServiceVip_infoAll;
    private TextView buy_price;
    private Button buy_service;
    private ToastUtils mToast;
    /**
     * Address loaded into the WebView at the end of initView.
     */
    private String url = UrlConfig.healthServiceVip;

    /**
     * Stays "" until a successful detail response. It becomes "0" when the response has no price,
     * and is forwarded as a string extra.
     */
    private String price = "";//套餐价格
    private String name = "";//套餐名称
    private String time = "";//套餐期限
    /**
     * Left at 0 until the detail response sets it; a buy tap before then forwards 0.
     */
    private int mbrGroupId;

    /**
     * Starts true and then follows each change of the agreement checkbox. The buy button only
     * navigates while it is true.
     */
    private boolean isCheck = true;
    private RelativeLayout rl_hsva;

    private SharedPreferences sp;
    private LinearLayout ll_payinfo;

    /**
     * @Description: 功能描述 初始化页面信息 聊天客服按钮，基础信息展示框架，跳转支付界面按钮
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_service_vip);
        mToast = new ToastUtils(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // initView must run first, because the response callback started by initData writes into
        // buy_price.
        initView();
        initData();
    }

    /**
     * 获取基础信息的方法
     */
    private void initData() {
        // Sent as a GET with an empty JSON object, so the request carries no parameters of its
        // own.
        String urlStr = UrlConfig.AIServiceUrl_ehr + "health/package/detail";
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            // Only the String overload does any work; the byte[] and InputStream overloads ignore
            // their data.
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(String response) {
                Log.d("支付套餐内容", response);
                try {
                    final JSONObject jso = new JSONObject(response);
                    // On code "100000" the whole body is mapped onto HealthServiceVipInfo. On
                    // "500002" relogin is called. Any other code, or a JSONException (only
                    // printed), leaves price, name, time and mbrGroupId unchanged.
                    if (jso.getString("code").equals("100000")) {
                        Gson gson = new Gson();
                        final HealthServiceVipInfo bean = gson.fromJson(response, HealthServiceVipInfo.class);
                        // Example: a price of "365" shows "365元/年" and stores "365". A null price
                        // shows "暂无数据" and stores "0", so the pay screen always gets a non-null
                        // price after this branch.
                        if (bean.getData().getPrice() != null) {
                            buy_price.setText(bean.getData().getPrice() + "元/年");
                            price = bean.getData().getPrice();
                        } else {
                            buy_price.setText("暂无数据");
                            price = "0";
                        }
                        // Copied without null checks, so a missing name or term is forwarded to
                        // the pay screen as a null extra.
                        name = bean.getData().getName();
                        time = bean.getData().getDeadlineTime();
                        mbrGroupId = bean.getData().getMbrGroupId();
                    } else if (jso.getString("code").equals("500002")) {
                        MyApplication.relogin(HealthServiceVipActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                // Only a toast is shown; the fields keep their defaults and the buy button still
                // works with them.
                mToast.settext("数据获取失败，请检查您的网络状态");
            }
        };
        JSONObject requestdata = new JSONObject();
        OkHttpNetTask.get(urlStr, requestdata, callback);
    }

    /**
     * @Description: 功能描述 聊天客服，和基础信息布局 的色彩，原title字体
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("健康服务套餐");
        top_right = (TextView) findViewById(R.id.top_right);
        top_right.setText("咨询客服");//聊天客服
        top_right.setTextColor(getResources().getColor(R.color.bottom_btn2));
        top_right.setOnClickListener(this);
        ll_payinfo = (LinearLayout) findViewById(R.id.ll_payinfo);
        rl_hsva = (RelativeLayout) findViewById(R.id.rl_hsva);
        HealthServiceVip_infoAll = (TextView) findViewById(R.id.HealthServiceVip_infoAll);
        HealthServiceVip_infoAll.setOnClickListener(this);
        buy_price = (TextView) findViewById(R.id.buy_price);
        buy_service = (Button) findViewById(R.id.buy_service);
        buy_service.setOnClickListener(this);

        HealthServiceVip_wb = (WebView) findViewById(R.id.HealthServiceVip_wb);
        //支持javascript
        final WebSettings webSettings = HealthServiceVip_wb.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        HealthServiceVip_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rl_hsva.setVisibility(View.VISIBLE);
                ll_payinfo.setVisibility(View.VISIBLE);
            }

        });
        HealthServiceVip_wb.loadUrl(url);

        HealthServiceVip_info = (CheckBox) findViewById(R.id.HealthServiceVip_info);
        // Mirrors the tick into isCheck and shows the buy button in text_color_18 when ticked and
        // text_color_5 when not.
        HealthServiceVip_info.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                if (!isChecked) {
                    buy_service.setBackgroundColor(getResources().getColor(R.color.text_color_5));
                } else {
                    buy_service.setBackgroundColor(getResources().getColor(R.color.text_color_18));
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                startActivity(new Intent(HealthServiceVipActivity.this, ZhiChiKeFuActivity.class));
                break;
            case R.id.HealthServiceVip_infoAll:
                startActivity(new Intent(this, AgreementAllActivity.class));
                break;
            // Does nothing while isCheck is false. Otherwise it forwards the fetched package data
            // with type 1 under request code 1, which onActivityResult matches.
            case R.id.buy_service:
                if (isCheck) {
                    Intent intent = new Intent(HealthServiceVipActivity.this, VipPayActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("name", name);
                    intent.putExtra("time", time);
                    intent.putExtra("mbrGroupId", mbrGroupId);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 for request 1 is relayed upward. Any other result, such as a cancelled
        // payment, leaves this screen open.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(1, new Intent());
                finish();
            }
        }
    }
}

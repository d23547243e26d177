/*
 * Runs one payment for the order described by the starting intent. The intent's type (1, 2 or 3)
 * decides which fields go into the JSON request, and paytype decides the channel: 1 sends it
 * through the WeChat presenter, 2 through the Alipay presenter. The PayInfoView methods handle the
 * Alipay response: on success the returned payinfo address is loaded into a WebView, and alipay
 * links are handed to the Alipay app. The WXPayInfoView methods handle the WeChat response: they
 * build a PayReq, send it through the WeChat SDK and close. The Alipay ids reqsn, trxid and
 * orderNo go back to the caller with result 1 when the screen restarts or on an error containing
 * "150006".
 */
package com.bralario.aihealth.activity.vipcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.javabean.PayInfoVipBean;
import com.bralario.aihealth.javabean.TL_WXPayInfoBean;
import com.bralario.aihealth.presenter.buyviprecord.PayInfoPresenter;
import com.bralario.aihealth.presenter.buyviprecord.PayInfoPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.WXPayInfoPresenter;
import com.bralario.aihealth.presenter.buyviprecord.WXPayInfoPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.buyviprecord.PayInfoView;
import com.bralario.aihealth.viewInterface.buyviprecord.WXPayInfoView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 功能描述 支付界面，为独立的支付信息展示界面
 */
public class PayActivity extends BaseActivity implements PayInfoView, WXPayInfoView {

    private WebView pay_wb;
    private PayInfoPresenter presenter;
    private SharedPreferences sp;
    private ToastUtils mToast;
    /**
     * Payment page address from the Alipay response; it stays "" if the response has none.
     */
    private String payinfo = "";
    private String reqsn = "";
    private String trxid = "";
    private String orderNo = "";
    /**
     * Order type from the intent, default 1. Type 3 carries doctor and visit data, type 2 also
     * sends an orderNo, and types 1 and 2 send mbrGroupId.
     */
    private int type = 1;
    private int paytype = 1;
    private WXPayInfoPresenter wxPayInfoPresenter;
    private String doctorId = "";
    private int familyMemberId = 0;
    private String medicalCardId = "";
    private String visitMethod = "";
    private int mbrGroupId;
    private BigDecimal discountprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mbrGroupId = getIntent().getIntExtra("mbrGroupId",0);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        mToast = new ToastUtils(this);
        type = getIntent().getIntExtra("type", 1);
        // Channel selector. Any value other than 1 or 2 sends no request, and the screen stays
        // open and empty.
        paytype = getIntent().getIntExtra("paytype", 1);//1微信支付。2支付宝支付
        // The doctor visit fields are read only for type 3, so for other types they keep their ""
        // and 0 defaults.
        if (type == 3) {
            doctorId = getIntent().getStringExtra("doctorId");
            familyMemberId = getIntent().getIntExtra("familyMemberId", 0);
            medicalCardId = getIntent().getStringExtra("medicalCardId");
            visitMethod = getIntent().getStringExtra("visitMethod");
        }
        initView();
        initData();
    }

    /**
     * 请求支付信息的方法
     * 微信的
     * 支付宝的
     * ---
     * wxPayInfoPresenter 微信支付presenter
     * presenter 支付宝支付presenter
     */
    private void initData() {
    	// #微信支付
        if (paytype == 1) {
            wxPayInfoPresenter = new WXPayInfoPresenterImpl(this, this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("customerId",sp.getString("userId",""));
                // For type 3 the price comes from a double extra, defaulting to 0.00.
                // Integer.parseInt throws NumberFormatException on a null or non-numeric doctorId
                // or medicalCardId, which the JSONException catch does not catch.
                if (type == 3) {
                	// rightId 权益ID 查询参数
                    jsonObject.put("rightId",getIntent().getStringExtra("rightId"));
                    jsonObject.put("price",BigDecimal.valueOf(getIntent().getDoubleExtra("discountprice",0.00)));
                    jsonObject.put("doctorId",Integer.parseInt(doctorId));
                    jsonObject.put("familyMemberId",familyMemberId);
                    jsonObject.put("visitMethod",visitMethod);
                    jsonObject.put("medicalCardId",Integer.parseInt(medicalCardId));
                } else {
                	// 套餐FID
                    jsonObject.put("mbrGroupId",mbrGroupId);
                    // For types other than 3 discountprice must be a string extra. Example: "99.9"
                    // becomes BigDecimal 99.9, while a missing extra makes parseDouble throw
                    // NullPointerException.
                    jsonObject.put("price",BigDecimal.valueOf(Double.parseDouble(getIntent().getStringExtra("discountprice"))));
                }
                // Checked separately from the type 3 branch, so type 2 gets both mbrGroupId and
                // orderNo.
                if (type == 2) {
                    jsonObject.put("orderNo",getIntent().getStringExtra("orderNo"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wxPayInfoPresenter.GetWXPayInfoData(jsonObject);
        } else if (paytype == 2) {
            // Builds the same request body as the WeChat branch, but hands it to the Alipay
            // presenter.
            presenter = new PayInfoPresenterImpl(this, this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("customerId",sp.getString("userId",""));
                if (type == 3) {
                    jsonObject.put("rightId",getIntent().getStringExtra("rightId"));
                    jsonObject.put("price",BigDecimal.valueOf(getIntent().getDoubleExtra("discountprice",0.00)));
                    jsonObject.put("doctorId",Integer.parseInt(doctorId));
                    jsonObject.put("familyMemberId",familyMemberId);
                    jsonObject.put("visitMethod",visitMethod);
                    jsonObject.put("medicalCardId",Integer.parseInt(medicalCardId));
                } else {
                    jsonObject.put("mbrGroupId",mbrGroupId);
                    jsonObject.put("price",BigDecimal.valueOf(Double.parseDouble(getIntent().getStringExtra("discountprice"))));
                }
                if (type == 2) {
                    jsonObject.put("orderNo",getIntent().getStringExtra("orderNo"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.GetPayInfoData(jsonObject);
        }
    }

    private void initView() {
    	// 支付信息展示界面,初始化数据
        pay_wb = (WebView) findViewById(R.id.pay_wb);
    }

    @Override
    public void onSuccessGetPayInfo(String response) {
        Log.d("支付url", response);
        Gson gson = new Gson();
        PayInfoVipBean payInfoVipBean = gson.fromJson(response, PayInfoVipBean.class);
        // Each id replaces its "" default only when present. They are kept for the result intent
        // built in onRestart or onFailureGetPayInfo.
        if (payInfoVipBean.getData().getPayinfo() != null) {
            payinfo = payInfoVipBean.getData().getPayinfo();
        }
        if (payInfoVipBean.getData().getReqsn() != null) {
            reqsn = payInfoVipBean.getData().getReqsn();
        }
        if (payInfoVipBean.getData().getTrxid() != null) {
            trxid = payInfoVipBean.getData().getTrxid();
        }
        if (payInfoVipBean.getData().getOrderNo() != null) {
            orderNo = payInfoVipBean.getData().getOrderNo();
        }
        //支持javascript
        final WebSettings webSettings = pay_wb.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        pay_wb.setWebChromeClient(new WebChromeClient());
        pay_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Activity context = PayActivity.this;
                // The "alipay" prefix also matches "alipays:". Such links open the Alipay app, and
                // if no app can handle them the exception shows an install dialog instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        AlertDialog dialog = new AlertDialog.Builder(PayActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                        // getButton returns the dialog's buttons only after show(), so the colours
                        // are set afterwards.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
                    }
                    return true;
                }
                // http and https pages stay in this WebView. Any other scheme is swallowed by the
                // final return true: it is neither loaded nor launched.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // If the response carried no payinfo, this loads the empty string.
        pay_wb.loadUrl(payinfo);
    }

    @Override
    public void onFailureGetPayInfo(String error) {
        // An error containing "150006" still ends with result 1 and the current ids for types 1
        // and 2. Type 3 closes without setting a result. Any other error shows the message and
        // closes without a result.
        if (error.contains("150006")) {
            Intent intent = new Intent();
            intent.putExtra("reqsn", reqsn);
            intent.putExtra("trxid", trxid);
            intent.putExtra("orderNo", orderNo);
            if (type == 1) {
                setResult(1, intent);
            } else if (type == 2) {
                setResult(1, intent);
            }
            finish();
        } else {
            mToast.settext(error + "");
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent();
        intent.putExtra("reqsn", reqsn);
        intent.putExtra("trxid", trxid);
        intent.putExtra("orderNo", orderNo);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onSuccessWXPayInfo(String response) {
        Log.d("通联微信支付", response);
        Gson gson = new Gson();
        TL_WXPayInfoBean tl_wxPayInfoBean = gson.fromJson(response, TL_WXPayInfoBean.class);
        // The WeChat order number goes into the "config" preferences, or "" if absent, not into a
        // result intent. commit writes it before the request is sent.
        SharedPreferences.Editor editor = sp.edit();
        if (tl_wxPayInfoBean.getData().getOrderNo() != null) {
            editor.putString("orderNo", tl_wxPayInfoBean.getData().getOrderNo());
        } else {
            editor.putString("orderNo", "");
        }
        editor.commit();
        // The SDK is registered with AppConfig.APP_ID, while request.appId is taken from the
        // server response.
        IWXAPI MsgApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);
        boolean regResult = MsgApi.registerApp(AppConfig.APP_ID);
        Log.d("创建微信支付注册", regResult + "");
        PayReq request = new PayReq();
        request.appId = tl_wxPayInfoBean.getData().getAppId();
        request.partnerId = tl_wxPayInfoBean.getData().getPartnerId();
        request.prepayId = tl_wxPayInfoBean.getData().getPrepayId();
        request.packageValue = tl_wxPayInfoBean.getData().getPackages();
        request.nonceStr = tl_wxPayInfoBean.getData().getNonceStr();
        request.timeStamp = tl_wxPayInfoBean.getData().getTimeStamp();
        request.sign = tl_wxPayInfoBean.getData().getSign();
        // The screen closes whether or not the WeChat request was sent; only a failed send adds a
        // toast.
        boolean result = MsgApi.sendReq(request);
        if (result == true) {
            finish();
        } else {
            mToast.settext("微信支付吊起失败");
            finish();
        }
    }

    @Override
    public void onFailureWXPayInfo(String error) {
        // Shows the error and closes without setting a result.
        Log.d("通联微信支付", error);
        mToast.settext(error + "");
        finish();
    }
}

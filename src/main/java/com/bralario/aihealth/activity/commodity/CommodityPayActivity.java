/*
 * Lets the user pay for an existing order by ticking one of two checkboxes and tapping the pay
 * button. The tap posts the order number to the pay/create endpoint. On code 100000 the app either
 * hands the returned fields to the WeChat open SDK (wx_checked) or loads the returned payinfo URL
 * in an embedded WebView (zfb_checked). The checkbox state is read when the request is sent, both
 * to set paymentType and to choose the payment path in the response callback. Tapping pay sets
 * ishavedClick, so when the activity restarts after the user returns, a dialog offers to open
 * CloudTradingOrdersActivity and close this screen.
 */
package com.bralario.aihealth.activity.commodity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.cloudtrading.CloudTradingOrdersActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityPayActivity  extends BaseActivity implements View.OnClickListener{
    private TextView top_title;
    private ImageView back_btn;
    private Button pay_btn;
    private CheckBox wx_checked,zfb_checked;
    private SharedPreferences sp;
    private NotifyDialog dialog;
    private String userId;
    private String orderNumber;
    /**
     * Parsed pay/create response; set only when the server returns code 100000, then passed
     * straight to WXPAY or ZFBPAY.
     */
    private CJZFDD cjzfdd;
    private int paymentType;
    private ToastUtils mToast;
    /**
     * Set to true on a pay tap and never set back to false in this class, so every later onRestart
     * shows the pending-payment dialog.
     */
    private boolean ishavedClick=false;
    /**
     * Shown only while the zfb_checked path loads the payinfo page; hidden for the WXPAY path and
     * again in onRestart.
     */
    private WebView pay_wb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp=getSharedPreferences("config",MODE_PRIVATE);
        // Falls back to an empty string when no userId is stored; the value is sent unchanged in
        // the pay/create request.
        userId=sp.getString("userId","");
        // Order number supplied by OrderCreatActivity after order/create succeeds.
        orderNumber=getIntent().getStringExtra("orderNumber");
        setContentView(R.layout.commodity_pay_layout);
        // Created once here but given its title, message and button only in onRestart.
        dialog=new NotifyDialog(this);
        mToast=new ToastUtils(this);
        initView();
    }

    /**
     * Posts userId, orderNumber and paymentType to pay/create. The callback picks the payment path
     * from the checkboxes as they were when the request was sent, not when the response arrives.
     */
    private void initData() {
        final boolean wxPay = wx_checked.isChecked();
        final boolean zfbPay = zfb_checked.isChecked();
        OkHttpNetTask.ResultCallback resultCall = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(String response) {
                Log.d("创建支付订单", response);
                // Re-enabled before parsing, so a server error code or unparseable JSON still lets
                // the user tap again; onClick disabled the button when the request went out.
                pay_btn.setEnabled(true);
                try {
                    JSONObject js = new JSONObject(response);
                    // Only 100000 leads to payment; 500002 sends the user through
                    // MyApplication.relogin, and any other code shows the server's message.
                    if (js.getString("code").equals("100000")) {
                        Gson gson = new Gson();
                        // Gson maps the whole response into CJZFDD, with the payment fields nested
                        // under data.
                        cjzfdd = gson.fromJson(response, CJZFDD.class);
                        // If neither box was checked when the request was sent, a successful
                        // response triggers no payment.
                        if (wxPay)
                        {
                            pay_wb.setVisibility(View.GONE);
                            WXPAY(cjzfdd);
                        }else if (zfbPay)
                        {
                            pay_wb.setVisibility(View.VISIBLE);
                            ZFBPAY(cjzfdd);
                        }
                    } else if (js.getString("code").equals("500002")) {
                        MyApplication.relogin(CommodityPayActivity.this);
                    } else {
                        mToast.settext(js.getString("message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onFailure(Exception e) {
                // A network failure shows a toast and re-enables the button so the request can be
                // retried.
                mToast.settext("创建支付订单失败");
                pay_btn.setEnabled(true);
            }
        };
        String url= UrlConfig.AIServiceUrl_CloudTransaction+"pay/create";
        JSONObject parmes=new JSONObject();
        try {
            parmes.put("userId",userId);
            parmes.put("orderNumber",orderNumber);
            // wx_checked maps to paymentType 1 and zfb_checked to 0; with neither checked, the key
            // is left out of the request.
            if (wx_checked.isChecked())
            {
                parmes.put("paymentType",1);
            }else if (zfb_checked.isChecked())
            {
                parmes.put("paymentType",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.post(true,url,parmes,resultCall);
    }

    private void initView() {
        pay_wb=(WebView)findViewById(R.id.pay_wb);
        top_title=(TextView)findViewById(R.id.top_title);
        back_btn=(ImageView)findViewById(R.id.back_btn);
        pay_btn=(Button)findViewById(R.id.pay_btn);
        top_title.setText("确认支付");
        back_btn.setOnClickListener(this);
        wx_checked=(CheckBox)findViewById(R.id.wx_checked);
        zfb_checked=(CheckBox)findViewById(R.id.zfb_checked);
        // The two listeners keep the boxes mutually exclusive. Checking wx_checked unchecks
        // zfb_checked, which fires that listener with b false and runs alterBtnStatus; then this
        // listener runs alterBtnStatus again.
        wx_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    zfb_checked.setChecked(false);
                }
                alterBtnStatus();
            }
        });
        zfb_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    wx_checked.setChecked(false);
                }
                alterBtnStatus();
            }
        });
        String money=getIntent().getStringExtra("price");
        // Only a non-empty price is appended: a price of "99.00" gives the label followed by
        // ￥99.00, while null or "" leaves the plain label.
        if (money!=null&&!money.equals(""))
        {
            pay_btn.setText("确认支付   ￥"+money);
        }else {
            pay_btn.setText("确认支付");
        }
    }

    /**
     * The pay_btn click listener is attached only here, so the button does nothing until a method
     * has been ticked at least once. Unticking both greys out and disables the button but leaves
     * the listener attached.
     */
    private void alterBtnStatus() {
        if (wx_checked.isChecked()||zfb_checked.isChecked())
        {
            pay_btn.setBackgroundResource(R.drawable.solid_green);
            pay_btn.setEnabled(true);
            pay_btn.setOnClickListener(this);
        }else {
            pay_btn.setBackgroundResource(R.drawable.solid_d1d3da);
            pay_btn.setEnabled(false);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pay_wb.setVisibility(View.GONE);
        dialog.setSingleTitle("支付中");
        dialog.setSingleMessage("交易处理中，请等待订单信息更新");
        dialog.setPositiveSingleButton("去查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent=new Intent(CommodityPayActivity.this,CloudTradingOrdersActivity.class);
                startActivity(intent);
                // Finishing after opening the order list means Back does not return to this
                // payment screen.
                finish();
            }
        });
        if (ishavedClick)
        {
            dialog.show();
        }

    }
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.pay_btn:
                // Set before the request starts, so the dialog appears on restart even if the user
                // leaves while the request is still running.
                ishavedClick=true;
                initData();
                // Disabled to block repeated pay/create requests until one of the callbacks
                // re-enables it.
                pay_btn.setEnabled(false);
                break;
        }
    }
    /**
     * 微信支付吊起
     * @param cjdata
     */
    private void WXPAY(CJZFDD cjdata) {
        // commit writes synchronously, so both flags are stored before the payment app is
        // launched.
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isTLWXPAY",true);
        editor.putInt("modeltype",2);
        editor.commit();
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(CommodityPayActivity.this,
                AppConfig.APP_ID, false);
        // The registration result is only logged; the pay request is built and sent even if
        // registerApp returns false.
        boolean isok = api.registerApp(AppConfig.APP_ID);
        Log.d("创建微信支付注册", isok + "");
        //微信支付
        PayReq req = new PayReq();
        req.appId = cjdata.getData().getAppId();
        req.partnerId = cjdata.getData().getPartnerId();
        req.prepayId = cjdata.getData().getPrepayId();
        // Unlike the other fields, packageValue is a fixed string and does not come from the
        // server response.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = cjdata.getData().getNonceStr();
        req.timeStamp = cjdata.getData().getTimeStamp();
        req.sign = cjdata.getData().getSign();


        // A false return only shows a toast. This activity does not read the payment outcome; only
        // the onRestart dialog follows.
        if (!api.sendReq(req)) {
            Toast.makeText(CommodityPayActivity.this, "微信支付吊起失败", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 支付宝支付
     * @param cjdata
     */
    private void ZFBPAY(CJZFDD cjdata) {
        WebSettings web_set = pay_wb.getSettings();
        web_set.setDomStorageEnabled(true);
        // JavaScript, DOM storage and script-opened windows are enabled for the page loaded from
        // payinfo.
        web_set.setJavaScriptEnabled(true);
        web_set.setUseWideViewPort(true);//将图片调整到适合webview的大小
        web_set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        web_set.setGeolocationEnabled(true);
        web_set.setJavaScriptCanOpenWindowsAutomatically(true);
        web_set.setBuiltInZoomControls(true);// 设置支持缩放
        pay_wb.setWebChromeClient(new WebChromeClient());
        pay_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity context = CommodityPayActivity.this;
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        AlertDialog alertDialog = new AlertDialog.Builder(CommodityPayActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                        // The button colours are set after show() because AlertDialog creates its
                        // buttons only once it is shown.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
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
        // payinfo is loaded directly as a URL; it is the only DataBean field the ZFBPAY path
        // reads.
        String url = cjdata.getData().getPayinfo();
        pay_wb.loadUrl(url);
    }
    /**
     * Gson target for the pay/create response: code and message at the top level, and DataBean
     * holding the WXPAY fields plus payinfo for ZFBPAY. reqsn and trxid are parsed but never read
     * in this activity.
     */
    private class CJZFDD{

        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            private String appId;
            private String timeStamp;
            private String nonceStr;
            private String sign;
            private String partnerId;
            private String prepayId;
            private String payinfo;
            private String reqsn;
            private String trxid;

            public String getNonceStr() {
                return nonceStr;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public String getTrxid() {
                return trxid;
            }

            public void setTrxid(String trxid) {
                this.trxid = trxid;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }


            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }



            public String getPrepayId() {
                return prepayId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }
            public String getPayinfo() {
                return payinfo;
            }

            public void setPayinfo(String payinfo) {
                this.payinfo = payinfo;
            }


            public String getReqsn() {
                return reqsn;
            }

            public void setReqsn(String reqsn) {
                this.reqsn = reqsn;
            }



        }
    }
}

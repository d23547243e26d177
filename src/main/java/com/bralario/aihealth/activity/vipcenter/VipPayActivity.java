/*
 * Lets the user pay for a membership order or, when the intent's type is 3, a consultation (问诊),
 * by choosing between the WX and ZFB channels and then reacting to the payment state. Tapping pay
 * launches PayActivity with the order details under request code 1. A ZFB result comes back
 * through onActivityResult and is queried with VipOrderqueryPresenter; WX state arrives as JSON in
 * a broadcast with action "VipPayActivity", or through TLWXQueryPresenter when the user refreshes.
 * Each reply is mapped to an outcome: for membership types a NotifyDialog leads to
 * VipCenterActivity or VipBuyRecordActivity, while a type 3 success posts visit/create, then
 * sendMsg messages the doctor and opens ChatActivity. The type field, the two channel flags and
 * the order identifiers are shared state that every one of these steps reads.
 */
package com.bralario.aihealth.activity.vipcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.TLWXQueryBean;
import com.bralario.aihealth.javabean.VipOrderQueryBean;
import com.bralario.aihealth.model.imchat.FriendshipInfo;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.network.OkHttpNetTask.ResultCallback;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.TLWXQueryPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.TLWXQueryPresenterImpl;
import com.bralario.aihealth.presenter.buyviprecord.VipOrderqueryPresenter;
import com.bralario.aihealth.presenter.buyviprecord.VipOrderqueryPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.TLWXQueryView;
import com.bralario.aihealth.viewInterface.buyviprecord.VipOrderqueryView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.TIMConversationType;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the view for both query presenters, so their replies come back on this instance
 * through onGetSuccessVipOrderQuery/onGetFailureVipOrderQuery and
 * onSuccessGetTLWXQUERY/onFailureGetTLWXQUERY.
 */
public class VipPayActivity extends BaseActivity implements View.OnClickListener,VipOrderqueryView,TLWXQueryView{
    private TextView to_paynow;
    private ImageView back_btn;
    private TextView top_title;
    /**
     * These two images act as the channel toggle buttons; their background drawable shows which
     * one is selected.
     */
    private ImageView weixinvip_select,zfbvip_select;
    /**
     * After any click on a channel image exactly one of these flags is true; WX starts selected,
     * which matches the drawables set in initView.
     */
    private boolean isSelectWX = true;
    private boolean isSelectZFB = false;
    private ToastUtils mToast;
    private TextView Name,Time,PRICE;
    /**
     * reqsn and trxid are filled only by onActivityResult from PayActivity's result, so a ZFB
     * query made before that sends empty strings.
     */
    private String reqsn = "";
    private String trxid = "";
    /**
     * Comes from the intent when type is 2 and is overwritten by onActivityResult; QueryWXStata
     * does not use it but reads "orderNo" from shared preferences instead.
     */
    private String orderNo = "";
    /**
     * A new presenter is created for every ZFB query.
     */
    private VipOrderqueryPresenter presenter;
    /**
     * One NotifyDialog is reused for every outcome; each branch resets its title, message and
     * button before showing it.
     */
    private NotifyDialog dialog;
    /**
     * Defaults to 1; 2 carries an existing orderNo; 3 switches labels, extras and the success path
     * to the consultation flow. It is read once in onCreate and never changes.
     */
    private int type = 1;
    private VerticalDialog dialogPay;
    /**
     * 0 when the extra is absent; it is forwarded to PayActivity only for types 1 and 2.
     */
    private int mbrGroupId;
    private TextView vip_name,vip_time,vip_price;
    private TextView pay_price;
    /**
     * The "config" preferences supply userId for every request and receive the isTLWXPAY and
     * modeltype flags before a WX payment.
     */
    private SharedPreferences sp;
    /**
     * These fields are read from the intent only when type is 3, and stay null otherwise.
     */
    private String rightId,visitMethod,expertName,visitCreateParams,medicalCardId,doctorId,baseinfoJSON;
    /**
     * Boxed Double taken from getDoubleExtra with a 0.00 default, so a missing extra shows as
     * "￥0.0" in the pay button.
     */
    private Double amount;
    private int familyMemberId;
    /**
     * A new WX query presenter is created for every QueryWXStata call.
     */
    private TLWXQueryPresenter tlwxQueryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        // Opened before anything else because both the query methods and the pay click read userId
        // from it.
        sp = getSharedPreferences("config",MODE_PRIVATE);
        mToast = new ToastUtils(this);
        mbrGroupId = getIntent().getIntExtra("mbrGroupId",0);
        dialog = new NotifyDialog(VipPayActivity.this);
        // type has to be known before initView runs, since the labels, texts and prices are chosen
        // by it.
        type = getIntent().getIntExtra("type",1);
        if (type == 2){
            // A type 2 call pays an order that already exists, so its number is kept and passed on
            // to PayActivity.
            orderNo = getIntent().getStringExtra("orderNo");
        }else if (type == 3){
            rightId = getIntent().getStringExtra("rightId");
            visitMethod = getIntent().getStringExtra("visitMethod");
            // The consultation extras are copied into fields so initView, the pay click and
            // sendMsg can use them later.
            amount = getIntent().getDoubleExtra("amount",0.00);
            expertName = getIntent().getStringExtra("expertName");
            visitCreateParams = getIntent().getStringExtra("visitCreateParams");
            doctorId = getIntent().getStringExtra("doctorId");
            familyMemberId = getIntent().getIntExtra("familyMemberId",0);
            baseinfoJSON = getIntent().getStringExtra("baseinfo");
            medicalCardId = getIntent().getStringExtra("medicalCardId");
        }
        // initView runs before the receiver is registered, so the dialog and toast used by the
        // receiver already exist when a broadcast can arrive.
        initView();
        registerBoradcastReceiver();
    }

    /**
     * Listens for intents with the action "VipPayActivity" for the activity's whole lifetime; the
     * matching unregister is in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("VipPayActivity");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call from onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver);
    }
    /**
     * Re-queries the ZFB order with the reqsn, trxid and orderNo kept from the last
     * onActivityResult; it does nothing when WX is selected. The reply arrives in
     * onGetSuccessVipOrderQuery or onGetFailureVipOrderQuery.
     */
    public void QueryPayStata(){
        if (isSelectZFB){
            presenter = new VipOrderqueryPresenterImpl(this,this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("customerId",sp.getString("userId",""));
                jsonObject.put("reqsn",reqsn);
                jsonObject.put("trxid",trxid);
                jsonObject.put("orderNo",orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.GetVipOrderQuery(jsonObject);
        }
    }
    /**
     * Queries WX order state for the current user; the reply is delivered to onSuccessGetTLWXQUERY
     * or onFailureGetTLWXQUERY.
     */
    public void QueryWXStata(){
        tlwxQueryPresenter = new TLWXQueryPresenterImpl(this,this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", sp.getString("userId", ""));//用户id
            // The order number is read from the "orderNo" preference, which no shown code in this
            // class writes; an absent key sends an empty string.
            jsonObject.put("orderNo",sp.getString("orderNo",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tlwxQueryPresenter.GetTLWXqueryData(jsonObject);
    }
    /**
     * Shown only for a type 3 "processing" outcome; it builds a new dialog on every call whose
     * refresh button re-runs the query for the selected channel.
     */
    public void showPaying(){
        dialogPay = new VerticalDialog(this);
        dialogPay.setTitle("未能获得支付结果", getResources().getColor(R.color.text_color_3), 0);
        dialogPay.setMessage("      非常抱歉，我们暂未获得您的支付结果,如果已经扣款，请尝试刷新。\n      如果支付失败但已扣款，我们会在2个工作日内将扣款退回您的支付账户。", 0);
        dialogPay.setPositiveButton("刷新", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The refresh picks the query by the current channel flag; its reply goes through
                // the same outcome handlers, so a still-processing order shows this dialog again.
                if (isSelectZFB){
                    QueryPayStata();
                }else if (isSelectWX){
                    QueryWXStata();
                }
                dialogPay.dismiss();
            }
        });
        dialogPay.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogPay.dismiss();
            }
        });
        dialogPay.show();
    }
    //支付广播处理
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("VipPayActivity")) {
                // The "TLWX" extra is parsed into a TLWXQueryBean; any text Gson rejects goes to
                // the failure handler below.
                String TLWX = intent.getExtras().getString("TLWX");
                TLWXQueryBean tlwxQueryBean;
                try {
                    tlwxQueryBean = new Gson().fromJson(TLWX, TLWXQueryBean.class);
                } catch (JsonSyntaxException e) {
                    // A failed query forwards its message, not a reply.
                    onFailureGetTLWXQUERY(TLWX);
                    return;
                }
                // The state string is turned into a small code: "SUCCESS" 0, "FAIL" 1, "PAYING" 2,
                // "CANCEL" 3. For example "PAYING" gives 2 and reaches the processing branch; any
                // other string leaves -1, which matches no case, so nothing is shown.
                String state = tlwxQueryBean.getData().getState();
                int enumstate = -1;
                switch (state){
                    case "SUCCESS" :
                        enumstate = 0;
                        break;
                    case "FAIL" :
                        enumstate = 1;
                        break;
                    case "PAYING" :
                        enumstate = 2;
                        break;
                    case "CANCEL" :
                        enumstate = 3;
                        break;
                    default:
                        break;
                }

                switch (enumstate){
                    case 0: //交易成功
                        // A type 3 success first creates the visit on the server, and only after
                        // that does sendMsg message the doctor.
                        if (type == 3){
                            // Only the String onSuccess has a body; the failure and other success
                            // callbacks are empty, so a network failure leaves the screen
                            // unchanged.
                            ResultCallback resultCallback = new ResultCallback() {
                                @Override
                                public void onSuccess(InputStream is) {

                                }

                                @Override
                                public void onFailure(Exception o) {

                                }

                                @Override
                                public void onSuccess(byte[] s) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    Result result = null;
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        ResultParser rp = new ResultParser();
                                        result = rp.parse(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The parsed code is compared as an int, and only 100000 moves
                                    // on to sendMsg with the result payload.
                                    int state = Integer.parseInt(result.getCode());
                                    if (state == 100000){
                                        sendMsg(result.getResult());
                                    }
                                }
                            };
                            try {
                                // visitCreateParams is JSON text supplied by the caller; if it
                                // does not parse, the catch only logs and no visit is created.
                                JSONObject jsonObject = new JSONObject(visitCreateParams);
                                OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "visit/create", jsonObject, resultCallback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A membership success points the user to the member center; the
                            // button opens VipCenterActivity and closes this screen.
                            dialog.setSingleTitle("支付成功");
                            dialog.setSingleMessage("您的会员已经生效，请到会员中心查看。");
                            dialog.setPositiveSingleButton("去查看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent1 = new Intent(VipPayActivity.this,VipCenterActivity.class);
                                    startActivity(intent1);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 1: //交易失败
                        // A failed consultation payment only shows a toast and keeps this screen,
                        // so the user can pay again.
                        if (type == 3){
                            mToast.settext("支付失败");
                        }else{
                            dialog.setSingleTitle("交易失败");
                            dialog.setSingleMessage("交易失败，请重新支付。");
                            dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The buy-record screen is started, the caller gets result
                                    // code 1, and then this activity finishes.
                                    Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                                    startActivity(intent1);
                                    Intent intent = new Intent();
                                    VipPayActivity.this.setResult(1, intent);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 2: //交易处理中
                        // A consultation that is still processing gets a toast plus the refresh
                        // dialog from showPaying.
                        if (type == 3){
                            mToast.settext("交易处理中");
                            showPaying();
                        }else{
                            dialog.setSingleTitle("交易处理中");
                            dialog.setSingleMessage("交易处理中，请等待付款信息更新。");
                            dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                                    startActivity(intent1);
                                    Intent intent = new Intent();
                                    VipPayActivity.this.setResult(1, intent);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 3: //取消交易
                        // Cancellation is handled the same way for every type: a toast, and the
                        // screen stays open.
                        mToast.settext("支付已取消");
                        break;
                }
            }
        }
    };
    /**
     * Fills the labels and amounts from type and the intent extras, so it must run after onCreate
     * has read them.
     */
    private void initView(){
        Name = (TextView) findViewById(R.id.Name);
        Time = (TextView) findViewById(R.id.Time);
        PRICE = (TextView) findViewById(R.id.PRICE);
        // For type 3 the row captions are relabelled to doctor, consultation method and
        // consultation price.
        if (type == 3){
            Name.setText("问诊医生：");
            Time.setText("问诊方式：");
            PRICE.setText("问诊价格：");
        }
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择支付方式");
        vip_name = (TextView) findViewById(R.id.vip_name);
        vip_time = (TextView) findViewById(R.id.vip_time);
        vip_price = (TextView) findViewById(R.id.vip_price);
        if (type == 3){
            vip_name.setText(""+expertName);
            // visitMethod codes map to captions: "1" 图文问诊, "2" 视频问诊, "3" 语音通话; any other value
            // shows 无.
            if (visitMethod.equals("1")){
                vip_time.setText("图文问诊");
            }else if (visitMethod.equals("2")){
                vip_time.setText("视频问诊");
            }else if (visitMethod.equals("3")){
                vip_time.setText("语音通话");
            }else{
                vip_time.setText("无");
            }
            // The Double is concatenated as it is, so an amount of 99.0 shows "99.0元/年".
            vip_price.setText(amount+"元/年");
        }else{
            vip_name.setText(""+getIntent().getStringExtra("name"));
            // The "time" extra goes through getStrTime, which turns epoch milliseconds into
            // yyyy-MM-dd text or 暂无 when the extra is absent.
            vip_time.setText(""+getStrTime(getIntent().getStringExtra("time")));
            vip_price.setText(getIntent().getStringExtra("price")+"/年");
        }

        weixinvip_select = (ImageView) findViewById(R.id.weixinvip_select);
        weixinvip_select.setOnClickListener(this);
        // WX is drawn as selected at start, matching the initial value of isSelectWX.
        weixinvip_select.setBackgroundResource(R.drawable.weixin_select);
        zfbvip_select = (ImageView) findViewById(R.id.zfbvip_select);
        zfbvip_select.setOnClickListener(this);
        zfbvip_select.setBackgroundResource(R.drawable.weixin_unselect);
        pay_price = (TextView) findViewById(R.id.pay_price);
        to_paynow = (TextView) findViewById(R.id.to_paynow);
        if (type == 3){
            // For type 3 the price comes from the Double amount; otherwise the "price" extra
            // string is shown as it was passed in.
            pay_price.setText("￥"+amount);
        }else{
            pay_price.setText("￥"+getIntent().getStringExtra("price"));
        }
        to_paynow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            // Both channels launch PayActivity with the same order extras and differ only in
            // paytype and the preference writes.
            case R.id.to_paynow://支付
                if (isSelectWX){
                    // Only the WX path writes these preference flags; commit writes them
                    // synchronously, so they are stored before PayActivity starts.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isTLWXPAY",true);
                    editor.putInt("modeltype",1);//这里是从会员过来的，传1
                    editor.commit();
                    Intent intent = new Intent(VipPayActivity.this,PayActivity.class);
                    // For type 3, discountprice is put as a Double, while the other types put the
                    // "price" extra as a String, so PayActivity receives a different value type
                    // under the same key.
                    if (type == 3){
                        intent.putExtra("rightId",rightId);
                        intent.putExtra("type",3);
                        intent.putExtra("discountprice",amount);
                        intent.putExtra("doctorId",doctorId);
                        intent.putExtra("familyMemberId",familyMemberId);
                        intent.putExtra("visitMethod",visitMethod);
                        intent.putExtra("medicalCardId", medicalCardId);
                    }else{
                        intent.putExtra("mbrGroupId",mbrGroupId);
                        // Type 2 forwards the existing orderNo, and any other non-3 type is sent
                        // to PayActivity as type 1.
                        if (type == 2){
                            intent.putExtra("type",2);
                            intent.putExtra("orderNo",orderNo);
                        }else{
                            intent.putExtra("type",1);
                        }
                        intent.putExtra("discountprice",getIntent().getStringExtra("price"));
                    }
                    // paytype tells PayActivity which channel was chosen: 1 for WX here and 2 for
                    // ZFB below.
                    intent.putExtra("paytype",1);
                    // Request code 1 is the one onActivityResult checks before it queries the ZFB
                    // order.
                    startActivityForResult(intent,1);
                }else if (isSelectZFB){
                    Intent intent = new Intent(VipPayActivity.this,PayActivity.class);
                    if (type == 3){
                        intent.putExtra("rightId",rightId);
                        intent.putExtra("type",3);
                        intent.putExtra("discountprice",amount);
                        intent.putExtra("doctorId",doctorId);
                        intent.putExtra("familyMemberId",familyMemberId);
                        intent.putExtra("visitMethod",visitMethod);
                        intent.putExtra("medicalCardId", medicalCardId);
                    }else{
                        intent.putExtra("mbrGroupId",mbrGroupId);
                        if (type == 2){
                            intent.putExtra("type",2);
                            intent.putExtra("orderNo",orderNo);
                        }else{
                            intent.putExtra("type",1);
                        }
                        intent.putExtra("discountprice",getIntent().getStringExtra("price"));
                    }
                    intent.putExtra("paytype",2);
                    startActivityForResult(intent,1);
                }else{
                    mToast.settext("请选择支付方式");
                }
                break;
            case R.id.weixinvip_select:
                // Selecting a channel clears the other flag and swaps the two drawables so the UI
                // matches the flags.
                isSelectWX = true;
                isSelectZFB = false;
                weixinvip_select.setBackgroundResource(R.drawable.weixin_select);
                zfbvip_select.setBackgroundResource(R.drawable.weixin_unselect);
                break;
            case R.id.zfbvip_select:
                isSelectWX = false;
                isSelectZFB = true;
                weixinvip_select.setBackgroundResource(R.drawable.weixin_unselect);
                zfbvip_select.setBackgroundResource(R.drawable.weixin_select);
                break;
        }
    }

    /**
     * Treats cc_time as milliseconds since the epoch in decimal text and formats it as yyyy-MM-dd
     * in the device's default time zone; null returns 暂无. Text that is not a number makes
     * Long.valueOf throw NumberFormatException, which is not caught here.
     */
    public String getStrTime(String cc_time) {

        String re_StrTime = null;
        if (cc_time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
        } else {
            re_StrTime = "暂无";
        }
        return re_StrTime;

    }
    /**
     * Only a ZFB payment is followed up here, and only for request code 1 with result code 1;
     * every other result, and any result while WX is selected, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isSelectZFB){
            if (requestCode == 1){
                if (resultCode == 1){
                    // The identifiers are stored in fields, not just sent, so a later refresh from
                    // showPaying through QueryPayStata can repeat the same query.
                    reqsn = data.getStringExtra("reqsn");
                    trxid = data.getStringExtra("trxid");
                    orderNo = data.getStringExtra("orderNo");
                    presenter = new VipOrderqueryPresenterImpl(this,this);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("customerId",sp.getString("userId",""));
                        jsonObject.put("reqsn",reqsn);
                        jsonObject.put("trxid",trxid);
                        jsonObject.put("orderNo",orderNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.GetVipOrderQuery(jsonObject);
                }
            }
        }
    }

    /**
     * Maps the ZFB trxstatus to an outcome by testing the codes in order, where the first match
     * wins; a status not listed produces no UI at all.
     */
    @Override
    public void onGetSuccessVipOrderQuery(String jsonObject) {
        Log.d("会员订单查询", "" + jsonObject);
        VipOrderQueryBean vipOrderQueryBean = new Gson().fromJson(jsonObject,VipOrderQueryBean.class);
        if (vipOrderQueryBean.getData().getTrxstatus().equals("0000")) {//交易完成
            // A type 3 success runs the same visit/create and sendMsg sequence as the broadcast
            // path.
            if (type == 3){//如果是问诊就执行下面的逻辑
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onSuccess(InputStream is) {

                    }

                    @Override
                    public void onFailure(Exception o) {

                    }

                    @Override
                    public void onSuccess(byte[] s) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Result result = null;
                        try {
                            JSONObject json = new JSONObject(s);
                            ResultParser rp = new ResultParser();
                            result = rp.parse(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int state = Integer.parseInt(result.getCode());
                        if (state == 100000){
                            sendMsg(result.getResult());
                        }
                    }
                };
                try {
                    JSONObject jsonObject1 = new JSONObject(visitCreateParams);
                    OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "visit/create", jsonObject1, resultCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                dialog.setSingleTitle("支付成功");
                dialog.setSingleMessage("您的会员已经生效，请到会员中心查看。");
                dialog.setPositiveSingleButton("去查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this,VipCenterActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3045")
                || vipOrderQueryBean.getData().getTrxstatus().equals("3088")) {//交易超时
            // For type 3, non-success outcomes only show a toast, while the other types get a
            // dialog that leads to the buy-record screen.
            if (type == 3){
                mToast.settext("交易超时");
            }else{
                dialog.setSingleTitle("交易超时");
                dialog.setSingleMessage("交易超时，请重新支付订单。");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                        startActivity(intent1);
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3088")) {//余额不足
            if (type == 3){
                mToast.settext("余额不足");
            }else{
                dialog.setSingleTitle("余额不足");
                dialog.setSingleMessage("您的账号余额不足，请重新支付。");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                        startActivity(intent1);
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3999")) {//交易失败
            if (type == 3){
                mToast.settext("交易失败");
            }else{
                dialog.setSingleTitle("交易失败");
                dialog.setSingleMessage("交易失败，请重新支付。");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                        startActivity(intent1);
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("2008")) {//交易处理中
            if (type == 3){
                mToast.settext("交易处理中");
                showPaying();
            }else{
                dialog.setSingleTitle("交易处理中");
                dialog.setSingleMessage("交易处理中，请等待付款信息更新。");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                        startActivity(intent1);
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (vipOrderQueryBean.getData().getTrxstatus().equals("3050")) {//交易已撤销
            if (type == 3){
                mToast.settext("交易已撤销");
            }else{
                dialog.setSingleTitle("交易已撤销");
                dialog.setSingleMessage("交易已撤销。");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                        startActivity(intent1);
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Shows the presenter's message text as it is; the ""+ turns a null message into the text
     * "null" rather than failing.
     */
    @Override
    public void onGetFailureVipOrderQuery(String msg) {
        mToast.settext(""+msg);
    }

    /**
     * Sends the doctor a medicalCard message that carries the new visitId from the visit/create
     * result, then opens a one-to-one chat with that doctor. When the doctor is not yet a friend,
     * it adds the doctor as a friend first.
     */
    private  void sendMsg(JSONObject object){
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("fromAccount",sp.getString("userId",""));//发送人id
            jsondata.put("toAccount",doctorId);//接收人id
            JSONObject dataobject = new JSONObject();
            dataobject.put("msgType","medicalCard");//就诊卡消息
            dataobject.put("doctorId",doctorId);//医生id
            dataobject.put("customerId",sp.getString("userId",""));
            dataobject.put("medicalCardId",medicalCardId);
            dataobject.put("familyMemberId",familyMemberId);
            // object is the result payload from visit/create and must hold an integer visitId.
            dataobject.put("visitId",object.getInt("visitId"));
            // expertName is read from the intent again; it is the same extra that onCreate stored
            // in the field.
            dataobject.put("expertName",getIntent().getStringExtra("expertName"));
            dataobject.put("baseinfo",baseinfoJSON);
            // The inner object is put as its JSON text, so the data field is a string and not a
            // nested object.
            jsondata.put("data",dataobject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception o) {

            }

            @Override
            public void onSuccess(byte[] s) {

            }

            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a code of 100000 from sendCustomerMsg moves on to opening the chat.
                    int code = jsonObject.getInt("code");
                    if (code == 100000){
                        // The friendship check uses the FriendshipInfo singleton; a doctor who is
                        // already a friend gets the chat opened straight away.
                        if (FriendshipInfo.getInstance().isFriend(String.valueOf(doctorId))) {
                            Intent i = new Intent(VipPayActivity.this, ChatActivity.class);

                            i.putExtra("identify", String.valueOf(doctorId));
                            i.putExtra("type", TIMConversationType.C2C);

                            // Starts the chat with request code 1018 and then finishes this
                            // activity, so no result for 1018 comes back here.
                            VipPayActivity.this.startActivityForResult(i, 1018);
                            finish();
                        }else{
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                // The friend request uses flat keys with an index, so it describes
                                // a single item for the doctor.
                                jsonObject1.put("addFriendItemList[0].toAccount",doctorId);
                                jsonObject1.put("addFriendItemList[0].addSource","Andorid");
                                jsonObject1.put("fromAccount",sp.getString("userId",""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ResultCallback resultCallback1= new ResultCallback() {
                                @Override
                                public void onSuccess(InputStream is) {

                                }

                                @Override
                                public void onFailure(Exception o) {

                                }

                                @Override
                                public void onSuccess(byte[] s) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    try {
                                        JSONObject jsonObject2 = new JSONObject(s);
                                        // The chat opens only when the "data" boolean is true;
                                        // false, or a reply that fails to parse, leaves this
                                        // screen as it is.
                                        boolean isSuccess = jsonObject2.getBoolean("data");
                                        if (isSuccess){
                                            Intent i = new Intent(VipPayActivity.this, ChatActivity.class);

                                            i.putExtra("identify", String.valueOf(doctorId));
                                            i.putExtra("type", TIMConversationType.C2C);

                                            VipPayActivity.this.startActivityForResult(i, 1018);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // The friend request goes to txy/batchAddFriend, and its callback
                            // opens the chat only after the add succeeds.
                            OkHttpNetTask.post(true, UrlConfig.AIServiceUrl+"txy/batchAddFriend", jsonObject1, resultCallback1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The message post is sent after the callback is built; every later step runs inside that
        // callback.
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl+"txy/sendCustomerMsg", jsondata, resultCallback);
    }


    /**
     * Handles the TLWXQueryPresenter reply that QueryWXStata requested, using the same state codes
     * and outcomes as the broadcast receiver. Unlike the receiver, it does not catch a Gson parse
     * error.
     */
    @Override
    public void onSuccessGetTLWXQUERY(String object) {
        TLWXQueryBean tlwxQueryBean = new Gson().fromJson(object, TLWXQueryBean.class);
        String state = tlwxQueryBean.getData().getState();
        int enumstate = -1;
        switch (state){
            case "SUCCESS" :
                enumstate = 0;
                break;
            case "FAIL" :
                enumstate = 1;
                break;
            case "PAYING" :
                enumstate = 2;
                break;
            case "CANCEL" :
                enumstate = 3;
                break;
            default:
                break;
        }

        switch (enumstate){
            case 0: //交易成功
                // As in the receiver, a type 3 success creates the visit first and messages the
                // doctor only after a 100000 code.
                if (type == 3){
                    ResultCallback resultCallback = new ResultCallback() {
                        @Override
                        public void onSuccess(InputStream is) {

                        }

                        @Override
                        public void onFailure(Exception o) {

                        }

                        @Override
                        public void onSuccess(byte[] s) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            Result result = null;
                            try {
                                JSONObject json = new JSONObject(s);
                                ResultParser rp = new ResultParser();
                                result = rp.parse(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            int state = Integer.parseInt(result.getCode());
                            if (state == 100000){
                                sendMsg(result.getResult());
                            }
                        }
                    };
                    try {
                        JSONObject jsonObject = new JSONObject(visitCreateParams);
                        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "visit/create", jsonObject, resultCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    dialog.setSingleTitle("支付成功");
                    dialog.setSingleMessage("您的会员已经生效，请到会员中心查看。");
                    dialog.setPositiveSingleButton("去查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(VipPayActivity.this,VipCenterActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case 1: //交易失败
                // A type 3 failure only shows a toast; the other types get a dialog that leads to
                // the buy-record screen with result code 1.
                if (type == 3){
                    mToast.settext("支付失败");
                }else{
                    dialog.setSingleTitle("交易失败");
                    dialog.setSingleMessage("交易失败，请重新支付。");
                    dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                            startActivity(intent1);
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case 2: //交易处理中
                // A type 3 order that is still processing shows the refresh dialog again, so the
                // user can keep polling.
                if (type == 3){
                    mToast.settext("交易处理中");
                    showPaying();
                }else{
                    dialog.setSingleTitle("交易处理中");
                    dialog.setSingleMessage("交易处理中，请等待付款信息更新。");
                    dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(VipPayActivity.this, VipBuyRecordActivity.class);
                            startActivity(intent1);
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case 3: //取消交易
                // A cancelled order only shows a toast, for every type.
                mToast.settext("支付已取消");
                break;
        }
    }

    /**
     * Ignores msg and always shows the same fixed text; the broadcast receiver also lands here
     * when its JSON cannot be parsed.
     */
    @Override
    public void onFailureGetTLWXQUERY(String msg) {
        mToast.settext("查询订单状态失败");
    }
}

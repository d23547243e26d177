/*
 * Shows the cost breakdown of a personal insurance order and takes the user through paying for it
 * with WeChat Pay. onCreate resets the "isPaying" flag, may store a transaction number in the
 * shared "config" preferences, and then asks the order-detail presenter for the order. That
 * presenter's success callback fills the risk sections and totals, replaces the stored transaction
 * number and sets the price. Tapping the pay button while WeChat is selected sends the customer,
 * price and transaction number to the pay presenter, whose success callback builds a PayReq from
 * the response and hands it to the WeChat SDK. If the activity restarts with "isPaying" set, a
 * dialog offers to query the payment state by the stored transaction number.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.PersonalComprehensivePayBean;
import com.bralario.aihealth.javabean.PersonalPayQueryBean;
import com.bralario.aihealth.javabean.WXOrderDetailBean;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalComprehensivePayPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalComprehensivePayPresenterImpl;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalPayQueryPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalPayQueryPresenterImpl;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.WXOrderDetailPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.WXOrderDetailPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalComprehensivePayView;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalPayQueryView;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.WXOrderDetailView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人页面支付详情
 */

public class PersonalComprehensivePayActivity extends BaseActivity implements View.OnClickListener, PersonalComprehensivePayView, PersonalPayQueryView,WXOrderDetailView {
    private ImageView back_btn;
    /**
     * weixin_select is both the WeChat option label and its on/off toggle; its background drawable
     * tracks isselectweixin.
     */
    private TextView top_title, weixin_select;

    //一主险布局、二主险布局、附加险布局
    private LinearLayout first_zhuxian_ll, Sencond_zhuxian, fujia_ll;

    private TextView first_zhuxian_name_personalpay, first_01_name, first_zhuxian_01_price_personalpay,
            first_02_name, first_zhuxian_02_price_personalpay, sencond_zhuxian_name_personalpay, sencong_01_name,
            sencond_zhuxian_01_price_personalpay, sencong_02_name, sencond_zhuxian_02_price_personalpay,
            fujia_name_personalpay, fujia_baoe_name, fujia_price_personpay, allprice_personalpay, price_personalpay;
    private Button tpPay;

    /**
     * Order amount parsed in onSuccessGetWXOrderDetail; it stays 0.0 until that response arrives,
     * so a pay tap before then sends a price of 0.0.
     */
    private Double price = 0.0;
    /**
     * Starts selected; while it is false the pay button does nothing.
     */
    private boolean isselectweixin = true;

    private PersonalComprehensivePayPresenter presenter;
    private PersonalPayQueryPresenter Querypresenter;

    /**
     * Shared "config" preferences: userId is read for every request, and transNo, isPaying and
     * isTLWXPAY are written here.
     */
    private SharedPreferences sp;

    private ToastUtils mToast;
    private WXOrderDetailPresenter detailPresenter;

    private VerticalDialog dialog;

    /**
     * Read from the launching intent; when true, onCreate keeps whatever transNo is already stored
     * instead of copying one from the intent.
     */
    private boolean isFirstOrder =false;
    private String personalMemberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_comprehensive_pay2);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Cleared on every creation, so the result dialog in onRestart appears only after the flag
        // is set to true again.
        editor.putBoolean("isPaying", false);
        isFirstOrder =getIntent().getBooleanExtra("isFirstOrder",false);
        // Only a non-first order copies transNo from the intent; onSuccessGetWXOrderDetail
        // overwrites it in either case.
        if(!isFirstOrder){
            editor.putString("transNo", getIntent().getStringExtra("transNo"));
        }
        // commit writes synchronously, so the requests built below read the values just stored.
        editor.commit();

        mToast = new ToastUtils(this);

        // Each presenter takes this activity as its view and reports back through the matching
        // onSuccess or onFailure callback below.
        Querypresenter = new PersonalPayQueryPresenterImpl(this, this);

        detailPresenter = new WXOrderDetailPresenterImpl(this, this);

        initView();
        initData();
    }


    /**
     * Requests the order detail for the member id from the intent and the stored userId; the
     * result arrives in onSuccessGetWXOrderDetail or onFailureGetWXOrderDetail.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("personalMemberId",getIntent().getStringExtra("personalMemberId"));
            object.put("customerId", sp.getString("userId", ""));
            object.put("tradeType", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        detailPresenter.GetWXOrderDetailData(object);
    }

    private void initView() {

        first_zhuxian_ll = (LinearLayout) findViewById(R.id.first_zhuxian_ll);
        first_zhuxian_name_personalpay = (TextView) findViewById(R.id.first_zhuxian_name_personalpay);
        first_01_name = (TextView) findViewById(R.id.first_01_name);
        first_zhuxian_01_price_personalpay = (TextView) findViewById(R.id.first_zhuxian_01_price_personalpay);
        first_02_name = (TextView) findViewById(R.id.first_02_name);
        first_zhuxian_02_price_personalpay = (TextView) findViewById(R.id.first_zhuxian_02_price_personalpay);

        Sencond_zhuxian = (LinearLayout) findViewById(R.id.Sencond_zhuxian);
        sencond_zhuxian_name_personalpay = (TextView) findViewById(R.id.sencond_zhuxian_name_personalpay);
        sencong_01_name = (TextView) findViewById(R.id.sencong_01_name);
        sencond_zhuxian_01_price_personalpay = (TextView) findViewById(R.id.sencond_zhuxian_01_price_personalpay);
        sencong_02_name = (TextView) findViewById(R.id.sencong_02_name);
        sencond_zhuxian_02_price_personalpay = (TextView) findViewById(R.id.sencond_zhuxian_02_price_personalpay);

        fujia_name_personalpay = (TextView) findViewById(R.id.fujia_name_personalpay);
        fujia_baoe_name = (TextView) findViewById(R.id.fujia_baoe_name);
        fujia_price_personpay = (TextView) findViewById(R.id.fujia_price_personpay);
        fujia_ll = (LinearLayout) findViewById(R.id.fujia_ll);

        allprice_personalpay = (TextView) findViewById(R.id.allprice_personalpay);

        weixin_select = (TextView) findViewById(R.id.weixin_select_personalpay);
        weixin_select.setOnClickListener(this);

        price_personalpay = (TextView) findViewById(R.id.price_personalpay);

        tpPay = (Button) findViewById(R.id.tpPay);
        tpPay.setOnClickListener(this);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("支付页面");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this screen, for example from the WeChat app; the
        // dialog opens only if isPaying is true in preferences.
        if (sp.getBoolean("isPaying", false)) {
            showDialog();
        }
    }

    /**
     * Builds a new dialog on every call, so each call shows a fresh dialog.
     */
    public void showDialog() {
        dialog = new VerticalDialog(this);
        dialog.setTitle("支付结果", getResources().getColor(R.color.text_color_3),0);
        dialog.setMessage("支付结果还在查询中，请刷新再试。如已扣款，请点击取消，并稍后再‘我的保险-我的保单’中查看保单信息。",0);
        dialog.setPositiveButton("刷新", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", sp.getString("userId", ""));
                    // The query uses the transNo last stored, normally the one from the
                    // order-detail response.
                    jsonObject.put("transNo", sp.getString("transNo", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Its answer goes to onSuccessGetPersonalPayQuery, which calls showDialog again
                // for "PAYING", so the user can keep refreshing until the state changes.
                Querypresenter.GetPersonalPayQuery(jsonObject);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens MainActivity without finishing this activity.
                Intent intent = new Intent(PersonalComprehensivePayActivity.this, MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.weixin_select_personalpay:
                // Toggles the selection and swaps the drawable to match.
                if (isselectweixin) {
                    weixin_select.setBackgroundResource(R.drawable.weixin_unselect);
                    isselectweixin = false;
                } else {
                    weixin_select.setBackgroundResource(R.drawable.weixin_select);
                    isselectweixin = true;
                }
                break;

            case R.id.tpPay:
                if (isselectweixin) {
                    // A new pay presenter is created on each tap.
                    presenter = new PersonalComprehensivePayPresenterImpl(this, this);

                    JSONObject object = new JSONObject();
                    try {
                        object.put("customerId", sp.getString("userId", ""));
                        // price is put as a number, for example 128.0 when the amount string was
                        // "128.00".
                        object.put("price", price);
                        object.put("tradeType", "APP");
                        object.put("personalMemberId", getIntent().getStringExtra("personalMemberId"));
                        object.put("transNo", sp.getString("transNo", ""));
                        if (isFirstOrder){
                            // Clears the flag once a pay request has been built.
                            isFirstOrder =false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    presenter.GetPersonalData(object);

                }
                break;
        }
    }

    @Override
    public void onSuccessGetPersonalData(String responseData) {
        Log.d("创建微信支付接口回调", responseData);

        // The payment fields come from bean.getData(); each PayReq field below is copied from the
        // server response unchanged.
        PersonalComprehensivePayBean bean = new Gson().fromJson(responseData, PersonalComprehensivePayBean.class);
//        第一步：通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);

        SharedPreferences.Editor editor = sp.edit();
        // isTLWXPAY is stored as false before WeChat is launched.
        editor.putBoolean("isTLWXPAY", false);
        editor.commit();

//        第二步：将应用的AppId注册到微信
        boolean registerresult = mIWXAPI.registerApp(AppConfig.APP_ID);
        Log.d("创建微信支付注册", "" + registerresult);
//第三步：调用微信支付
        PayReq request = new PayReq();
        request.appId = bean.getData().getAppId();
        request.partnerId = bean.getData().getPartnerId();
        request.prepayId = bean.getData().getPrepayId();
        request.packageValue = bean.getData().getPackages();
        request.nonceStr = bean.getData().getNonceStr();
        request.timeStamp = bean.getData().getTimeStamp();
        request.sign = bean.getData().getPaySign();
        // sendReq only hands the request to WeChat, and its boolean is just logged; the payment
        // outcome is checked later through the query dialog.
        boolean sendrequensult = mIWXAPI.sendReq(request);
        Log.d("起吊微信支付入口", "" + sendrequensult);
    }

    @Override
    public void onFailureGetPersonalData(String responseData) {
        mToast.settext("微信支付，订单创建失败");
        Log.d("创建微信支付接口回调", responseData);
    }

    @Override
    public void onSuccessGetPersonalPayQuery(String responseData) {
        Log.d("微信支付订单查询", responseData);
        PersonalPayQueryBean bean = new Gson().fromJson(responseData, PersonalPayQueryBean.class);
        // Any state other than the three listed leaves the screen unchanged.
        switch (bean.getData().getState()) {
            case "SUCCESS":
//                保单生成
                mToast.settext("付费成功，稍后您可以在我的保险—我的保单中查询保单信息");
                // On success the user is taken to MainActivity, and this activity stays on the
                // back stack.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case "PAYING":
                showDialog();
                break;
            case "FAIL":
                mToast.settext("付款失败，请重新支付");
                break;
        }
    }

    @Override
    public void onFailureGetPersonalPayQuery(String responseData) {
        mToast.settext("微信支付订单查询失败");
    }

    @Override
    public void onSuccessGetWXOrderDetail(String response) {
        Log.d("微信订单详情", response);
        WXOrderDetailBean bean = new Gson().fromJson(response, WXOrderDetailBean.class);

        SharedPreferences.Editor editor =sp.edit();
        // A null transNo is stored as an empty string, which replaces any number saved in
        // onCreate.
        if(bean.getData().getTransNo() !=null){
            editor.putString("transNo", bean.getData().getTransNo());
        }else {
            editor.putString("transNo", "");
        }
        editor.commit();

        //一主险
        if (bean.getData().getFirstRiskPolicyId() != null) {
            first_zhuxian_ll.setVisibility(View.VISIBLE);
            first_zhuxian_name_personalpay.setText("" + bean.getData().getFirstRiskName());
            first_01_name.setText("" + bean.getData().getFirstRiskFirstDutyName());
            first_zhuxian_01_price_personalpay.setText("" + bean.getData().getFirstRiskFirstAmount());
            first_02_name.setText("" + bean.getData().getFirstRiskSecondDutyName());
            first_zhuxian_02_price_personalpay.setText("" + bean.getData().getFirstRiskSecondAmount());
        }
        //二主险
        if (bean.getData().getSecondRiskPolicyId() != null) {
            Sencond_zhuxian.setVisibility(View.VISIBLE);
            sencond_zhuxian_name_personalpay.setText("" + bean.getData().getSecondRiskName());
            sencong_01_name.setText("" + bean.getData().getSecondRiskfirstDutyName());
            sencond_zhuxian_01_price_personalpay.setText("" + bean.getData().getSecondRiskFirstAmount());
            sencong_02_name.setText("" + bean.getData().getSecondRiskSecondDutyName());
            sencond_zhuxian_02_price_personalpay.setText("" + bean.getData().getSecondRiskSecondAmount());
        }
        //附加险
        if (bean.getData().getAdditionPolicyId() != null) {
            fujia_ll.setVisibility(View.VISIBLE);
            fujia_name_personalpay.setText("" + bean.getData().getAdditionPolicyName());
            fujia_baoe_name.setText("" + bean.getData().getAdditionDutyName());


            fujia_price_personpay.setText("" + bean.getData().getAdditionInsuranceamount());
        }

        // Both total labels show the raw amount string with a yuan sign, for example "128.00"
        // becomes "￥128.00".
        allprice_personalpay.setText("￥" + bean.getData().getAmount());
        price_personalpay.setText("￥" + bean.getData().getAmount());

        // Parsed so the pay request sends a number: "128.00" gives 128.0.
        price = Double.parseDouble(bean.getData().getAmount());
    }

    @Override
    public void onFailureGetWXOrderDetail(String response) {
        Log.d("微信订单详情", response);
        // Shows the raw response text as the toast message.
        mToast.settext("" + response);
    }
}

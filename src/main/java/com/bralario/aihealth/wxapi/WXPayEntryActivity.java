/*
 * Receives the result of a WeChat payment and turns it into a server-side order check. onCreate
 * and onNewIntent hand the incoming intent to the WeChat API, which calls onResp. onResp picks a
 * query from the errCode, the isTLWXPAY and modeltype flags in the "config" SharedPreferences, and
 * the userId, transNo or orderNo stored there. The direct WeChat query answers through the
 * PersonalPayQueryView callbacks, which show a toast, record isPaying and finish. The TLWX query
 * answers through the TLWX callbacks, which forward the raw reply as a broadcast and finish.
 */
package com.bralario.aihealth.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.javabean.PersonalPayQueryBean;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalPayQueryPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.PersonalPayQueryPresenterImpl;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.TLWXQueryPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.TLWXQueryPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.PersonalPayQueryView;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.TLWXQueryView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, PersonalPayQueryView, TLWXQueryView {

    /**
     * Created in onCreate with AppConfig.APP_ID; onNewIntent reuses it, so it relies on onCreate
     * having run first.
     */
    private IWXAPI api;
    private ToastUtils mToast;
    //微信支付订单查询Presenter
    private PersonalPayQueryPresenter presenter;
    /**
     * The "config" preferences supply the routing flags and order ids read in onResp; editor is
     * used only to store isPaying.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    //通联微信订单查询Presenter
    private TLWXQueryPresenter tlwxQueryPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        mToast = new ToastUtils(this);
        sp = getSharedPreferences("config",MODE_PRIVATE);
        editor = sp.edit();
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);

        // handleIntent reads the payment result from the launching intent and calls onResp on this
        // object; an exception is only printed, and the activity stays open.
        try {
            api.handleIntent(getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer result instead of the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK, ERR_USER_CANCEL and ERR_COMM are handled; any other code reaches default,
        // which neither queries nor finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                mToast.settext("支付成功");
                Log.d("支付成功后", resp.openId + "");

                // A missing isTLWXPAY counts as false and selects the direct WeChat query keyed by
                // transNo; true selects the TLWX query keyed by orderNo.
                if(!sp.getBoolean("isTLWXPAY",false)){//微信支付
                    presenter=new PersonalPayQueryPresenterImpl(this,this);
                    JSONObject object=new JSONObject();
                    try {
                        // Missing preference values are sent as empty strings; they do not stop
                        // the request.
                        object.put("customerId",sp.getString("userId",""));
                        object.put("transNo",sp.getString("transNo",""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Nothing in this branch finishes the activity; that is left to the
                    // PersonalPayQueryView callbacks.
                    presenter.GetPersonalPayQuery(object);
                }else{//通联微信
                    // modeltype 1 starts the TLWX query and 2 closes at once. Any other value,
                    // including the default 0, does nothing and leaves the activity open.
                    int modeltype=sp.getInt("modeltype",0);
                    switch (modeltype){
                        case 1:
                            tlwxQueryPresenter = new TLWXQueryPresenterImpl(this, this);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("customerId", sp.getString("userId", ""));
                                jsonObject.put("orderNo", sp.getString("orderNo", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tlwxQueryPresenter.GetTLWXqueryData(jsonObject);
                            break;
                        case 2:
                            finish();
                            break;
                            default:
                                break;
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Declared in the scope of the whole switch block, so the ERR_COMM case assigns it
                // without redeclaring; declaring it again there would not compile.
                int modeltype=sp.getInt("modeltype",0);
                switch (modeltype){
                    case 1:
                        // For a cancelled TLWX payment the order is still queried; for a direct
                        // WeChat payment the user only sees a cancel toast.
                        if(sp.getBoolean("isTLWXPAY",false)) {
                            tlwxQueryPresenter = new TLWXQueryPresenterImpl(this, this);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("customerId", sp.getString("userId", ""));
                                jsonObject.put("orderNo", sp.getString("orderNo", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tlwxQueryPresenter.GetTLWXqueryData(jsonObject);
                        }else {
                            mToast.settext("取消支付");
                        }
                        // Unlike the success path, finish() runs right after the query starts, so
                        // the TLWX callbacks may arrive while the activity is already finishing.
                        finish();
                        break;
                    case 2:
                        finish();
                        break;
                        default:
                            break;
                }
                break;
            // A communication error is handled like ERR_OK without the success toast: the order is
            // queried rather than assumed failed.
            case BaseResp.ErrCode.ERR_COMM:
                if(!sp.getBoolean("isTLWXPAY",false)) {
                    presenter=new PersonalPayQueryPresenterImpl(this,this);
                    JSONObject object=new JSONObject();
                    try {
                        object.put("customerId",sp.getString("userId",""));
                        object.put("transNo",sp.getString("transNo",""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.GetPersonalPayQuery(object);
                }else {
                    modeltype=sp.getInt("modeltype",0);
                    switch (modeltype){
                        case 1:
                            tlwxQueryPresenter = new TLWXQueryPresenterImpl(this, this);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("customerId", sp.getString("userId", ""));
                                jsonObject.put("orderNo", sp.getString("orderNo", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tlwxQueryPresenter.GetTLWXqueryData(jsonObject);
                            break;
                        case 2:
                            finish();
                            break;
                            default:
                                break;
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccessGetPersonalPayQuery(String data) {
        Log.d("微信支付订单查询",data);
        Gson gson = new Gson();
        PersonalPayQueryBean bean=gson.fromJson(data,PersonalPayQueryBean.class);
        String state=bean.getData().getState();
        // SUCCESS opens MainActivity, PAYING stores isPaying=true and FAIL stores isPaying=false,
        // and each of these finishes. Any other state stores nothing and leaves the activity open.
        switch (state){
            case "SUCCESS":
                mToast.settext("付费成功，稍后您可以在我的保险—我的保单中查询保单信息");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case "PAYING":
                // commit writes synchronously, so the flag is saved before finish() runs.
                editor.putBoolean("isPaying",true);
                editor.commit();
                finish();
                break;
            case "FAIL":
                mToast.settext("付款失败，请重新支付");
                editor.putBoolean("isPaying",false);
                editor.commit();
                finish();
                break;
        }
    }

    @Override
    public void onFailureGetPersonalPayQuery(String data) {
        // A failed query shows a toast and closes without changing isPaying.
        mToast.settext("微信支付订单查询失败");
        Log.d("微信支付订单查询",data);
        finish();
    }

    @Override
    public void onSuccessGetTLWXQUERY(String data) {
        Log.d("通联微信支付订单查询",data);
        // The raw reply goes out as a broadcast with action "VipPayActivity" and extra "TLWX". The
        // failure callback sends the same action and key, so a receiver must read the data to tell
        // success from failure.
        Intent intent=new Intent("VipPayActivity");
        intent.putExtra("TLWX",data);
        sendBroadcast(intent);

        finish();

    }

    @Override
    public void onFailureGetTLWXQUERY(String data) {
        Intent intent=new Intent("VipPayActivity");
        intent.putExtra("TLWX",data);
        sendBroadcast(intent);
        finish();
    }
}

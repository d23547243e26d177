/*
 * Runs a group quit request. On creation it fetches the quit details for the group and applicant
 * ids passed in the launching intent, then lets the user confirm with an SMS code. Requests go
 * through ResultPresenter, and executeResult handles each reply by its request code: 2 fills the
 * summary and stores the mobile number, 7 stores exp and token and starts a 60-second resend
 * countdown, and 4 finishes with result code 1008. The code check is a direct OkHttpNetTask post,
 * and its success sends request 4. The fields mobile, exp, token and code carry state between
 * these steps and are sent back in later request bodies.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.ArithDialog;
import com.bralario.aihealth.customview.TuibaoDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TuibaoActivity extends BaseActivity implements View.OnClickListener ,ResultView{

    private ImageView back_btn;

    private Button surebtn;
    private Button cancelbtn;
    private Button method_btn;

    private TextView groupname_tv;
    private TextView policycode_tv;
    private TextView has_lipei_amount;
    private TextView total_amount;
    private TextView top_title;

    private TuibaoDialog tuibaodialog;

    /**
     * Start empty. mobile is filled by the reply to request 2, exp and token by request 7, and
     * code from the dialog input when the user confirms.
     */
    private String mobile ="";
    private String exp ="";
    private String token ="";
    private String code ="";

    private ResultPresenter resultPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);

        setContentView(R.layout.tuibao_layout);
        initView();

        // Request code 2 selects the summary branch of executeResult.
        resultPresenter.getResult(2, UrlConfig.AIServiceUrl + "group/quit/acceptance", configQuitBaoParams());
    }

    private void initView() {
        top_title = (TextView)findViewById(R.id.top_title);
        groupname_tv = (TextView)findViewById(R.id.groupname_tv);
        policycode_tv = (TextView)findViewById(R.id.policycode_tv);
        has_lipei_amount = (TextView)findViewById(R.id.has_lipei_amount);
        total_amount = (TextView)findViewById(R.id.total_amount);
        back_btn = (ImageView)findViewById(R.id.back_btn);
        surebtn = (Button)findViewById(R.id.surebtn);
        cancelbtn = (Button)findViewById(R.id.cancelbtn);
        method_btn = (Button)findViewById(R.id.method_btn);

        top_title.setText("退保申请");

        back_btn.setOnClickListener(this);

        surebtn.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        method_btn.setOnClickListener(this);
    }

    Timer messageTimer;
    /**
     * Created during field initialization on the main thread, so work posted to it runs there.
     * Timer tasks run on a background thread and must not touch views directly.
     */
    Handler timerHandler = new Handler();
    /**
     * Each tick runs one second apart, decrements count on the main thread and passes it to
     * updateSencondlable. The first tick shows "59s"; the sixtieth tick reaches 0 and re-enables
     * the button.
     */
    class SecondCounter extends TimerTask {
        int count = 60;
        @Override
        public void run() {
            timerHandler.post(new Runnable() {
                public void run() {
                    --count;
                    updateSencondlable(count);
                }
            });
        }
    };
    /**
     * At zero, the send button is re-enabled with its original label, and the timer is cancelled
     * and dropped, which stops further ticks. Any other value keeps the button disabled and shows
     * the seconds left. tuibaodialog is set here because the timer starts only after a send from
     * that dialog.
     */
    public void updateSencondlable(int count) {
        if (count == 0) {
            tuibaodialog.setButtonStatus(true, "获取验证码");
            messageTimer.cancel();
            messageTimer = null;
        } else {
            tuibaodialog.setButtonStatus(false, count + "s");
        }
    }

    private JSONObject configQuitBaoParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId",getIntent().getStringExtra("groupId"));
            jsonObject.put("applicantId",getIntent().getStringExtra("applicantId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Body for the code check: the mobile number stored from request 2, the typed code, and exp
     * and token from request 7.
     */
    private JSONObject configOldPhoneParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone",mobile);
            jsonObject.put("verifyCode",code);
            jsonObject.put("exp",exp);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    JSONObject configSendcodeParams(String phonenumber){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone",phonenumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Body for request 4: the same four verification fields plus the group and applicant ids from
     * the launching intent.
     */
    JSONObject configQuitParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verifyCode",code);
            jsonObject.put("exp",exp);
            jsonObject.put("token",token);
            jsonObject.put("mobilePhone",mobile);
            jsonObject.put("groupId",getIntent().getStringExtra("groupId"));
            jsonObject.put("applicantId",getIntent().getStringExtra("applicantId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.method_btn:
                ArithDialog arithDialog = new ArithDialog(this);
                arithDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                arithDialog.show();
                break;
            case R.id.cancelbtn:
                finish();
                break;
            case R.id.surebtn:
                tuibaodialog = new TuibaoDialog(this);
                // Prefills the dialog with the number from request 2. If that reply has not
                // arrived yet, mobile is still empty.
                tuibaodialog.setPhonenumber(mobile);
                tuibaodialog.setSendCodeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the code to the number currently shown in the dialog. The reply
                        // comes back through executeResult as request 7.
                        resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams(tuibaodialog.getPhone()));
                    }
                });
                // As in SettingsActivity, the positive button only closes the dialog and the
                // negative button confirms.
                tuibaodialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                tuibaodialog.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        code = tuibaodialog.getCode();
                        // An empty code is rejected locally with a toast and no request is sent,
                        // so the dialog stays open.
                        if (code.length()==0){
                            Toast.makeText(TuibaoActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        }else {
                            OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Request 4 is sent only when the reply's code equals
                                        // 100000 and its data is true, and only then does the
                                        // dialog close. A reply with any other code is dropped
                                        // without a message.
                                        if (Integer.parseInt(jsonObject.getString("code"))==100000){
                                            if (jsonObject.getBoolean("data")){
                                                resultPresenter.getResult(4, UrlConfig.AIServiceUrl + "group/quit/detail", configQuitParams());
                                                tuibaodialog.dismiss();
                                            }else {
                                                Toast.makeText(TuibaoActivity.this,"验证码校验失败",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSuccess(byte[] response) {

                                }

                                @Override
                                public void onSuccess(InputStream response) {

                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    // A network failure shows the same message as a rejected code.
                                    Toast.makeText(TuibaoActivity.this,"验证码校验失败",Toast.LENGTH_SHORT).show();
                                }
                            };
                            OkHttpNetTask.post(true,UrlConfig.AIServiceUrl+"verifycode/validateVerifyCode",configOldPhoneParams(),callback);
                        }
                    }
                });
                tuibaodialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( getLocalClassName() );
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( getLocalClassName() );
        MobclickAgent.onPause(this);
    }

    @Override
    public void executeResult(JSONObject result, int requestTasks) {
        if (requestTasks == 2) {
            try {
                // "0.00" gives two decimals and keeps a leading zero: 0.5 formats as "0.50", 12.3
                // as "12.30".
                DecimalFormat df =new DecimalFormat("0.00");
                groupname_tv.setText(result.getString("groupName"));
                // contractCode is inserted into the R.string.policycode format string.
                String policy_code = String.format(getResources().getString(R.string.policycode), String.valueOf(result.getString("contractCode")));
                policycode_tv.setText(policy_code);
                // Zero is handled separately and shown as "0.00".
                if (result.getDouble("claimAmount")==0) {
                    has_lipei_amount.setText(String.valueOf("0.00") + "元");
                } else {
                    // The amount is read as a string and parsed again before formatting, so "12.3"
                    // is shown as "12.30元".
                    has_lipei_amount.setText(String.valueOf(df.format(Double.valueOf(result.getString("claimAmount"))))+"元");
                }

                total_amount.setText(String.valueOf(df.format(Double.valueOf(result.getString("totalRefundAmount"))))+"元");
                // Kept for the dialog prefill and for the verification and quit request bodies.
                mobile = result.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestTasks==7){
            try {
                exp = result.getString("exp");
                token = result.getString("token");
                // Cancelling any running timer before scheduling a new one keeps only one
                // countdown when the code is sent again. The first tick comes after one second.
                if (null != messageTimer) {
                    messageTimer.cancel();
                }
                messageTimer = new Timer();
                messageTimer.schedule(new SecondCounter(), 1000, 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestTasks == 4){
            Intent intent = new Intent();
            // Result code 1008 goes back to the activity that started this one for a result.
            setResult(1008,intent);
            finish();
        }
    }

    @Override
    public void onLoginFailure(String reason) {
        Toast.makeText(TuibaoActivity.this,reason,Toast.LENGTH_SHORT).show();
        // Shows the reason as a toast, then hands over to MyApplication.relogin.
        MyApplication.relogin(TuibaoActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks post updates after the activity is gone.
        if (null != messageTimer) {
            messageTimer.cancel();
            messageTimer = null;;
        }
    }

    @Override
    public void showLoadFailMsg(String promptMsg) {

    }
}

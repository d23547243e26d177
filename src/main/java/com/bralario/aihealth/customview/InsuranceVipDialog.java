/*
 * Shows a bottom-anchored sheet where the user enters a mobile number, requests a verification
 * code, and submits the number with the code for insurance membership verification. A code request
 * goes through ResultPresenter with request index 7. Its reply arrives in executeResult, which
 * keeps exp and token and starts a Timer whose SecondCounter runs a 60-second countdown on the
 * request label. Submitting does not call the server itself. It packs the number, code, exp and
 * token into a Message with what 3 and sends it to the caller's Handler, then resets the countdown
 * and clears both inputs.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceVipDialog extends Dialog implements View.OnClickListener, ResultView {
    private TextView yanzhengName;
    private Button yzhy_back;
    private EditText inputNumber_et;
    private EditText inputcheck_et;
    private TextView checkvip_tv;
    private View view;
    private String number = "";
    private String checkNumber ="";
    private String code = "";
    /**
     * exp and token come from the send-code reply and are forwarded with the submit message; they
     * stay empty strings if no reply has arrived.
     */
    private String exp = "";
    private String token = "";
    /**
     * The caller's handler receives the what 3 submit message, and the dialog does nothing further
     * with the verification itself.
     */
    private Handler mHandler;
    private ToastUtils mToast;
    private Context context;
    private ResultPresenter resultPresenter;
    private TextView getCheckNumber;
    /**
     * Non-null only while a countdown runs; updateSencondlable(0) cancels it and sets it back to
     * null.
     */
    Timer messageTimer;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * dialog; SecondCounter uses it to move label updates off the Timer thread.
     */
    Handler timerHandler = new Handler();

    public InsuranceVipDialog(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        getLayoutInflater();
        view = LayoutInflater.from(context).inflate(R.layout.checkvip_item_layout, null);
        this.setContentView(view);
         yanzhengName = (TextView)view.findViewById(R.id.yanzhengName);
        yanzhengName.setText("保险会员验证");
        resultPresenter = new ResultPresenterImpl(this);
        mToast = new ToastUtils(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        getWindow().setAttributes(lp);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 设置对话框的位置
        window.setBackgroundDrawableResource(R.drawable.vipprivilegedialog_bg);
        window.setWindowAnimations(R.style.checkvipDialog);

        initView();
    }
    protected InsuranceVipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public void initView() {
        yzhy_back = (Button) view.findViewById(R.id.yzhy_back);
        yzhy_back.setOnClickListener(this);
        inputNumber_et = (EditText) view.findViewById(R.id.inputNumber_et);
        inputcheck_et = (EditText) view.findViewById(R.id.inputcheck_et);
        getCheckNumber = (TextView) view.findViewById(R.id.getCheckNumber);
        getCheckNumber.setOnClickListener(this);
        checkvip_tv = (TextView) view.findViewById(R.id.checkvip_tv);
        checkvip_tv.setOnClickListener(this);
        // Looks up the platform title divider by name; the null check covers themes without it,
        // and when it exists it is made transparent.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yzhy_back:
                dismiss();
                break;
            case R.id.getCheckNumber:
                // On a failed StringUtil.isMobileNO check a toast is shown and no request is sent.
                if (!StringUtil.isMobileNO(inputNumber_et.getText().toString())) {
                    Toast.makeText(getContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Index 7 lets executeResult recognise this reply. The button stays enabled until
                // the first countdown tick, so taps before the reply send further requests.
                resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());

                break;
            case R.id.checkvip_tv:
                number = inputNumber_et.getText().toString();
                checkNumber = inputcheck_et.getText().toString();
                // Submitting checks only for an 11-character number and a non-empty code; the
                // isMobileNO check applies only to code requests.
                if (number.length() != 11) {
                    mToast.settext("请输入正确的手机号");
                    return;
                }
                if (checkNumber.length() == 0) {
                    mToast.settext("请输入验证码");
                    return;
                }
                Message msg = new Message();
                msg.what = 3;
                Bundle arg = new Bundle();
                arg.putString("number",number);
                arg.putString("checkNumber",checkNumber);
                arg.putString("exp",exp);
                arg.putString("token",token);
                msg.setData(arg);
                // The caller's handler reads the Bundle keys number, checkNumber, exp and token.
                mHandler.sendMessage(msg);
                // Passing 0 re-enables the code button, restores its label and cancels any running
                // timer, so a new code can be requested after submitting.
                updateSencondlable(0);
                inputNumber_et.setText("");
                inputcheck_et.setText("");
                break;
        }
    }

    @Override
    public void executeResult(JSONObject jsonObject, int index) {
        // Each successful reply cancels any previous Timer before starting a new one, so only one
        // timer counts at a time.
        if (index == 7) {
            try {
                exp = jsonObject.getString("exp");
                token = jsonObject.getString("token");
                if (messageTimer != null) {
                    messageTimer.cancel();
                }
                messageTimer = new Timer();
                // First tick after 1000 ms, then one every 1000 ms.
                messageTimer.schedule(new SecondCounter(), 1000, 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the send-code body with the single key mobilePhone from the current input; on
     * JSONException the stack trace is printed and the object is returned as it stands.
     */
    JSONObject configSendcodeParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("mobilePhone", inputNumber_et.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

        /*计时器*/
    class SecondCounter extends TimerTask {
        /**
         * count is decremented before display, so the first tick, one second after the reply,
         * shows 59s. The sixtieth tick reaches 0, which re-enables the button and stops the timer.
         */
        int count = 60;

        @Override
        public void run() {
            // Timer tasks run on the Timer's own thread, so the decrement and label update are
            // posted to timerHandler; count is therefore only changed on that handler's thread.
            timerHandler.post(new Runnable() {
                @Override
                public void run() {
                    count--;
                    updateSencondlable(count);
                }
            });
        }
    }

    /**
     * Any count other than 0 is shown with an s suffix and keeps the button disabled; for example,
     * 45 shows 45s.
     */
    public void updateSencondlable(int count) {
        if (count == 0) {
            getCheckNumber.setEnabled(true);
            getCheckNumber.setText("获取验证码");
            if (messageTimer != null) {
                messageTimer.cancel();
            }
            messageTimer = null;
        } else {
            getCheckNumber.setText(count + "s");
            getCheckNumber.setEnabled(false);
        }
    }

    @Override
    public void onLoginFailure(String flage) {

    }

    @Override
    public void showLoadFailMsg(String flage) {

    }


}

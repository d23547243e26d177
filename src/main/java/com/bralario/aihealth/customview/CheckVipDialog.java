/*
 * A bottom-anchored dialog that collects a mobile number and a verification code, requests the
 * code from the service, and hands the entered values to the owner's Handler. The get-code tap
 * validates the number, starts a 60-second countdown on the button and sends request 7 through the
 * presenter. The reply reaches executeResult, which keeps its exp and token. Submitting packs
 * number, code, exp and token into a Message with what 0, then resets the button and clears both
 * inputs.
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
import android.view.ViewGroup;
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

public class CheckVipDialog extends Dialog implements View.OnClickListener, ResultView {


    private Context context;

    public CheckVipDialog(Context context, int theme) {
        super(context, theme);
        getLayoutInflater();
        this.view = LayoutInflater.from(context).inflate(R.layout.checkvip_item_layout, null);
        this.setContentView(view);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.checkvipDialog);
        initView();
    }

    protected CheckVipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Stores the Handler that receives submitted values and creates the presenter and toast helper
     * used by the click and result paths. It then sizes the window to full width and content
     * height, anchors it at the bottom and gives it a custom background.
     */
    public CheckVipDialog(Context context, Handler mHandler) {
        super(context);
        this.context = context;
        this.mHandler = mHandler;
        getLayoutInflater();
        this.view = LayoutInflater.from(context).inflate(R.layout.checkvip_item_layout, null);
        this.setContentView(view);
        resultPresenter = new ResultPresenterImpl(this);
        mToast = new ToastUtils(context);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的背景
        window.setBackgroundDrawableResource(R.drawable.vipprivilegedialog_bg);
        //设置窗口动画
        window.setWindowAnimations(R.style.checkvipDialog);
        initView();
    }

    /**
     * 验证会员的布局
     */
    private View view;
    /**
     * 返回的button
     */
    private Button yzhy_back;
    /**
     * 输入手机号码的内容
     */
    private EditText inputNumber_et;
    /**
     * 验证的输入内容
     */
    private EditText inputcheck_et;
    /**
     * 获取验证码的子
     */
    private TextView getCheckNumber;
    /**
     * 点击开通会员
     */
    private TextView checkvip_tv;
    private String number = "";
    private String checkNumber = "";
    private String code = "";
    /**
     * exp and token hold the last parsed send-code reply. They stay empty until one arrives and
     * are sent as they stand at submit time.
     */
    private String exp = "";
    private String token = "";
    /**
     * 定时器
     */
    Timer messageTimer;

    /**
     * Created on the thread that builds the dialog, so countdown ticks posted to it from the Timer
     * thread run on that thread's looper, where view updates are allowed.
     */
    Handler timerHandler = new Handler();


    private Handler mHandler;
    private ToastUtils mToast;
    private ResultPresenter resultPresenter;

    public void initView() {
        yzhy_back = (Button) view.findViewById(R.id.yzhy_back);
        yzhy_back.setOnClickListener(this);
        inputNumber_et = (EditText) view.findViewById(R.id.inputNumber_et);
        inputcheck_et = (EditText) view.findViewById(R.id.inputcheck_et);
        getCheckNumber = (TextView) view.findViewById(R.id.getCheckNumber);
        getCheckNumber.setOnClickListener(this);
        checkvip_tv = (TextView) view.findViewById(R.id.checkvip_tv);
        checkvip_tv.setOnClickListener(this);
        // 自定义分割线背景
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yzhy_back:
                dismiss();
                break;
            case R.id.getCheckNumber:
                // The send button uses the full StringUtil mobile check, whereas submit below only
                // checks that the length is 11.
                if (StringUtil.isMobileNO(inputNumber_et.getText().toString())) {
                    // The countdown starts before the send request, so it runs even if sending the
                    // code fails; a second tap before the first tick cancels the earlier countdown.
                    if (messageTimer != null) {
                        messageTimer.cancel();
                    }
                    messageTimer = new Timer();
                    messageTimer.schedule(new SecondCounter(), 1000, 1000);
                    // Request type 7 is the tag executeResult matches to pick out this reply.
                    resultPresenter.getResult(7, UrlConfig.AIServiceUrl+"verifycode/sendVerifyCode", configSendcodeParams());
                } else {
                    Toast.makeText(getContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.checkvip_tv:
                number = inputNumber_et.getText().toString();
                checkNumber = inputcheck_et.getText().toString();
                // Only the length is checked here, so an 11-character entry passes even if no code
                // was requested; exp and token are then sent empty.
                if (number.length() != 11) {
                    mToast.settext("请输入正确的手机号");
                } else if (checkNumber.length() == 0) {
                    mToast.settext("请输入验证码");
                } else {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("number", number);
                    bundle.putString("checkNumber", checkNumber);
                    bundle.putString("exp", exp);
                    bundle.putString("token", token);
                    message.setData(bundle);
                    // what 0 marks this as a member verification; the Bundle carries the four
                    // values under the keys number, checkNumber, exp and token.
                    mHandler.sendMessage(message);
                    // Passing 0 re-enables the get-code button and stops any running countdown
                    // before the inputs are cleared.
                    updateSencondlable(0);
                    inputNumber_et.setText("");
                    inputcheck_et.setText("");
                }
                break;
        }
    }


    JSONObject configSendcodeParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("mobilePhone", inputNumber_et.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 更新验证码的按钮状态
     */
    public void updateSencondlable(int update) {
        // 0 means idle: re-enable the button, restore its label, then cancel and drop the timer so
        // the next send creates a fresh one. Any other value is shown as remaining seconds with
        // the button disabled; for example, 42 shows "42s".
        if (update == 0) {
            getCheckNumber.setEnabled(true);
            getCheckNumber.setText("获取验证码");
            if (null != messageTimer) {
                messageTimer.cancel();
            }
            messageTimer = null;
        } else {
            getCheckNumber.setText(update + "s");
            getCheckNumber.setEnabled(false);
        }
    }


    @Override
    public void executeResult(JSONObject obj, int type) {
        if (type == 7) {
            try {
                // A reply missing exp leaves both fields at their old values; a reply missing only
                // token updates exp alone.
                exp = obj.getString("exp");
                token = obj.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both failure callbacks are empty, so no message is shown to the user.
     */
    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void showLoadFailMsg(String msg) {

    }


    /**
     * Each tick fires once per second, starting 1s after scheduling, and posts a decrement to
     * timerHandler. Trace from 60: the button reads "59s" after one second and reaches 0 after
     * sixty ticks, where updateSencondlable(0) cancels the timer.
     */
    class SecondCounter extends TimerTask {
        int count = 60;


        public void run() {
            timerHandler.post(new Runnable() {
                public void run() {
                    count--;
                    updateSencondlable(count);
                }
            });
        }
    }


}

/*
 * Changes the account password after verifying the user with a code sent by SMS (request 7) or by
 * voice call (request 44). Each send request starts its own countdown that blocks repeat taps.
 * Each send response stores the server's exp and token. Submitting (request 16) checks the inputs,
 * requires that exp and token are present, and posts mobile, new password, code, exp and token to
 * user/changePassword. So a code must be requested before submitting, and the latest send response
 * decides which token is used. It also has a show/hide toggle for the password and MobclickAgent
 * page tracking.
 */
package com.bralario.aihealth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class AlterPasswordActivity extends BaseActivity implements View.OnClickListener,ResultView{
    private Button pswd_eye_btn;
    private Button alter_btn;
    private ImageView back_btn;
    private EditText username_edit;//手机号码输入框
    private EditText password_edit;//密码输入框
    private EditText code_edit;//验证码输入框
    private TextView  sendcode_tv;//发送验证码

    private TextView voice_code_tv;//语音验证码
    private LinearLayout voice_code_layout;
    /**
     * Countdown for the voice-code button; it is separate from the SMS countdown in timer, so both
     * can run at once.
     */
    CountDownTimer timer1;

    private UserPresenter presenter;
    private ResultPresenter resultPresenter;
    private SharedPreferences sp;
    /**
     * True while the password field masks its text; flipped on each eye tap.
     */
    private boolean isHidden = true; //密码框是否隐藏
    CountDownTimer timer;
    /**
     * phonenumber, password and code are filled only by configAlterParams, as trimmed copies of
     * the fields.
     */
    private String phonenumber= "";
    private String password= "";
    private String code = "";

    /**
     * exp and token stay empty until a send-code response arrives; the submit path refuses to send
     * while either is empty.
     */
    private String exp="";//验证码有效时间
    private String token= "";//验证码令牌

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        resultPresenter = new ResultPresenterImpl(this);
        setContentView(R.layout.alert_password);
        initView();
        // 60-second countdown with 1-second ticks. onTick receives the milliseconds left, and
        // integer division shows whole seconds: 59999/1000 gives "59s". The label stays disabled
        // until onFinish restores the original text.
        timer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendcode_tv.setText(millisUntilFinished/1000+"s");
                sendcode_tv.setEnabled(false);
            }
            @Override
            public void onFinish() {
                sendcode_tv.setEnabled(true);
                sendcode_tv.setText("获取验证码");
            }
        };
        // 30-second voice-code lockout. While it runs, the layout is disabled and its text uses
        // text_color_23; onFinish re-enables it and switches back to text_color_21.
        timer1 = new CountDownTimer(30*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                voice_code_layout.setEnabled(false);
                voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_23));
            }
            @Override
            public void onFinish() {
                voice_code_layout.setEnabled(true);
                voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_21));
            }
        };
        timer1 = new CountDownTimer(30*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                voice_code_layout.setEnabled(false);
                voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_23));
            }
            @Override
            public void onFinish() {
                voice_code_layout.setEnabled(true);
                voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_21));
            }
        };
    }
    private void initView() {
        // 初始化控件
        back_btn = (ImageView) findViewById(R.id.back_btn);
        alter_btn = (Button) findViewById(R.id.alterPassword_btn);
        pswd_eye_btn = (Button) findViewById(R.id.pswd_eye_btn);
        username_edit = (EditText) findViewById(R.id.username_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        sendcode_tv = (TextView) findViewById(R.id.sendcode_tv);
        voice_code_tv=(TextView)findViewById(R.id.voice_code_tv);
        // The phone field is pre-filled from the stored "phone" value, or left empty when nothing
        // is stored.
        username_edit.setText(sp.getString("phone",""));
        voice_code_layout = (LinearLayout)findViewById(R.id.voice_code_layout);

        back_btn.setOnClickListener(this);
        alter_btn.setOnClickListener(this);
        pswd_eye_btn.setOnClickListener(this);
        sendcode_tv.setOnClickListener(this);
        voice_code_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.pswd_eye_btn:
                // The switch uses the state from before this tap, then flips isHidden, so each tap
                // alternates between showing and masking the text.
                if (isHidden) {
                    password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdvisable);
                } else {
                    password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdinvisable);
                }
                isHidden = !isHidden;
                password_edit.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = password_edit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.alterPassword_btn://修改密码
                // The checks run in a fixed order: phone empty, phone format, code empty, password
                // empty, password format, then code requested. The first failure shows its toast
                // and stops the submit.
                if (username_edit.getText().toString().equals("")) {//判断手机号码是否为空
                    Toast.makeText(AlterPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(AlterPasswordActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code_edit.getText().length() == 0) {//判断验证码是否为空
                    Toast.makeText(AlterPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password_edit.getText().toString().equals("")) {//判断密码是否为空
                    Toast.makeText(AlterPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isPassword(password_edit.getText().toString())) {//判断密码格式
                    Toast.makeText(AlterPasswordActivity.this, "请输入6-18位数字、字母组合", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A typed code is not enough; a send-code response must have supplied exp and
                // token, because the server checks the code against them.
                if (exp.equals("") || token.equals("")) {
                    Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                resultPresenter.getResult(16, UrlConfig.AIServiceUrl_V2+"user/changePassword", configAlterParams());
                break;
            case R.id.sendcode_tv://发送验证码

                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(AlterPasswordActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request. A failed send only shows a toast
                // through showLoadFailMsg and does not stop the timer.
                timer.start();
                // Code sending goes to AIServiceUrl, while the password change goes to
                // AIServiceUrl_V2.
                resultPresenter.getResult(7,UrlConfig.AIServiceUrl+"verifycode/sendVerifyCode",configSendcodeParams());

                break;
            case R.id.voice_code_layout://发送语音验证码
                // The voice path checks for an empty phone first; the SMS path relies on
                // isMobileNO alone.
                if (username_edit.getText().toString().equals("")) {//判断手机号码是否为空
                    Toast.makeText(AlterPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(AlterPasswordActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                timer1.start();
                resultPresenter.getResult(44, UrlConfig.AIServiceUrl+"verifycode/sendVoiceVerifyCode", configSendcodeParams());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with onPageEnd in onPause, keyed by the local
        // class name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
    //修改密码参数配置
    JSONObject configAlterParams() {
        JSONObject jsonObject = new JSONObject();
        // Values are trimmed here. configSendcodeParams sends the phone untrimmed.
        phonenumber = username_edit.getText().toString().trim();
        password = password_edit.getText().toString().trim();
        code = code_edit.getText().toString().trim();
        try {
            jsonObject.put("mobile", phonenumber);
            jsonObject.put("password", password);
            jsonObject.put("verifyCode", code);
            jsonObject.put("exp", exp);
            jsonObject.put("token", token);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return jsonObject;
    }
    //发送验证码参数配置
    JSONObject configSendcodeParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhone", username_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void executeResult(JSONObject result, int id) {
        // SMS (7) and voice (44) responses are handled alike. A later send overwrites exp and
        // token, so only the newest code's token is submitted. If a key is missing, the
        // JSONException is printed and the earlier values are kept.
        switch (id) {
            case 7:
                try {
                    exp = result.getString("exp");
                    token = result.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 44:
                try {
                    exp = result.getString("exp");
                    token = result.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // On success the screen finishes without calling setResult, so the caller sees the
            // default result.
            case 16:
                Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
        // Every failed request shows its message as a toast, whichever request id it belongs to.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        timer1.cancel();
        super.onDestroy();
    }

    @Override
    public void onLoginFailure(String msg) {
        // A login failure shows the message and then hands off to MyApplication.relogin.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }
}

/*
 * Lets a user bind a mobile number by entering the phone number, a verification code and a
 * password, and stores the result in the "config" SharedPreferences. A text or voice code request
 * (request codes 7 and 44) fills exp and token from the reply. The binding request (45) then sends
 * them back with the form fields. All replies arrive through executeResult, which branches on the
 * request code and, for binding, on the server's "code" field. That field can lead to finishing, a
 * follow-up request (46) that repeats the binding, or a logout that clears stored session keys.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, ResultView {

    EditText username_edit;

    EditText code_edit;

    EditText password_edit;

    /**
     * Refreshed by alterStatus on every text change, so it holds the trimmed phone text last seen
     * there; it is the value saved as "phone" after a successful binding.
     */
    private String phonenumber = "";

    private String code = "";

    /**
     * Stays empty until a code request reply supplies it; it is sent back unchanged in the binding
     * request, together with token.
     */
    private String exp = "";

    private String token = "";

    private String password = "";

    Button back_btn;

    Button bindphone_btn;

    TextView sendcode_tv;

    TextView voice_code_tv;

    LinearLayout voice_code_layout;

    Button pswd_eye_btn;

    /**
     * Opened in onCreate; it supplies userId for binding and receives the phone, binding flag and
     * tokens, or loses session keys on logout.
     */
    SharedPreferences sp;

    /**
     * Every request goes out through getResult with a numeric request code; replies come back in
     * executeResult and errors in showLoadFailMsg.
     */
    ResultPresenter resultPresenter;

    //产生定时器
    CountDownTimer timer;

    CountDownTimer timer1;

    private VerticalDialog dialog;

    /**
     * True while the password is masked; the eye button flips it after swapping the transformation
     * and icon, so each tap toggles between the two states.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        sp = this.getSharedPreferences("config", 0);

        resultPresenter = new ResultPresenterImpl(this);

        // The layout must be set before initView, because its findViewById calls return views only
        // from the inflated content.
        setContentView(R.layout.bind_mobile_layout);

        initView();

        /**
         * 发送验证码倒计时
         */
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division floors the remaining milliseconds, so 59999 ms left shows
                // "59s".
                sendcode_tv.setText((l / 1000) + "s");

                sendcode_tv.setEnabled(false);

            }

            @Override
            public void onFinish() {
                sendcode_tv.setEnabled(true);
                sendcode_tv.setText("获取验证码");
            }
        };

        /**
         * 语音验证码倒计时
         */
        timer1 = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long l) {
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

    /**
     * 初始化控件
     */
    private void initView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        bindphone_btn = (Button) findViewById(R.id.bindphone_btn);
        pswd_eye_btn = (Button) findViewById(R.id.pswd_eye_btn);
        username_edit = (EditText) findViewById(R.id.username_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        sendcode_tv = (TextView) findViewById(R.id.sendcode_tv);
        voice_code_tv = (TextView) findViewById(R.id.voice_code_tv);
        voice_code_layout = (LinearLayout) findViewById(R.id.voice_code_layout);

        back_btn.setOnClickListener(this);
        bindphone_btn.setOnClickListener(this);
        sendcode_tv.setOnClickListener(this);
        voice_code_layout.setOnClickListener(this);
        pswd_eye_btn.setOnClickListener(this);

        //添加监听

        username_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                alterStatus();
            }
        });

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                alterStatus();
            }
        });

        password_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                alterStatus();
            }
        });
    }


    /**
     * 根据输入内容更新绑定按钮的背景
     */
    private void alterStatus() {
        phonenumber = username_edit.getText().toString().trim();
        code = code_edit.getText().toString().trim();
        password = password_edit.getText().toString().trim();

        // Only the phone and code fields decide the colour, and the colour is purely visual: taps
        // are still handled, and onClick does the real checks.
        if (!phonenumber.equals("") && !code.equals("")) {

            bindphone_btn.setBackground(getResources().getDrawable(R.drawable.solid_green));
        } else {
            bindphone_btn.setBackground(getResources().getDrawable(R.drawable.solid_d1d3da));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回按钮
                this.finish();
                break;
            case R.id.bindphone_btn://绑定
                // Checks run in a fixed order (empty phone, phone format, empty code, empty
                // password, password format); the first failure shows its toast and returns, so
                // only one message appears per tap.
                if (username_edit.getText().toString().equals("")) {
                    Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code_edit.getText().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password_edit.getText().toString().equals("")) {
                    Toast.makeText(BindPhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isPassword(password_edit.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "请输入6-18位数字、字母组合", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // If no code has been requested yet, exp and token are still empty strings in
                    // the parameters.
                    resultPresenter.getResult(45,
                            UrlConfig.AIServiceUrl_V2 + "user/wechat/mobile/binding", configBindingParams());
                }
                break;


            case R.id.pswd_eye_btn://密码眼睛
                // When masked, HideReturnsTransformationMethod shows the password as plain text;
                // otherwise PasswordTransformationMethod masks it again.
                if (isHidden) {
                    password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdvisable);
                } else {
                    password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdinvisable);
                }
                isHidden = !isHidden;
                // 刷新
                password_edit.postInvalidate();
                // 光标移到文本末尾
                CharSequence pswd = password_edit.getText();
                if (pswd instanceof Spannable) {
                    Spannable pswd_span = (Spannable) pswd;
                    Selection.setSelection(pswd_span, pswd.length());
                }
                break;
            case R.id.sendcode_tv://发送验证码
                if (username_edit.getText().toString().equals("")) {
                    Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //开始执行多少秒,间隔时间
                timer.start();
                // Request 7's reply is handled in executeResult, which stores its exp and token
                // for the later binding call.
                resultPresenter.getResult(7,
                        UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
                break;

            case R.id.voice_code_layout://语音验证码
                if (username_edit.getText().toString().equals("")) {
                    Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //开始执行多少秒,间隔时间
                timer1.start();
                // Voice codes use the same phone parameter and the same exp/token handling as text
                // codes, under request code 44.
                resultPresenter.getResult(44,
                        UrlConfig.AIServiceUrl + "verifycode/sendVoiceVerifyCode", configSendcodeParams());
        }
    }

    /**
     * 配置发送验证码请求参数
     *
     * @return
     */
    JSONObject configSendcodeParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            // A JSONException is only printed, so the returned object may lack the key rather than
            // the call failing.
            jsonParams.put("mobilePhone", username_edit.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * 配置绑定手机号码请求参数
     *
     * @return
     */
    JSONObject configBindingParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            // Falls back to an empty string when no userId has been stored.
            jsonParams.put("userId", sp.getString("userId", ""));
            jsonParams.put("mobileNumber", username_edit.getText().toString().trim());
            jsonParams.put("verifyCode", code_edit.getText().toString().trim());
            jsonParams.put("exp", exp);
            jsonParams.put("token", token);
            jsonParams.put("password", password_edit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    @Override
    public void executeResult(JSONObject result, int requestCode) {
        // Codes 7 and 44 are handled identically; if "token" is missing, exp has already been
        // overwritten while token keeps its earlier value.
        if (requestCode == 7) {
            try {
                exp = result.getString("exp");
                token = result.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 44) {
            try {
                exp = result.getString("exp");
                token = result.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 45) {
            try {
                // A reply without a "code" key counts as success. If "aixintongToken" is absent,
                // getString throws before commit, so nothing is saved and the activity stays open.
                if (!result.has("code")) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", phonenumber);
                    editor.putBoolean("bindMobileNumber", true);
                    editor.putString("axcptoken", result.getString("aixintongToken"));
                    editor.commit();
                    finish();
                } else if (Integer.parseInt(result.getString("code")) == 500019) {
                    // The server's message becomes the dialog text; "否" only closes the dialog,
                    // while "仍要绑定" sends request 46, whose reply in turn repeats the binding.
                    String enterpriseName = result.getString("message");
                    dialog = new VerticalDialog(this);
                    dialog.setTitle("提示", this.getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage(enterpriseName, 0);
                    dialog.setPositiveButton("否", this.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setNegativeButton("仍要绑定", this.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 仍要绑定
                            resultPresenter.getResult(46,
                                    UrlConfig.AIServiceUrl_V2 + "/user/giveup/userinfo", configGiveUpParams());


                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                } else if (Integer.parseInt(result.getString("code")) == 500015) {

                    // Here the negative button logs out on the server; only a successful string
                    // reply clears local session data, sets result 1007 and closes the activity.
                    String message = result.getString("message");
                    dialog = new VerticalDialog(this);
                    dialog.setTitle("提示", this.getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage(message, 0);
                    dialog.setPositiveButton("关闭", this.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setNegativeButton("去登录", this.getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 退出登录
                            OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    exitLogin();
                                    Intent intent = new Intent();
                                    setResult(1007, intent);
                                    finish();

                                }

                                @Override
                                public void onSuccess(InputStream is) {

                                }

                                @Override
                                public void onFailure(Exception e) {

                                }

                                @Override
                                public void onSuccess(byte[] result) {

                                }
                            };
                            // The logout request carries an empty JSON body.
                            OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_V2 +
                                            "user/logout",
                                    new JSONObject(), resultCallback);
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                } else if (Integer.parseInt(result.getString("code")) == 500017) {
                    // This code is treated as bound: phone and flag are saved as on success, but
                    // no token is stored.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", phonenumber);
                    editor.putBoolean("bindMobileNumber", true);
                    editor.commit();
                    finish();
                } else {
                    // Any other server code just shows the server's message and leaves the form
                    // for another attempt.
                    Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Request 46 gets no inspection of its reply; any answer triggers a fresh binding
            // request 45.
            if (requestCode == 46) {
                resultPresenter.getResult(45,
                        UrlConfig.AIServiceUrl_V2 + "user/wechat/mobile/binding", configBindingParams());
            }
        }
    }

    /**
     * Removes the stored session keys and marks isExitLogin, committing synchronously before the
     * caller finishes the activity.
     */
    private void exitLogin() {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("channelUserKey");
        editor.remove("userId");
        editor.remove("phone");
        editor.remove("avatarUrl");
        editor.remove("nickName");
        editor.remove("unionId");
        editor.remove("openId");
        editor.remove("isgiant");
        editor.remove("unReadMessageRecordCount");//未读消息
        editor.remove("seekHelpCount");
        editor.remove("unReadHealthRecordCount");//未读健康档案
        editor.remove("isDoctor");//医生标志
        editor.remove("categoryArray");//选择科目
        editor.remove("deadLine");//截至日期
        editor.remove("slogan");//个人宣言
        editor.remove("categoryArray");//科目

        editor.remove("axcptoken");

        // Reads from sp, not the editor, and removals are pending until commit, so unionId still
        // counts here; "gender" is removed only when a unionId was stored, the other keys in this
        // block already being removed above.
        if (!sp.getString("unionId", "").equals("")) {
            editor.remove("unionId");
            editor.remove("avatarUrl");
            editor.remove("openId");
            editor.remove("gender");
            editor.remove("nickName");
        }
        editor.putBoolean("isExitLogin", true);
        editor.commit();
    }

    JSONObject configGiveUpParams() {
        // Sends the trimmed phone text as the user name for the give-up request.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userName", username_edit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    @Override
    public void onLoginFailure(String err) {

    }

    @Override
    public void showLoadFailMsg(String err) {
        // Request errors from the presenter are shown directly as a short toast.
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops further ticks from touching the views after the activity is
        // destroyed; the null checks cover a destroy before onCreate assigned them.
        if (timer != null) {
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        super.onDestroy();
    }
}

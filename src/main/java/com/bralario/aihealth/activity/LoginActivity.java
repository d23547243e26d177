/*
 * Runs a login screen with three routes: a phone number plus an SMS or voice verification code, a
 * phone number plus a password, and WeChat authorisation through the Umeng share API. Each route
 * checks its input, builds a JSONObject, and passes it to UserPresenter.login. The result comes
 * back through executeUser, which writes the user profile into the "config" SharedPreferences and
 * then starts SplashPresenter. The SplashView callbacks read userId and usersign back from those
 * preferences to log in to IM, and onSuccess then sets up push and user info. Code requests go
 * through ResultPresenter, whose reply fills exp and token; code login needs both before it can
 * run.
 */
package com.bralario.aihealth.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.livechat.login.TCLoginMgr;
import com.bralario.aihealth.activity.livechat.userinfo.ITCUserInfoMgrListener;
import com.bralario.aihealth.activity.livechat.userinfo.TCUserInfoMgr;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.presenter.user.UserPresenterImpl;
import com.bralario.aihealth.utils.PushUtil;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.user.UserView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.presentation.presenter.SplashPresenter;
import com.tencent.qcloud.presentation.viewfeatures.SplashView;
import com.tencent.qcloud.tlslibrary.service.TLSService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for three presenters (user login, generic requests, splash) and as the IM login
 * callback: onSuccess and onError receive the result of the loginIm call made in navToHome.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UserView, ResultView, SplashView, TIMCallBack {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private Button loginbtn;
    private Button pswd_eye_btn;
    private Button password_loginbtn, weixin_loginbtn;
    private ImageView close_iv;
    private EditText phone_edit;
    private EditText code_edit;
    /**
     * The two *_linelayout panes hold the code form and the password form; the two tabbars switch
     * which pane is visible.
     */
    private LinearLayout code_login_tabbar, password_login_tabbar, code_login_linelayout, password_login_linelayout, voice_code_layout;

    private Intent dataIntent;
    private TextView code_login_tv, password_login_tv;
    private TextView sendcode_tv, code_login_hint_tv, password_login_hint_tv;
    private TextView voice_code_tv;
    private View code_login_iv, password_login_iv;
    private EditText username_edit, password_edit;
    /**
     * True while the password field is masked; each tap on pswd_eye_btn flips it.
     */
    private boolean isHidden = true;
    private ResultPresenter resultPresenter;
    /**
     * Agreement title drawn as a link in both hint texts; ProtocolTextView.onClick also compares
     * against it to decide which page to open.
     */
    String protocolStr = "《爱心云健康用户协议》";
    private String phonenumber = "";
    private String password = "";
    private String code = "";
    /**
     * Both stay empty until executeResult stores them from a send-code reply; code login refuses
     * to run while either is empty and sends them as verifyExp and verifyToken.
     */
    private String exp = "";
    private String token = "";
    private UserPresenter presenter;
    private SplashPresenter impresenter;
    /**
     * Single store for the profile written in executeUser and read back by the IM login steps and
     * the password-page hand-off.
     */
    private SharedPreferences sp;
    private WaitDialog waitDialog;

    /**
     * timer counts down 60 s for the SMS button; timer1 counts down 30 s for the voice-code row.
     */
    CountDownTimer timer;
    CountDownTimer timer1;

    private TCLoginMgr mTCLoginMgr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One dialog instance is reused for every route; callers check isshowing() before showing
        // or dismissing it.
        waitDialog = new WaitDialog(LoginActivity.this, "登录中");

        presenter = new UserPresenterImpl(this);
        impresenter = new SplashPresenter(this);


        resultPresenter = new ResultPresenterImpl(this);
        dataIntent = getIntent();
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Must run before initView, because findViewById only finds views once the layout is set.
        setContentView(R.layout.login_tab_layout);
        {
            mTCLoginMgr = TCLoginMgr.getInstance();
        }
        initView();

        // 60 000 ms total with a tick every 1 000 ms; integer division turns 59 999 ms into "59s".
        // The view stays disabled during the countdown, so a second tap cannot resend, and
        // onFinish restores the original label.
        timer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendcode_tv.setText(millisUntilFinished / 1000 + "s");
                sendcode_tv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendcode_tv.setEnabled(true);
                sendcode_tv.setText("获取验证码");
            }
        };

        // Ticks only disable voice_code_layout and grey out voice_code_tv for 30 s; onFinish
        // restores the enabled state and the normal colour.
        timer1 = new CountDownTimer(30 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                voice_code_layout.setEnabled(false);
                voice_code_tv.setTextColor(LoginActivity.this.getResources().getColor(R.color.text_color_23));
            }

            @Override
            public void onFinish() {
                voice_code_layout.setEnabled(true);
                voice_code_tv.setTextColor(LoginActivity.this.getResources().getColor(R.color.text_color_21));
            }
        };

    }

    /**
     * Binds every view, registers this activity as the click listener for nine of them, and builds
     * the two agreement hints with a clickable title.
     */
    private void initView() {
        //用户登录
        close_iv = (ImageView) findViewById(R.id.close_iv);

        loginbtn = (Button) findViewById(R.id.loginbtn);
        pswd_eye_btn = (Button) findViewById(R.id.pswd_eye_btn);
        password_loginbtn = (Button) findViewById(R.id.password_loginbtn);
        weixin_loginbtn = (Button) findViewById(R.id.weixin_loginbtn);
        code_login_tabbar = (LinearLayout) findViewById(R.id.code_login_tabbar);
        password_login_tabbar = (LinearLayout) findViewById(R.id.password_login_tabbar);
        code_login_linelayout = (LinearLayout) findViewById(R.id.code_login_linelayout);
        password_login_linelayout = (LinearLayout) findViewById(R.id.password_login_linelayout);
        voice_code_layout = (LinearLayout) findViewById(R.id.voice_code_layout);
        code_login_tv = (TextView) findViewById(R.id.code_login_tv);
        password_login_tv = (TextView) findViewById(R.id.password_login_tv);
        sendcode_tv = (TextView) findViewById(R.id.sendcode_tv);
        code_login_hint_tv = (TextView) findViewById(R.id.code_login_hint_tv);
        password_login_hint_tv = (TextView) findViewById(R.id.password_login_hint_tv);
        voice_code_tv = (TextView) findViewById(R.id.voice_code_tv);

        code_login_iv = (View) findViewById(R.id.code_login_iv);
        password_login_iv = (View) findViewById(R.id.password_login_iv);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        username_edit = (EditText) findViewById(R.id.username_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);

        close_iv.setOnClickListener(this);
        pswd_eye_btn.setOnClickListener(this);
        loginbtn.setOnClickListener(this);
        password_loginbtn.setOnClickListener(this);
        weixin_loginbtn.setOnClickListener(this);
        code_login_tabbar.setOnClickListener(this);
        password_login_tabbar.setOnClickListener(this);
        sendcode_tv.setOnClickListener(this);
        voice_code_tv.setOnClickListener(this);

        // The span covers the whole title, from 0 to its length, so a tap anywhere on the title
        // reaches ProtocolTextView.onClick.
        SpannableString spannableString = new SpannableString(protocolStr);
        ProtocolTextView tv = new ProtocolTextView(protocolStr, this);
        spannableString.setSpan(tv, 0, protocolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        password_login_hint_tv.setText("点击登录表示已同意");
        password_login_hint_tv.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        password_login_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spanText = new SpannableString(protocolStr);
        ProtocolTextView span = new ProtocolTextView(protocolStr, this);
        spanText.setSpan(span, 0, protocolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The code pane's hint adds a note that an unregistered phone number gets a new account.
        code_login_hint_tv.setText("点击登录表示已同意");
        code_login_hint_tv.append(spannableString);
        code_login_hint_tv.append("若您的手机号没有注册爱心云健康，我们会为您创建一个新账号。");
        code_login_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
            // Code login checks, in order: phone not empty, phone format via
            // StringUtil.isMobileNO, code not empty, and exp and token present. Only then does it
            // log in with applicationId "10" and loginType "5", so executeUser handles code and
            // password logins the same way.
            case R.id.loginbtn:
                if (phone_edit.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code_edit.getText().length() == 0) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // exp and token are only set by a send-code reply, so typing a code without
                // requesting one stops here.
                if (exp.equals("") || token.equals("")) {
                    Toast.makeText(LoginActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.login(configLoginParams("10", phone_edit.getText().toString()), "5");
                break;
            case R.id.sendcode_tv:
                if (phone_edit.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent, so it runs even if the request
                // fails. Flag 7 tells executeResult that the reply came from the SMS endpoint.
                timer.start();
                resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
                break;
            case R.id.voice_code_tv:
                if (phone_edit.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(phone_edit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same as the SMS path, but on the voice endpoint with flag 44 and the 30 s timer.
                timer1.start();
                resultPresenter.getResult(44, UrlConfig.AIServiceUrl + "verifycode/sendVoiceVerifyCode", configSendcodeParams());
                break;
            // Password login reads the phone from username_edit, not phone_edit. The password must
            // pass StringUtil.isPassword, which the toast describes as 6-18 digits and letters.
            case R.id.password_loginbtn:
                if (username_edit.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isMobileNO(username_edit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password_edit.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isPassword(password_edit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入6-18位数字、字母组合", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only this route and the WeChat route show the wait dialog; code login does not.
                if (!waitDialog.isshowing()) {
                    waitDialog.showDialog();
                }
                presenter.login(configLoginParams("5", username_edit.getText().toString()), "5");
                break;
            case R.id.weixin_loginbtn:  // 微信第三方登录
                // Checks first that the WeChat client is installed, because getPlatformInfo goes
                // through it.
                if (!UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(LoginActivity.this, "尚未安装微信客户端，请先安装微信后再次操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // The button stays disabled from the start of authorisation until
                        // onComplete enables it again.
                        if (!waitDialog.isshowing()) {
                            waitDialog.showDialog();
                        }

                        weixin_loginbtn.setEnabled(false);
                    }

                    // Stores WeChat profile fields and then logs in with loginType "2" using the
                    // register-style parameters.
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        //将获取到的微信用户信息存储在本地 方便调用
                        SharedPreferences.Editor edit = sp.edit();
                        //unionId 微信unionid; openId 微信openid; avatarUrl 头像的url地址; gender 性别
                        if (sp.getString("unionId", "").equals("")) {
                            edit.putString("unionId", data.get("unionid"));
                        }
                        edit.putString("openId", data.get("openid"));
                        edit.putString("avatarUrl", data.get("iconurl"));
                        edit.putString("gender", data.get("gender"));
                        // commit() writes synchronously, so the values are in sp before the login
                        // call that follows.
                        edit.commit();
                        presenter.login(configRegisterParams(data), "2");

                        weixin_loginbtn.setEnabled(true);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        weixin_loginbtn.setEnabled(false);
                        // The toast shows the Throwable's toString(), including its class name and
                        // message.
                        Toast.makeText(LoginActivity.this, "失败了" + t.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        // Cancelling authorisation closes the dialog that onStart opened.
                        if (waitDialog.isshowing()) {
                            waitDialog.dismissDialog();
                        }
                        Log.e("weixin auth", "=== auth onCancel ===");
                        Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            // Shows the password pane and its indicator, hides the code pane, and swaps the two
            // tab text colours; the code_login_tabbar case below does the reverse.
            case R.id.password_login_tabbar:
                code_login_linelayout.setVisibility(View.GONE);
                password_login_linelayout.setVisibility(View.VISIBLE);
                code_login_iv.setVisibility(View.GONE);
                password_login_iv.setVisibility(View.VISIBLE);
                code_login_tv.setTextColor(getResources().getColor(R.color.text_color_29));
                password_login_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.code_login_tabbar:
                code_login_linelayout.setVisibility(View.VISIBLE);
                password_login_linelayout.setVisibility(View.GONE);
                code_login_iv.setVisibility(View.VISIBLE);
                password_login_iv.setVisibility(View.GONE);
                code_login_tv.setTextColor(getResources().getColor(R.color.white));
                password_login_tv.setTextColor(getResources().getColor(R.color.text_color_29));

                break;
            case R.id.pswd_eye_btn:

                // HideReturnsTransformationMethod shows the text in plain form and
                // PasswordTransformationMethod masks it. isHidden flips only after the switch, so
                // the next tap reverses it.
                if (isHidden) {
                    //设置EditText文本为可见的
                    password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdvisable);
                } else {
                    //设置EditText文本为隐藏的
                    password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswd_eye_btn.setBackgroundResource(R.drawable.pswdinvisable);
                }
                isHidden = !isHidden;
                password_edit.postInvalidate();
                break;
        }
    }

    JSONObject configSendcodeParams() {

        // Produces {"mobilePhone": <phone_edit text>} for both the SMS and voice endpoints; a
        // JSONException is only printed, and the object is returned anyway.
        JSONObject paramsJson = new JSONObject();
        try {

            paramsJson.put("mobilePhone", phone_edit.getText().toString());//手机号

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * 设置登录的参数
     */
    private JSONObject configLoginParams(String applicationId, String username) {

        // username is applicationId + "||" + username; for example "10" and "13812345678" give
        // "10||13812345678". "5" adds the password, and "10" adds the mobile, the typed code,
        // token and exp. Any other id, such as the "2" used from executeUser, sends only
        // applicationId and username.
        JSONObject paramsJson = new JSONObject();
        try {

            paramsJson.put("applicationId", applicationId);
            paramsJson.put("username", applicationId + "||" + username);
            if (applicationId.equals("5")) {
                paramsJson.put("password", password_edit.getText().toString());
            } else if (applicationId.equals("10")) {
                paramsJson.put("mobile", phone_edit.getText().toString());
                paramsJson.put("verifyCode", code_edit.getText().toString());
                paramsJson.put("verifyToken", token);
                paramsJson.put("verifyExp", exp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * 设置注册的参数
     */
    private JSONObject configRegisterParams(Map<String, String> data) {

        // Builds the WeChat login body from the authorisation map, with username "2||" + unionid.
        JSONObject paramsJson = new JSONObject();
        try {
            // JSONObject.put replaces an existing key, so the later put of "2" leaves
            // applicationId as the string "2", not the integer 2.
            paramsJson.put("applicationId", 2);
            paramsJson.put("channel", 1);
            paramsJson.put("username", "2||" + data.get("unionid"));
            paramsJson.put("openId", data.get("openid"));
            paramsJson.put("unionId", data.get("unionid"));
            paramsJson.put("nickName", data.get("name"));
            paramsJson.put("avatarUrl", data.get("iconurl"));
            // Gender is mapped from AppConfig.sexStr[i] to AppConfig.sex[i]; if the text matches
            // neither entry, no gender key is added.
            if (data.get("gender").equals(AppConfig.sexStr[0])) {
                paramsJson.put("gender", AppConfig.sex[0]);
            } else if (data.get("gender").equals(AppConfig.sexStr[1])) {
                paramsJson.put("gender", AppConfig.sex[1]);
            }
            paramsJson.put("province", data.get("prvinice"));

            paramsJson.put("applicationId", "2");
            paramsJson.put("deviceType", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * Handles a login reply. Type 5 carries a User: an empty channelUserKey counts as a failure,
     * and anything else counts as a success. Type 6 retries the login with the stored WeChat
     * unionId.
     */
    @Override
    public void executeUser(String loginType, User user, int type) {

        if (5 == type) {
            // A login with no channelUserKey is treated as failed, even though a User object came
            // back.
            if (user.getChannelUserKey().equals("")) {

                if (waitDialog.isshowing()) {
                    waitDialog.dismissDialog();
                }
                SharedPreferences.Editor edit = sp.edit();


                // Removes the WeChat identity, targetUrl and nickName, so a failed attempt leaves
                // none of them for later reads of sp.
                edit.remove("openId");
                edit.remove("unionId");
                edit.remove("targetUrl");
                edit.remove("nickName");
                edit.commit();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            } else {
                //成功则将用户登录获取到的信息存储在本地  方便调用
                SharedPreferences.Editor edit = sp.edit();
                //channelUserKey   客户系统用户ID
                edit.putString("channelUserKey", user.getChannelUserKey());
                edit.putString("userId", user.getUserId());
                //跳转webview所需要的连接
                edit.putString("targetUrl", user.getTargetUrl());
                //获取头像
                edit.putString("avatarUrl", user.getWeixinAvatar());
                //获取登陆用户的身份
                edit.putInt("applicationId", user.getApplicationId());
                //获取昵称
                edit.putString("nickName", user.getNickName());

                edit.putBoolean("isgiant", user.isGaint());

                edit.putString("usersign", user.getUsersign());

                edit.putLong("deadLine", user.getDeadline());
                edit.putString("slogan", user.getSlogan());
                edit.putString("categoryArray", user.getCategoryList());
                // Logins through this screen always mark the user as not a doctor.
                edit.putBoolean("isDoctor", false);
                //会员标识
                edit.putString("isOpenMember", user.getIsOpenMember());
                edit.putLong("registerTime", user.getRegisterTime());
                //是否已绑定手机号码
                edit.putBoolean("bindMobileNumber", user.isBindingMobileNumber());
                edit.putBoolean("goPwdPage", user.isGoPwdPage());
                edit.putString("axcptoken", user.getAixintongToken());
                // Password or code login (loginType "5") also stores the unionId returned by the
                // server. WeChat login (loginType "2") keeps the unionId written during authorisation.
                if (loginType.equals("5")) {
                    edit.putString("unionId", user.getUnionId());
                    edit.putString("phone", user.getMobileNumber());
                } else if (loginType.equals("2")) {
                    edit.putString("phone", user.getMobileNumber());
                }

                // commit() is synchronous, so userId and usersign are already stored when
                // impresenter.start() leads to navToHome and isUserLogin, which read them from sp.
                edit.commit();

                impresenter.start();

                // A WeChat login without a bound phone opens BindPhoneActivity and calls finish().
                // There is no return, so setResult and the goPwdPage check below still run.
                if (loginType.equals("2") && !sp.getBoolean("bindMobileNumber", false)) {
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                    finish();

                }

                if (waitDialog.isshowing()) {
                    waitDialog.dismissDialog();
                }
                // Hands result code 1006 with an empty Intent back to whichever activity started
                // this screen for a result.
                setResult(1006, new Intent());

                // When the server asks for a password to be set, SetPasswordActivity gets the
                // phone_edit text (the code-login field) and the stored userId.
                if (sp.getBoolean("goPwdPage", false)) {
                    Intent intent1 = new Intent(LoginActivity.this, SetPasswordActivity.class);
                    intent1.putExtra("mobile", phone_edit.getText().toString());
                    intent1.putExtra("userId", sp.getString("userId", ""));
                    startActivity(intent1);
                }

                finish();
            }

        } else if (6 == type) {
            // Retries as a WeChat login: configLoginParams with "2" sends only applicationId and
            // "2||" + the stored unionId, and loginType "2" routes the reply through the WeChat
            // branches.
            presenter.login(configLoginParams("2", sp.getString("unionId", "")), "2");
        }

    }

    private JSONObject configIndexOverViewParams() {
        // Produces {"customerId": <stored userId>}, with "" if no userId has been stored yet.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramJson;
    }


    @Override
    public void showUserFailMsg(String loginType, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }

        if (loginType.equals("2")) {
            UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {

                }
            });
        }

    }

    @Override
    public void executeResult(JSONObject jsonObject, int flag) {
        // Both code endpoints return exp and token. getString throws on a missing key, so if exp
        // is present but token is absent, exp is updated while token keeps its previous value.
        if (flag == 7) {
            try {
                exp = jsonObject.getString("exp");
                token = jsonObject.getString("token");

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (flag == 44) {
            try {
                exp = jsonObject.getString("exp");
                token = jsonObject.getString("token");

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void showLoadFailMsg(String failString) {
        Toast.makeText(this, failString, Toast.LENGTH_LONG).show();
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }

    }


    /**
     * A non-static inner span, so onClick can use the outer activity's startActivity and
     * protocolStr. It draws the title in text_color_28 without an underline and opens
     * WebViewActivity when tapped.
     */
    public class ProtocolTextView<T> extends ClickableSpan {
        private Context mContext;
        private String clickStr;

        public ProtocolTextView(String protocolStr, Context context) {
            mContext = context;
            clickStr = protocolStr;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(mContext.getResources().getColor(R.color.text_color_28));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {

            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Both spans built in initView pass protocolStr, so for them the title and agreement
            // URL extras are always added.
            if (clickStr.equals(protocolStr)) {
                intent.putExtra("title", protocolStr);
                intent.putExtra("url", UrlConfig.regist_protcal);
            }
            startActivity(intent);
        }


    }

    @Override
    protected void onResume() {
        // Page tracking uses getLocalClassName() as the page name; onPause ends the same page, so
        // the start and end calls pair up.
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops onTick and onFinish from touching views after the activity
        // is destroyed.
        timer.cancel();
        timer1.cancel();
        super.onDestroy();
    }

    @Override
    public void onLoginFailure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    @Override
    public void onError(int i, String s) {
        // Maps IM login error codes to messages: 6208 shows kick_logout, 6200 shows
        // login_error_timeout, and any other code shows login_error.
        if (i == 6208)
            Toast.makeText(this, getString(R.string.kick_logout), Toast.LENGTH_SHORT).show();
        else if (i == 6200)
            Toast.makeText(this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess() {
        // 初始化程序后台后消息推送
        PushUtil.getInstance();
        // 初始化消息监听
        MessageEvent.getInstance();

        String deviceMan = Build.MANUFACTURER;

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(false);
        // The C2C and group remind sounds use the same android.resource URI built from the package
        // name.
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/2131623938"));
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/2131623938"));
        TIMManager.getInstance().configOfflinePushSettings(settings);

        TCUserInfoMgr.getInstance().setUserId(sp.getString("userId", ""), new ITCUserInfoMgrListener() {
            @Override
            public void OnQueryUserInfo(int i, String desc) {

            }

            @Override
            public void OnSetUserInfo(int errorcode, String desc) {
                // Only a non-zero error code is reported; a successful set stays silent.
                if (0 != errorcode) {
                    Toast.makeText(getApplicationContext(), "设置 User ID 失败" + desc, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean shouldMiInit() {
        // Returns true when the running process with this pid is named exactly after the package;
        // it returns false for any other process, or when no entry matches.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void navToHome() {
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
            }

            @Override
            public void onUserSigExpired() {
            }

        });
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onWifiNeedAuth(String name) {

            }

            @Override
            public void onDisconnected(int code, String desc) {
            }
        });

        RefreshEvent.getInstance();
        // 初始化好友关系链
        FriendshipEvent.getInstance().init();
        // 初始化群关系链
        GroupEvent.getInstance().init();
        // 登录IM
        LoginBusiness.loginIm(sp.getString("userId", ""),sp.getString("usersign",""),this);
    }

    @Override
    public boolean isUserLogin() {
        // Reports a logged-in user when TLSService says the stored userId needs no new login.
        return sp.getString("userId", "") != null && !TLSService.getInstance().needLogin(sp.getString("userId", ""));
    }

    @Override
    public void navToLogin() {
    }
}

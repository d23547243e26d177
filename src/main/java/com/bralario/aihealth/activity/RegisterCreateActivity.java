/*
 * Hosts a registration web page in a WebView and turns the page's JavaScript signals into a native
 * sign-in. The page calls the "native" bridge, and op "1" sends a login through the user
 * presenter. Its executeUser callback saves the returned profile into the "config" preferences,
 * then asks the health-archive presenter for the archive of that stored userId.
 * executeHealthArchInfo opens OnlineActivity with request code 6, and its return closes this
 * screen. The SplashView and TIMCallBack methods handle the instant-messaging login with the saved
 * userId and usersign, and any other bridge op closes the page after one second.
 */
package com.bralario.aihealth.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.livechat.userinfo.ITCUserInfoMgrListener;
import com.bralario.aihealth.activity.livechat.userinfo.TCUserInfoMgr;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.presenter.user.UserPresenterImpl;
import com.bralario.aihealth.utils.PushUtil;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.bralario.aihealth.viewInterface.user.UserView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.presentation.presenter.SplashPresenter;
import com.tencent.qcloud.presentation.viewfeatures.SplashView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for several presenters at once: UserView receives login results, HealthArchView
 * the archive lookup, and SplashView plus TIMCallBack the messaging login steps.
 */
public class RegisterCreateActivity extends BaseActivity implements UserView, HealthArchView, SplashView, TIMCallBack{
    private TextView top_title;
    private WebView myWebView;
    private ImageView back_btn;
    /**
     * Shared "config" preferences: executeUser writes the signed-in profile here, and configParams
     * and navToHome read userId back from it, so that write has to be committed before those
     * reads.
     */
    private SharedPreferences sp;
    private UserPresenter presenter;
    private HealthArchPresenter healthArchPresenter;
    private SplashPresenter impresenter;
    /**
     * Handler bound to the main thread, where this field is initialised; bridge methods are called
     * on a WebView thread, so they post message what 0 here to have finish run on the main thread,
     * and no other message code has any effect.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                finish();
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        presenter = new UserPresenterImpl(this);
        healthArchPresenter = new HealthArchPresenterImpl(this);
        impresenter = new SplashPresenter(this);
        setContentView(R.layout.register_create_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);//支持js
        myWebView.getSettings().setDomStorageEnabled(true);//支持DOM存储
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Exposes JsInterface to page scripts under the name "native"; only its methods marked
        // @JavascriptInterface can be called from JavaScript.
        myWebView.addJavascriptInterface(new JsInterface(), "native");
        myWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages may reach the "native" bridge, which signs in.
                if (url.startsWith(UrlConfig.BASE + "/")) {
                    // Returning true stops the WebView from handling the navigation itself, so an
                    // allowed URL is loaded explicitly here and any other URL is dropped, leaving
                    // the current page in place.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        //设置WebChromeClient
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows the title of whichever page is loaded.
                top_title.setText(title);
            }
        });
        // The start URL comes from the launching intent's "webviewurl" extra.
        myWebView.loadUrl(getIntent().getStringExtra("webviewurl"));
    }
    /*
   给JS添加Java接口，供JS调用
    */
    public class JsInterface {
        @JavascriptInterface
        public void calculateForJS(String op, String userId) {
            // op "1" with a user id starts a login under application "5"; any other op, "0"
            // included, schedules the screen to close one second later. op must be non-null
            // because equals is called on it.
            if (op.equals("1")) {
                presenter.login(configLoginParams("5", userId), "5");
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
        @JavascriptInterface
        public void calculateForJS(String op) {
            // The one-argument form reacts only to "0"; any other value is ignored.
            if (op.equals("0")) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    /**
     * Builds the login body: applicationId is the from code and username joins from and openId
     * with "||". For example, from "5" and openId "abc" give username "5||abc". A JSONException is
     * only printed, so the object is returned with whatever keys were put before it.
     */
    private JSONObject configLoginParams(String from, String openId) {
        JSONObject params = new JSONObject();
        try {
            params.put("applicationId", from);
            params.put("username", from + "||" + openId);
            params.put("password", "<password>");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 设置请求参数
     */
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            // customerId is the userId saved by executeUser, or the empty string before any
            // successful login.
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only on results with type 5. An empty channelUserKey counts as failure: cached openId,
     * unionId, targetUrl and nickName are removed and a toast is shown. Otherwise the profile is
     * stored with isDoctor forced to false, and phone is saved for loginType "5" or "2" while
     * unionId is saved only for "5".
     */
    @Override
    public void executeUser(String loginType, User user, int type) {
        if (type == 5) {
            if (user.getChannelUserKey().equals("")) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("openId");
                editor.remove("unionId");
                editor.remove("targetUrl");
                editor.remove("nickName");
                editor.commit();
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("channelUserKey", user.getChannelUserKey());
                editor.putString("userId", user.getUserId());
                editor.putString("targetUrl", user.getTargetUrl());
                editor.putString("avatarUrl", user.getWeixinAvatar());
                editor.putInt("applicationId", user.getApplicationId());
                editor.putString("nickName", user.getNickName());
                editor.putBoolean("isgiant", user.isGaint());
                editor.putString("usersign", user.getUsersign());
                editor.putLong("deadLine", user.getDeadline());
                editor.putString("slogan", user.getSlogan());
                editor.putString("categoryArray", user.getCategoryList());
                editor.putBoolean("isDoctor", false);
                editor.putString("isOpenMember", user.getIsOpenMember());
                editor.putLong("registerTime", user.getRegisterTime());
                editor.putBoolean("bindMobileNumber", user.isBindingMobileNumber());
                if (loginType.equals("5")) {
                    editor.putString("unionId", user.getUnionId());
                    editor.putString("phone", user.getMobileNumber());
                } else if (loginType.equals("2")) {
                    editor.putString("phone", user.getMobileNumber());
                }
                if (loginType.equals("5")) {
                    editor.putString("unionId", user.getUnionId());
                }
                // commit writes synchronously, so configParams in the next call already reads the
                // new userId.
                editor.commit();
                healthArchPresenter.queryHealthArchInfo(configParams());
            }
        }
    }

    @Override
    public void showUserFailMsg(String loginType, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void executeHealthArchInfo(HealthArch healthArch) {
        Intent intent = new Intent(this, OnlineActivity.class);
        intent.putExtra("doctorId", String.valueOf(healthArch.getDoctorId()));
        intent.putExtra("doctorTab", "Y");
        intent.putExtra("isHaveDoctor", healthArch.getIsHaveDoctor());
        intent.putExtra("doctorIsEnable", healthArch.getDoctorIsEnable());
        intent.putExtra("familyId", healthArch.getFamilyId());
        startActivityForResult(intent, 6);
    }

    @Override
    public void showFailMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        PushUtil.getInstance();
        String manufacturer = Build.MANUFACTURER;

        MiPushClient.clearNotification(getApplicationContext());
        TCUserInfoMgr.getInstance().setUserId(sp.getString("userId", ""), new ITCUserInfoMgrListener() {
            @Override
            public void OnSetUserInfo(int errcode, String msg) {
                if (errcode != 0) {
                    Toast.makeText(getApplicationContext(), "设置 User ID 失败" + msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnQueryUserInfo(int errcode, String msg) {

            }
        });
    }

    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public boolean isUserLogin() {
        return false;
    }

    /**
     * 登录IM
     */
    @Override
    public void navToHome() {
        // Registers empty user-status and connection listeners and initialises the refresh,
        // friendship and group event singletons. It then logs into messaging with the stored
        // userId and usersign, passing this activity as the callback so that onSuccess or onError
        // receives the outcome.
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
            public void onDisconnected(int code, String desc) {

            }

            @Override
            public void onWifiNeedAuth(String name) {

            }
        });
        RefreshEvent.getInstance();
        FriendshipEvent.getInstance().init();
        GroupEvent.getInstance().init();
        LoginBusiness.loginIm(sp.getString("userId", ""), sp.getString("usersign", ""), RegisterCreateActivity.this);
    }

    @Override
    public void navToLogin() {

    }
    /**
     * 判断当前是否运行在主进程
     */
    private boolean shouldMiInit() {
        // Returns true only when a running process has both this process id and the package name
        // as its name, meaning the code runs in the app's main process; no match gives false.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the OnlineActivity started after a successful login, and this screen
        // closes whatever result it returns.
        if (requestCode == 6) {
            finish();
        }
    }
}

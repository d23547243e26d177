/*
 * Doctor sign-in screen that logs in with a phone number and an SMS verification code. The
 * send-code button asks for a code through the result presenter with method id 7. executeResult
 * then keeps the returned exp and token and starts a 60-second countdown. The login button posts
 * the phone, the code, exp and token. On code 100000 it ends any session stored in the "config"
 * preferences, stores the doctor profile there and opens the doctor home page. The SplashView and
 * TIMCallBack methods cover the IM path: navToHome logs into IM with the stored userId and
 * usersign, and onSuccess configures push and user info before opening the same home page.
 */
package com.bralario.aihealth.activity.doctor;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.livechat.userinfo.ITCUserInfoMgrListener;
import com.bralario.aihealth.activity.livechat.userinfo.TCUserInfoMgr;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.javabean.UserDoctor;
import com.bralario.aihealth.model.imchat.FriendshipInfo;
import com.bralario.aihealth.model.imchat.GroupInfo;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.parser.UserDoctorParser;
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
import com.tencent.qcloud.tlslibrary.service.TlsBusiness;
import com.tencent.qcloud.ui.NotifyDialog;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorLoginActivity extends BaseActivity implements View.OnClickListener, ResultView, SplashView, UserView, TIMCallBack
{

    /**
     * The "config" preferences act as the session store: channelUserKey, userId, usersign,
     * isDoctor and the profile keys are written at login, cleared by exitLogin and read by the
     * back-navigation checks.
     */
    private SharedPreferences sp;
    private EditText code_edit;
    private EditText phone_edit;
    private Button back_btn;
    private Button sendcode_btn;
    private Button loginbtn;
    private ResultPresenter resultPresenter;
    /**
     * alterStatus refreshes phonenumber and code on every edit, but the login request reads the
     * text fields directly rather than these copies.
     */
    private String phonenumber = "";
    private String code="";
    /**
     * Created in onCreate, started only after a send-code response is parsed, and cancelled in
     * onDestroy.
     */
    CountDownTimer timer;
    /**
     * exp and token come from the send-code response and go back in the login body as verifyExp
     * and verifyToken. Until a code has been requested they are empty strings, and those are what
     * a login sends.
     */
    private String exp="";
    private String token="";
    private UserPresenter userPresenter;
    private SplashPresenter impresenter;
    /**
     * Created anew on each login click. onError and onSuccess call isshowing on it, so they rely
     * on a login click having set it first.
     */
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each presenter receives this activity as its view callback, and all three exist before
        // the layout is inflated.
        userPresenter = new UserPresenterImpl(this);
        impresenter = new SplashPresenter(this);
        resultPresenter = new ResultPresenterImpl(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.doctor_login_layout);
        initView();
        // 60000 ms in total with 1000 ms ticks. Each tick shows the whole seconds left, e.g. 59000
        // ms gives "59s", and keeps the button disabled so no new code can be requested until
        // onFinish re-enables it.
        timer = new CountDownTimer(60000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                sendcode_btn.setText(millisUntilFinished / 1000 + "s");
                sendcode_btn.setEnabled(false);
            }

            public void onFinish()
            {
                sendcode_btn.setEnabled(true);
                sendcode_btn.setText("获取验证码");
            }
        };
    }

    private void initView()
    {
        // Both text fields call alterStatus after every edit, so the login button's enabled state
        // always follows the current input.
        loginbtn = (Button) findViewById(R.id.loginbtn);
        back_btn = (Button) findViewById(R.id.back_btn);
        sendcode_btn = (Button) findViewById(R.id.sendcode_btn);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        phone_edit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                alterStatus();
            }
        });

        code_edit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                alterStatus();
            }
        });
        loginbtn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        sendcode_btn.setOnClickListener(this);

    }

    /**
     * Login is enabled only when the trimmed phone passes StringUtil.isMobileNO and the trimmed
     * code is non-empty. With a valid phone and an empty code the button stays disabled, and
     * typing a single character enables it, since the code's length and content are not otherwise
     * checked.
     */
    private void alterStatus()
    {
        phonenumber = phone_edit.getText().toString().trim();
        code = code_edit.getText().toString().trim();
        if (StringUtil.isMobileNO(phonenumber) && code.length() != 0)
        {
            loginbtn.setEnabled(true);
        }
        else
        {
            loginbtn.setEnabled(false);
        }
    }

    /**
     * Removes the stored session and profile keys from "config" and sets isExitLogin to true.
     */
    private void exitLogin()
    {

        SharedPreferences.Editor editor = sp.edit();

        editor.remove("channelUserKey");
        editor.remove("userId");
        editor.remove("phone");
        editor.remove("avatarUrl");
        editor.remove("targetUrl");
        editor.remove("nickName");
        editor.remove("unionId");
        editor.remove("openId");
        editor.remove("isgiant");
        editor.remove("unReadMessageRecordCount");
        editor.remove("seekHelpCount");
        editor.remove("unReadHealthRecordCount");
        editor.remove("isDoctor");
        editor.remove("categoryArray");
        editor.remove("deadLine");
        editor.remove("slogan");

        // sp does not see edits still pending on the editor, so this tests the unionId stored
        // before the call. The removals inside only repeat or extend those above.
        if (!sp.getString("unionId", "").equals(""))
        {
            editor.remove("unionId");
            editor.remove("avatarUrl");
            editor.remove("openId");
            editor.remove("gender");
            editor.remove("nickName");
        }
        editor.putBoolean("isExitLogin", true);

        // commit writes synchronously, so reads of sp later in the same flow already see the
        // cleared values.
        editor.commit();

    }

    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.loginbtn:
                // The login request sends the body built below, shows the wait dialog, and handles
                // the server's JSON reply in loginCallback.
                waitDialog = new WaitDialog(this, "登录中");
                JSONObject loginObj = new JSONObject();
                try
                {
                    // The trimmed field text is sent here, matching what alterStatus checks for
                    // the enable state.
                    loginObj.put("mobile", phone_edit.getText().toString().trim());
                    loginObj.put("verifyCode", code_edit.getText().toString().trim());
                    loginObj.put("verifyExp", exp);
                    loginObj.put("verifyToken", token);
                } catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
                waitDialog.showDialog();
                OkHttpNetTask.ResultCallback loginCallback = new OkHttpNetTask.ResultCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(response);

                            Result result = new ResultParser().parse(obj);

                            // Only 100000 counts as success. Any other code dismisses the dialog
                            // and shows the response's top-level "message" as a toast.
                            if (Integer.parseInt(result.getCode()) == 100000)
                            {
                                // A session is already stored, so before the doctor profile
                                // overwrites it, the old IM, TLS and server sessions are ended.
                                // The IM logout is asynchronous, so the IM caches are cleared
                                // right away and the TLS logout uses the user id read before the
                                // new values below are written.
                                if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals(""))
                                {
                                    final String oldUserId = sp.getString("userId", "");
                                    LoginBusiness.logout(new TIMCallBack()
                                    {
                                        @Override
                                        public void onError(int i, String s)
                                        {

                                        }

                                        @Override
                                        public void onSuccess()
                                        {
                                            TlsBusiness.logout(oldUserId);
                                        }
                                    });
                                    MessageEvent.getInstance().clear();
                                    FriendshipInfo.getInstance().clear();
                                    GroupInfo.getInstance().clear();
                                    exitLogin();
                                    //调用登出接口
                                    OkHttpNetTask.ResultCallback logoutCallback = new OkHttpNetTask.ResultCallback()
                                    {
                                        @Override
                                        public void onSuccess(String response)
                                        {

                                        }

                                        @Override
                                        public void onFailure(Exception e)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(InputStream response)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(byte[] response)
                                        {

                                        }
                                    };

                                    // Server logout with an empty JSON body. Every callback
                                    // ignores the outcome, and the new login is stored without
                                    // waiting for it.
                                    OkHttpNetTask.post(true, UrlConfig.UserServiceUrl + "logout", new JSONObject(), logoutCallback);

                                }

                                // The doctor profile goes under the same keys a user session uses,
                                // with doctorId stored as userId. isDoctor set to true is what the
                                // back-navigation checks look for.
                                JSONObject object = result.getResult();
                                UserDoctorParser dp = new UserDoctorParser();
                                UserDoctor data = dp.parse(object);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("channelUserKey", data.getChannelUserKey());
                                editor.putString("userId", data.getDoctorId());
                                editor.putString("avatarUrl", data.getDoctorAvator());
                                editor.putString("nickName", data.getName());
                                editor.putString("usersign", data.getUserSign());
                                editor.putString("phone", data.getMobile());
                                editor.putBoolean("isDoctor", true);
                                editor.commit();
                                if(waitDialog.isshowing())
                                {
                                    waitDialog.dismissDialog();
                                }
                                // After a successful login the app goes straight to the doctor
                                // home page, which signs in to IM.
                                Intent intentData = new Intent(DoctorLoginActivity.this, DoctorFristPageActivity.class);
                                // The extra is read back from the preferences that were just
                                // committed, so it equals data.getDoctorId().
                                intentData.putExtra("doctorId", sp.getString("userId", ""));
                                startActivity(intentData);
                                finish();
                            } else
                            {
                                if (waitDialog.isshowing())
                                {
                                    waitDialog.dismissDialog();
                                }
                                // The raw response is parsed again only to read its top-level
                                // "message" string.
                                JSONObject errorJson = new JSONObject(response);
                                Toast.makeText(DoctorLoginActivity.this, errorJson.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e)
                        {
                            // A JSON error only logs and dismisses the dialog; no message is
                            // shown.
                            e.printStackTrace();

                            if (waitDialog.isshowing())
                            {
                                waitDialog.dismissDialog();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        // A network failure closes the dialog without any message to the user.
                        if (waitDialog.isshowing())
                        {
                            waitDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onSuccess(InputStream response)
                    {

                    }

                    @Override
                    public void onSuccess(byte[] response)
                    {

                    }
                };

                OkHttpNetTask.post(true, UrlConfig.doctorLoginUrl, loginObj, loginCallback);
                break;
            case R.id.back_btn:

                // With a stored doctor session, the back button clears it through exitLogin and
                // leaves this screen open. With a non-doctor session or no session, it only
                // finishes.
                if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals(""))
                {
                    if (sp.getBoolean("isDoctor", false))
                    {
                        exitLogin();
                    } else
                    {
                        finish();
                    }
                } else
                {
                    finish();
                }

                break;
            case R.id.sendcode_btn:
                // The phone here is validated and sent untrimmed, unlike in alterStatus. The
                // request is tagged with method id 7, which executeResult uses to recognise the
                // reply.
                if (StringUtil.isMobileNO(phone_edit.getText().toString()))
                {

                    resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
                } else
                {
                    Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    /**
     * Builds the send-code body with the raw phone text under "mobilePhone"; a JSONException is
     * only logged and the object is still returned.
     */
    JSONObject configSendcodeParams()
    {
        JSONObject param = new JSONObject();
        try
        {
            param.put("mobilePhone", phone_edit.getText().toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeResult(JSONObject result, int method)
    {


        // Only method 7 is handled. If "exp" is present but "token" is missing, exp is already
        // updated when the JSONException is logged, and the countdown does not start.
        if (method == 7)
        {
            try
            {
                exp = result.getString("exp");
                token = result.getString("token");
                timer.start();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoadFailMsg(String failMsg)
    {

    }

    @Override
    public void showUserFailMsg(String loginType, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isUserLogin()
    {
        // Always reports to the splash presenter that no user is logged in.
        return false;
    }

    @Override
    public void navToLogin()
    {

    }

    @Override
    public void navToHome()
    {

        // The IM status and connection listeners registered here have empty bodies, so forced
        // offline, expired signatures and connection changes are not acted on.
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener()
        {
            @Override
            public void onForceOffline()
            {
                //被顶下线

            }

            @Override
            public void onUserSigExpired()
            {
                //票据过期
            }
        });

        TIMManager.getInstance().setConnectionListener(new TIMConnListener()
        {
            @Override
            public void onConnected()
            {

            }

            @Override
            public void onDisconnected(int i, String s)
            {

            }

            @Override
            public void onWifiNeedAuth(String s)
            {

            }

        });


        // The IM event singletons are created and initialised before loginIm. This activity is the
        // TIMCallBack, so the IM result arrives in onError or onSuccess below.
        RefreshEvent.getInstance();
        FriendshipEvent.getInstance().init();
        GroupEvent.getInstance().init();
        MessageEvent.getInstance();
        LoginBusiness.loginIm(sp.getString("userId", ""), sp.getString("usersign", ""), DoctorLoginActivity.this);

    }

    @Override
    public void executeUser(String loginType, User user, int type)
    {

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops any pending tick from touching sendcode_btn after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onError(int i, String s)
    {
        if (waitDialog.isshowing())
        {
            waitDialog.dismissDialog();
        }

        // The IM error code picks the feedback: 6208 shows the kick-logout notice with a no-op
        // button, 6200 shows the timeout toast, and any other code only closes the wait dialog.
        switch (i)
        {
            case 6208:
                //离线状态下在其他终端登录
                NotifyDialog notifyDialog = new NotifyDialog();
                notifyDialog.show(getString(R.string.kick_logout), getSupportFragmentManager(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
                break;
            case 6200:
                Toast.makeText(DoctorLoginActivity.this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginFailure(String s)
    {

    }

    @Override
    public void onSuccess()
    {
        if(waitDialog.isshowing())
        {
            waitDialog.dismissDialog();
        }
        PushUtil.getInstance();

        MessageEvent.getInstance();

        // Offline push is enabled with the same reminder sound URI, built from the package name,
        // for one-to-one and group messages.
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + this.getPackageName() + "/2131623938"));
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://" + this.getPackageName() + "/2131623938"));
        TIMManager.getInstance().configOfflinePushSettings(settings);

        String mfrs = Build.MANUFACTURER;

        // The stored userId is registered with TCUserInfoMgr. Only a nonzero result from
        // OnSetUserInfo is reported, as a long toast with the returned description.
        TCUserInfoMgr.getInstance().setUserId(sp.getString("userId", ""), new ITCUserInfoMgrListener()
        {

            @Override
            public void OnQueryUserInfo(int arg0, String arg1)
            {

            }

            @Override
            public void OnSetUserInfo(int result, String desc)
            {
                if (result != 0)
                {
                    Toast.makeText(getApplicationContext(), "设置 User ID 失败" + desc, Toast.LENGTH_LONG).show();
                }
            }
        });

        // The doctor home page opens whatever the user-info result, because setUserId's callback
        // does not gate it.
        Intent intentData = new Intent(this, DoctorFristPageActivity.class);
        intentData.putExtra("doctorId", sp.getString("userId", ""));
        startActivity(intentData);
        finish();
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name,
     * i.e. this code runs in the main process. It returns false when no entry matches.
     */
    private boolean shouldMiInit()
    {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos)
        {
            if (info.pid == myPid && mainProcessName.equals(info.processName))
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed()
    {
        // After the default back handling, the same session check as the back button runs: a
        // doctor session is cleared, otherwise finish is called.
        super.onBackPressed();
        if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals(""))
        {
            if (sp.getBoolean("isDoctor", false))
            {
                exitLogin();
            } else
            {
                finish();
            }
        } else
        {
            finish();
        }
    }
}

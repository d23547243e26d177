/*
 * Application-wide setup and helpers. At startup it configures the shared image loader, registers
 * for push messages through Umeng and the Xiaomi and Huawei channels, and initialises analytics,
 * sharing and the chat SDK. It keeps the application context and a main-thread Handler in static
 * fields, which the static helpers below rely on. relogin clears the stored session and logs the
 * user out on the server. showDialog, sendMsg and gotoChat let a doctor accept a consultation: a
 * visit is created on the server, three chat messages are posted, and the chat screen opens.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.activity.livechat.common.utils.TCHttpEngine;
import com.bralario.aihealth.activity.livechat.im.TCIMInitMgr;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.umengpushservice.CustomNotificationHandler;
import com.bralario.aihealth.utils.Foreground;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields filled in onCreate are read by the static helpers. Those helpers must not run
 * before the Application has been created, or they will see null.
 */
public class MyApplication extends Application {

    private static ImageLoader imageLoader;//图片缓存工具

    /**
     * Holds the application context rather than an Activity. isRunning and getVersionName call it
     * through static methods.
     */
    private static Context mContext;

    private static IWXAPI xcxapi;

    private static final String TAG = "Test Application";

    /**
     * The "config" preferences file, the same one that relogin and showDialog open by name.
     */
    private SharedPreferences sp;

    /**
     * 2 MB, used as the in-memory image cache limit in the loader configuration.
     */
    private static final int MEMORY_CACHE_SIZE = 2 * 1024 * 1024;

    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Created in onCreate, which runs on the main thread, so the Runnables showDialog posts here
     * run on the UI thread and may show dialogs.
     */
    private static Handler myHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Foreground.init(this);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Must be created before any showDialog call, because showDialog posts to it without a
        // null check.
        myHandler = new Handler();
        mContext = getApplicationContext();//Context全局变量
        imageLoader = ImageLoader.getInstance();
        // Three loader threads, one cached size per image, and a weak-reference memory cache
        // capped at MEMORY_CACHE_SIZE. Screens obtain this configured instance through
        // getImageLoader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)//线程池内加载数量
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(MEMORY_CACHE_SIZE)//缓存到内存的最大数
                .build();
        imageLoader.init(config);//全局初始化此配置

        //友盟推送
        UMConfigure.setLogEnabled(true);
        // Initialises the Umeng common SDK for a phone device. It must come before PushAgent is
        // obtained and registered below.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        PushAgent mPushAgent = PushAgent.getInstance(this);
        Log.d(TAG, "-------before register , current time is " + System.currentTimeMillis());
        // Registration is asynchronous. On success the device token is saved under "devicetoken"
        // in the config preferences. Failures are ignored, so no token is stored in that case.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.d(TAG, "-------after register success , current time is " + System.currentTimeMillis());
                Log.d("设备deviceToken", ""+deviceToken);
                // commit writes synchronously, so the token is on disk before the broadcast below
                // is sent.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("devicetoken",deviceToken);
                editor.commit();
                Intent intent = new Intent();
                MyApplication.this.sendBroadcast(intent);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // The Xiaomi push channel is registered only when this code runs in the app's main
        // process. Other processes that create this Application skip it.
        if (shouldInit()) {
            MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        // Registers the Huawei push channel with no process check, unlike the Xiaomi registration
        // above.
        HuaWeiRegister.register(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Turns off automatic activity-duration tracking, so page timing is not collected per
        // Activity.
        MobclickAgent.openActivityDurationTrack(false);
        UMShareAPI.get(this);
        // Configures WeChat sharing and login with the app credentials from AppConfig. relogin
        // later revokes this authorisation.
        PlatformConfig.setWeixin(AppConfig.APP_ID, AppConfig.APP_SECRET);
        mPushAgent.setNotificationPlaySound(1);
        // Notification taps are routed to CustomNotificationHandler instead of the push SDK's
        // default behaviour.
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
        initSDK();
        if (MsfSdkUtils.isMainProcess(this)) {
            Log.d("MyApplication离线监听", "main process");
        }

    }
    /**
     * Installs a TLS SSLContext, built with the default key managers and trust managers, as the
     * default socket factory for every HttpsURLConnection in the process. Any failure is swallowed
     * and the previous factory stays in place.
     */
    public static void handleSSLHandshake() {
        try {
            // 使用系统默认的证书与主机名校验
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * Initialises the chat SDK manager and the chat HTTP engine, both with the application
     * context. onCreate calls this after the push and share setup.
     */
    public void initSDK() {
        TCIMInitMgr.init(getApplicationContext());
        TCHttpEngine.getInstance().initContext(getApplicationContext());
        Log.w("TCLog", "app init sdk");
    }

    /**
     * Compares this process's pid and name against the running process list. It returns true only
     * when the current process is the one named like the application's main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static IWXAPI getWXxcxapi() {
        return xcxapi;
    }

    /**
     * 返回imageLoader图片缓存
     *
     * @return
     */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static Context getmContext() {
        return mContext;
    }


    /**
     * Reports whether any of up to 100 running tasks has MainActivity as its base activity. It
     * uses mContext, so onCreate must already have run.
     */
    public static boolean isRunning(){
        //获取ActivityMaganer
        boolean isAppRunning= false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for(ActivityManager.RunningTaskInfo info : list){
            if(info.baseActivity.getClassName().equals("com.bralario.aihealth.activity.MainActivity")){
                isAppRunning  =true;
                break;
            }
        }
        return isAppRunning;
    }


    /**
     * Returns the package info for the given context. If the lookup throws, the stack trace is
     * printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    //取出版本名
    public static String getVersionName() {
        return getPackageInfo(mContext).versionName;
    }


    /**
     * Forces the user back to the login screen. The caller is finished unless it is MainActivity,
     * the stored session keys are removed, the WeChat authorisation is revoked, and a logout
     * request is posted. Only when that request succeeds is the chat session logged out and
     * LoginActivity started from the given Activity.
     */
    public static void relogin(final Activity context){
        if (!context.getComponentName().getClassName().equals("com.bralario.aihealth.activity.MainActivity")){
            context.finish();
        }
        SharedPreferences sp1 = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sp1.edit();
        editor1.remove("channelUserKey");
        editor1.remove("userId");
        editor1.remove("phone");
        editor1.remove("avatarUrl");
        editor1.remove("nickName");
        editor1.remove("unionId");
        editor1.remove("openId");
        editor1.remove("isgiant");
        editor1.remove("unReadMessageRecordCount");
        editor1.remove("seekHelpCount");
        editor1.remove("unReadHealthRecordCount");
        editor1.remove("isDoctor");
        editor1.remove("categoryArray");
        editor1.remove("deadLine");
        editor1.remove("registerTime");
        editor1.remove("axcptoken");
        editor1.remove("slogan");
        // The editor has not been committed yet, so this check still sees the stored unionId. The
        // extra removals therefore happen only for users who had a WeChat-linked account saved.
        if (!sp1.getString("unionId", "").equals("")){
            editor1.remove("unionId");
            editor1.remove("avatarUrl");
            editor1.remove("openId");
            editor1.remove("gender");
            editor1.remove("nickName");
        }
        editor1.commit();
        // Revokes the WeChat authorisation. All listener outcomes are ignored, so the logout
        // continues whatever the result.
        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
        // Only the String success path acts. On network failure the user stays where they are, and
        // the local session data has already been cleared.
        OkHttpNetTask.ResultCallback relogcallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }
                    @Override
                    public void onSuccess() {}
                });
                Intent intent2 = new Intent(context,LoginActivity.class);
                context.startActivity(intent2);
            }
            @Override
            public void onFailure(Exception e) {
            }
            @Override
            public void onSuccess(byte[] response) {
            }
            @Override
            public void onSuccess(InputStream response) {
            }
        };
        String urlString = UrlConfig.UserServiceUrl+"logout";
        JSONObject jsonObject = new JSONObject();
        // The logout request is sent with an empty JSON body.
        OkHttpNetTask.post(true,urlString,jsonObject,relogcallback);
    }

    //分包
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(base);
    }

    /**
     * Shown when a consultation request arrives. msgObj is the request payload: it is posted as is
     * to create the visit, and later read by sendMsg. Non-doctor accounts return without showing
     * anything.
     */
    public static void showDialog(final Activity mActivity, final JSONObject msgObj){
        try {
            // For a referral, fromDoctorId is dropped from the payload before it is sent to
            // visit/create. If isReferral is missing, getString throws, the exception is caught,
            // and the payload is left unchanged.
            if(msgObj.getString("isReferral").equals("Y")){
                msgObj.remove("fromDoctorId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("config",Context.MODE_PRIVATE);
        // The doctor flag is read from the config preferences and defaults to false. relogin
        // clears it.
        boolean isDoctor = sharedPreferences.getBoolean("isDoctor", false);
        if (!isDoctor){
            return;
        }
        final NotifyDialog dialog = new NotifyDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setSingleTitle("通知");
        dialog.setSingleMessage("接到了新的咨询请求，请您尽快接诊。");
        // Tapping the button creates the visit. Only a response code of 100000 goes on to sendMsg,
        // with the visit object from the result. Other codes and network failures end silently.
        dialog.setPositiveSingleButton("去接诊", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OkHttpNetTask.ResultCallback visitCallback = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(String responseText) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseText);
                            Result result = new ResultParser().parse(jsonObject);
                            if (Integer.parseInt(result.getCode()) == 100000) {
                                JSONObject visitObj = result.getResult();
                                sendMsg(mActivity,msgObj,visitObj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                    }
                    @Override
                    public void onSuccess(byte[] response) {
                    }
                    @Override
                    public void onSuccess(InputStream response) {
                    }
                };
                OkHttpNetTask.post(true, UrlConfig.doctorEhrUrl + "visit/create", msgObj, visitCallback);
            }
        });
        // The dialog is shown on the main-thread Handler. If the Activity reports it is
        // finishing, the dialog is not shown and the Runnable is not posted again.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if(!mActivity.isFinishing()){
                    dialog.show();
                    myHandler.removeCallbacks(this);
                }else{
                    myHandler.removeCallbacks(this);
                }
            }
        };
        myHandler.post(r);
    }

    /**
     * Opens a one-to-one chat with the doctor named by visitObj's doctorId. If that key is
     * missing, the chat still opens, but with no identify extra.
     */
    public static void gotoChat(Activity activity,JSONObject visitObj) {
        Intent intent = new Intent(activity, ChatActivity.class);
        try {
            intent.putExtra("identify", visitObj.getString("doctorId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("type", TIMConversationType.C2C);
        activity.startActivity(intent);
    }

    /**
     * Builds three messages from the request payload and the created visit, and posts all three to
     * the same sendCustomerMsg endpoint. Only the first response is acted on: a code of 100000
     * opens a one-to-one chat with the customer. A JSONException in any block leaves that message
     * partly filled, but it is still posted.
     */
    private static void sendMsg(final Activity mActivity, final JSONObject msgObj, JSONObject visitObj){

        // The medical-card message goes from the customer to the doctor. Its data is the card
        // identifiers plus the new visitId, serialised as a string.
        JSONObject sendMsg = new JSONObject();
        try {
            sendMsg.put("fromAccount", msgObj.getString("customerId"));
            sendMsg.put("toAccount", msgObj.getString("doctorId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "medicalCard");
            data.put("doctorId", msgObj.getString("doctorId"));
            data.put("customerId", msgObj.getString("customerId"));
            data.put("medicalCardId", msgObj.getString("medicalCardId"));
            data.put("familyMemberId", msgObj.getInt("familyMemberId"));
            data.put("visitId", visitObj.getInt("visitId"));
            data.put("expertName", msgObj.getString("expertName"));
            data.put("baseinfo", msgObj.getString("baseinfo"));
            sendMsg.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A tips message from the doctor to the customer announcing the start. Its content depends
        // on payMethod: "1" gives a fixed text, "2" names the expert, and any other value leaves
        // out content.
        JSONObject doctorMsg = new JSONObject();
        try {
            doctorMsg.put("syncOtherMachine",2);
            doctorMsg.put("fromAccount", msgObj.getString("doctorId"));
            doctorMsg.put("toAccount", msgObj.getString("customerId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "tips");
            if(msgObj.getString("payMethod").equals("1")){
                data.put("content", "专属医生已接诊，本次咨询开始。");
            }else if(msgObj.getString("payMethod").equals("2")){
                data.put("content", msgObj.getString("expertName")+"已接诊，本次咨询开始。");
            }
            data.put("type", "receiveAndStart");
            data.put("isTips", true);
            doctorMsg.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The customer-facing start notice. For payMethod "2" it includes the consultation time
        // limit taken from the visit.
        JSONObject customMsg = new JSONObject();
        try {
            customMsg.put("syncOtherMachine",2);
            customMsg.put("fromAccount", msgObj.getString("doctorId"));
            customMsg.put("toAccount", msgObj.getString("customerId"));
            JSONObject data = new JSONObject();
            data.put("msgType", "receiveTreatment");
            if(msgObj.getString("payMethod").equals("1")){
                data.put("content", "您的专属医生"+msgObj.getString("expertName")+"已经接诊，本次咨询现在开始。" +
                        "咨询完成后，您可以点击结束咨询，并给本次咨询服务做出评价。");
            }else if(msgObj.getString("payMethod").equals("2")){
                // timeLength is in seconds and is rendered as hours, minutes and seconds, dropping
                // zero trailing parts. For example, 45 gives 45秒, 90 gives 1分30秒, 120 gives 2分.
                long timeLength = visitObj.getLong("timeLength");
                String timeMsg = "";
                if((timeLength / 3600)==0){
                    if ((timeLength / 60)==0){
                        timeMsg = timeLength+"秒";
                    }else{
                        if (timeLength%60 == 0){
                            timeMsg = (timeLength / 60)+"分";
                        }else {
                            timeMsg = (timeLength / 60)+"分"+(timeLength % 60)+"秒";
                        }
                    }
                }else{
                    // Worked cases: 7200 gives 2小时, 3660 gives 1小时1分 (remainder 60 is a whole
                    // minute), and 3725 gives 1小时2分5秒 (remainder 125 is 2 minutes and 5 seconds).
                    if(timeLength%3600 == 0){
                        timeMsg = timeLength / 3600+"小时";
                    }else {
                        if ((timeLength % 3600)%60 == 0){
                            timeMsg = (timeLength / 3600)+"小时"+(timeLength % 3600 / 60)+"分";
                        }else if((timeLength % 3600 != 0) && ((timeLength % 3600)%60 != 0)){
                            timeMsg = (timeLength / 3600)+"小时"+(timeLength % 3600 / 60)+"分"+(timeLength % 3600 % 60)+"秒";
                        }
                    }
                }
                data.put("content", msgObj.getString("expertName")+"已经接诊，本次咨询现在开始，咨询限时"+timeMsg+"。" +
                        "咨询完成后，您可以点击结束咨询，并给本次咨询服务做出评价。");
            }
            data.put("isTips", true);
            data.put("doctorId", msgObj.getString("doctorId"));
            customMsg.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Its success branch reads "code" straight from the response JSON. The visit callback
        // above goes through ResultParser instead.
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.getInt("code");
                    if (code == 100000) {
                        Intent intent = new Intent(mActivity, ChatActivity.class);
                        intent.putExtra("identify", msgObj.getString("customerId"));
                        intent.putExtra("type", TIMConversationType.C2C);
                        mActivity.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
            @Override
            public void onSuccess(byte[] response) {
            }
            @Override
            public void onSuccess(InputStream response) {
            }
        };
        OkHttpNetTask.ResultCallback callback1 = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
            }
            @Override
            public void onFailure(Exception e) {
            }
            @Override
            public void onSuccess(byte[] response) {
            }
            @Override
            public void onSuccess(InputStream response) {
            }
        };
        // The three posts are independent requests, so the server may receive them in any order.
        // Opening the chat waits only for the first.
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", sendMsg, callback);
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", doctorMsg, callback1);
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "txy/sendCustomerMsg", customMsg, callback1);
    }
}

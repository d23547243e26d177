/*
 * Decides what a tap on a Umeng push notification does. openActivity routes by app state: while
 * MyApplication reports the app running and the message names a target activity, it opens that
 * activity when the saved channelUserKey and userId are both present, otherwise LoginActivity with
 * the target passed as "openactivity". When the app is not running it starts the package's
 * launcher intent with the push_openactivity action, the target and the push token. Each launched
 * intent first receives the message's extra map through addMessageExtras.
 */
package com.bralario.aihealth.umengpushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationHandler extends UmengNotificationClickHandler {

    private static final String TAG = CustomNotificationHandler.class.getName();

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "launch_app");
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        if(MyApplication.isRunning()){
            if (msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
                SharedPreferences config;
                String channelUserKey;
                String userId;
                // A missing preference reads as an empty string, so absent and blank values both
                // send the tap to LoginActivity.
                config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                channelUserKey = config.getString("channelUserKey", "");
                userId = config.getString("userId", "");
                if (channelUserKey.equals("") || userId.equals("")) {
                    Intent intent = new Intent();
                    addMessageExtras(intent, msg);
                    intent.setClassName(context, "com.bralario.aihealth.activity.LoginActivity");
                    intent.putExtra("openactivity",msg.activity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    addMessageExtras(intent, msg);
                        // msg.activity must be a fully qualified class name declared in this app,
                        // otherwise startActivity throws ActivityNotFoundException.
                        intent.setClassName(context, msg.activity);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the given context need not be
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                }

            }else{
                //如果APP在运行状态，但又没有传递指定的页面，那就返回空操作
            }
        }else{
            PackageManager pm = context.getPackageManager();
            // The result is null when the package has no launcher activity, and then the tap does
            // nothing. The variable is named Intent, so Intent.FLAG_ACTIVITY_NEW_TASK below is a
            // static field read through it.
            Intent Intent = pm.getLaunchIntentForPackage(context.getPackageName());
            if (Intent != null) {
                // Only the package restriction is cleared; the component set by the launch intent
                // still selects the activity.
                Intent.setPackage(null);
                Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addMessageExtras(Intent, msg);
                Intent.setAction("push_openactivity");
                Intent.putExtra("openactivity",msg.activity);
                Intent.putExtra("pushToken", MainActivity.PUSH_TOKEN);
                context.startActivity(Intent);
            }
        }

    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "open_url");
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "custom_action");
    }

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "auto_update");
    }

    /**
     * Add custom extra data into the Intent
     * @return the intent added extra data
     */
    private Intent addMessageExtras(Intent intent, UMessage msg) {
        // A null intent, message or extra map returns the intent unchanged; entries with a null
        // key are skipped, while null values are still put.
        if (intent == null || msg == null || msg.extra == null) {
            return intent;
        }

        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}

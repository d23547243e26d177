/*
 * Shows a chat notification while the app is in the background. The single instance subscribes to
 * MessageEvent when it is first created, and for each TIMMessage it is told about it asks
 * Foreground whether any activity is started. If none is, it posts one notification that opens the
 * app's launch activity. Because the notification id is fixed, a newer message replaces the
 * earlier notification rather than adding another. Foreground.init must have run before a message
 * arrives, or the check throws.
 */
package com.bralario.aihealth.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bralario.aihealth.activity.MyApplication;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 在线消息提醒：登录聊天后调用 getInstance 注册到 MessageEvent，应用在后台时收到新消息就发一条通知，点开回到应用。
 */
public class PushUtil implements Observer {
    private static final String CHANNEL_ID = "im_message";
    /**
     * One fixed id means at most one message notification is shown at a time.
     */
    private static final int PUSH_ID = 1;
    private static PushUtil instance;

    private PushUtil() {
        // Subscribing happens in the constructor, so only the first getInstance call registers an
        // observer.
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other events on MessageEvent are ignored, and so are messages that arrive while an
        // activity is started.
        if (data instanceof TIMMessage && !Foreground.get().isForeground()) {
            pushNotify();
        }
    }

    private void pushNotify() {
        Context context = MyApplication.getmContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel again with the same id
        // has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("您有一条新消息")
                .setAutoCancel(true);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, the notification still shows but does nothing when tapped.
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(PUSH_ID, builder.build());
    }
}

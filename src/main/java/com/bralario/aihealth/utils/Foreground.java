/*
 * Tracks whether the app is visible by counting activities between onActivityStarted and
 * onActivityStopped. init registers a single instance for lifecycle callbacks, and get returns it
 * to callers such as PushUtil. get throws if it is called before init.
 */
package com.bralario.aihealth.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台（有已启动的 Activity）。MyApplication.onCreate 中调用 init。
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * The number of started activities. When one activity opens another, the new one starts before
     * the old one stops, so the count goes 1, 2, 1 and never passes through 0 during the switch.
     */
    private int started;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            // Registration happens once, so repeated init calls cannot double-count the lifecycle
            // events.
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground 未初始化，先调用 init");
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor of zero keeps a stop without a matching start from driving the count negative.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

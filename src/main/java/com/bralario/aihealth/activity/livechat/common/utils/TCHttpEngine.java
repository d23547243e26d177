package com.bralario.aihealth.activity.livechat.common.utils;

import android.content.Context;

/**
 * The live broadcasts' HTTP engine; the application gives it its context at start.
 */
public class TCHttpEngine {
    private static final TCHttpEngine instance = new TCHttpEngine();
    private Context context;

    public static TCHttpEngine getInstance() {
        return instance;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }
}

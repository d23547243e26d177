/*
 * Small UI helpers: showing or hiding the soft keyboard for a view, a process-wide guard against
 * repeated taps, and the address used to open a document.
 */
package com.bralario.aihealth.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {
    /**
     * This is shared by every caller, so a tap on one button also blocks a tap on another button
     * within 500 ms.
     */
    private static long lastClickTime;

    public static void showSoftInput(Context context, View view) {
        // The view gets focus first, because the input method only attaches to a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 500 毫秒内的第二次点击算作重复点击 */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Clicks at 1000, 1300 and 1600 ms give false, true and false: the rejected click does not
        // move lastClickTime, so the third click is measured 600 ms after the first.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 文档（pdf、office）的浏览地址。Office 在线预览是外部主机，应用不调用，所以直接返回文档地址交给 WebView 打开。
     */
    public static String getWebOffice365Url(String url) {
        return url;
    }
}

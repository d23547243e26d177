/*
 * Converts dp to px and rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
 */
package com.bralario.aihealth.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Formats a millisecond time as a date in the device's default time zone.
 */
package com.bralario.aihealth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 毫秒时间戳格式化为 "yyyy-MM-dd"。
 */
public class DataFormatUtils {
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}

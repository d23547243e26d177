/*
 * Turns timestamps into display strings. getTimeStr and getChatTimeStr take seconds since the
 * epoch and compare them against boundaries of the current day built from Calendar.getInstance().
 * Their year, month, day and yesterday labels come from resources through
 * MyApplication.getmContext(). The getStrTime family takes milliseconds as decimal strings and
 * returns "暂无" for null. getStrStartTime and getStrStartToEndTime build on getStrTime_Chinese and
 * split its output at the 日 character.
 */
package com.bralario.aihealth.utils;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil {
    private TimeUtil() {
    }

    /**
     * 获取对应描述时间
     */
    public static String getTimeStr(long time) {
        // A zero timestamp means no time and yields "".
        if (time == 0) {
            return "";
        }
        Calendar sub = Calendar.getInstance();
        // The input is in seconds and is multiplied by 1000 for Calendar's milliseconds.
        sub.setTimeInMillis(time * 1000);
        Date date = sub.getTime();
        Calendar today = Calendar.getInstance();
        // Only the hour and minute are set, and seconds and milliseconds keep the current
        // instant's values. The "later than today" boundary therefore falls inside the 23:59
        // minute, and anything after it gets the full year-month-day form.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        //today2表示今天0点
        Calendar today2 = Calendar.getInstance();
        //晚于今天23:59，即今天以后的时间
        if (today.before(sub)) {
            SimpleDateFormat format;
            format = new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                    "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                    "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day));
            return format.format(date);
        } else {
            // today2 becomes midnight today. A time after it, for example 08:15 this morning,
            // gives "08:15".
            today2.set(Calendar.HOUR_OF_DAY, 0);
            today2.set(Calendar.MINUTE, 0);
            today2.set(Calendar.SECOND, 0);
            today2.set(Calendar.MILLISECOND, 0);
            if (today2.before(sub)) {
                return new SimpleDateFormat("HH:mm").format(date);
            } else {
                // Stepping back one day makes the window run from yesterday's midnight to today's
                // midnight, which shows the yesterday label.
                today2.add(Calendar.DATE, -1);
                if (today2.before(sub)) {
                    return MyApplication.getmContext().getResources().getString(R.string.time_yesterday);
                } else {
                    // Day 1 of month 0 (January) in today2's year marks the start of that year.
                    // Later times show month and day only, and earlier ones show the full year,
                    // month and day.
                    today2.set(Calendar.DAY_OF_MONTH, 1);
                    today2.set(Calendar.MONTH, 0);
                    if (today2.before(sub)) {
                        SimpleDateFormat format = new SimpleDateFormat("M"+MyApplication.getmContext().getResources().getString(R.string.time_month)+"d"+MyApplication.getmContext().getResources().getString(R.string.time_day));
                        return format.format(date);
                    } else {
                        SimpleDateFormat format;
                        format = new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                                "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                                "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day));
                        return format.format(date);
                    }
                }
            }
        }
    }

    /**
     * 获取对应描述时间,此方法主要是用到聊天的列表上
     */
    public static String getChatTimeStr(long time) {
        if (time == 0) {
            return "";
        }
        Calendar sub = Calendar.getInstance();
        long currentTime = sub.getTimeInMillis();
        sub.setTimeInMillis(time * 1000);
        Date date = sub.getTime();
        Calendar current = Calendar.getInstance();
        //各种情况都显示 年月日 时:分
        if (current.after(sub)) {
            Calendar today2 = Calendar.getInstance();
            today2.set(Calendar.HOUR_OF_DAY, 0);
            today2.set(Calendar.MINUTE, 0);
            today2.set(Calendar.SECOND, 0);
            today2.set(Calendar.MILLISECOND, 0);
            //判断是今天的时间
            if (today2.before(sub)) {
                //显示 几点几分
                return new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                        "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                        "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day)+" HH:mm").format(date);
            } else {
                today2.add(Calendar.DATE, -1);
                //判断是昨天的时间
                if (today2.before(sub)) {
                    //显示 几点几分
                    return new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                            "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                            "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day)+" HH:mm").format(date);
                } else {
                    today2.set(Calendar.DAY_OF_MONTH, 1);
                    today2.set(Calendar.MONTH, 0);
                    if (today2.before(sub)) {
                        return new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                                "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                                "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day)+" HH:mm").format(date);
                    } else {
                        return new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                                "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                                "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day)+" HH:mm").format(date);
                    }
                }
            }
        } else {
            return new SimpleDateFormat("yyyy"+MyApplication.getmContext().getResources().getString(R.string.time_year)+
                    "MM"+MyApplication.getmContext().getResources().getString(R.string.time_month)+
                    "dd"+MyApplication.getmContext().getResources().getString(R.string.time_day)+" HH:mm").format(date);
        }
    }

    /**
     * strtime holds milliseconds, not seconds. Long.valueOf throws NumberFormatException for
     * non-numeric text, and that exception propagates to the caller.
     */
    public static String getStrTime(String strtime) {
        if (strtime != null) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            long l = Long.valueOf(strtime);
            String times = sdr.format(new Date(l));
            return times;
        } else {
            return "暂无";
        }
    }

    public static String getStrTimeTam(String strtime) {
        if (strtime != null) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long l = Long.valueOf(strtime);
            String times = sdr.format(new Date(l));
            return times;
        } else {
            return "暂无";
        }
    }

    public static String getStrTimeTam_1(String strtime) {
        if (strtime != null) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
            long l = Long.valueOf(strtime);
            String times = sdr.format(new Date(l));
            return times;
        } else {
            return "暂无";
        }
    }

    /**
     * Both ends are formatted by getStrTime_Chinese. If either is null, the result is "暂无".
     * Example: a start ending "日09:00" and an end ending "日10:30" give the start's date through 日,
     * a space, then "09:00-10:30"; the end's date is dropped.
     */
    public static String getStrStartToEndTime(String starttime, String endtime) {
        String r_startTime;
        String r_endTime;
        r_startTime = getStrTime_Chinese(starttime);
        r_endTime = getStrTime_Chinese(endtime);
        if(r_startTime.equals("暂无")||r_endTime.equals("暂无")){
            return "暂无";
        }else{
            int nian_position = r_startTime.indexOf("日");
            int nian_position_1 = r_endTime.indexOf("日");
            String r_time_date = r_startTime.trim().substring(nian_position+1,r_startTime.length());
            // The end string is cut at the 日 position found in the start string. Both strings come
            // from the same zero-padded pattern, so for four-digit years the index is the same.
            String r_endtime_date = r_endTime.trim().substring(nian_position+1,r_endTime.length());
            String result = r_startTime.substring(0, nian_position+1) + " " + r_time_date.trim() + "-" + r_endtime_date.trim();
            return "" + result;
        }
    }

    public static String getStrStartTime(String starttime) {
        String r_startTime;
        r_startTime = getStrTime_Chinese(starttime);
        if(r_startTime.equals("暂无")){
            return "暂无";
        }else{
            // Everything through 日 is the date and the rest is the HH:mm time, joined with a
            // space.
            int nian_position = r_startTime.indexOf("日");
            String r_time_date = r_startTime.trim().substring(nian_position+1,r_startTime.length());
            String result = r_startTime.substring(0, nian_position+1) + " " + r_time_date.trim();
            return "" + result;
        }
    }


    public static String getStrTime_Chinese(String strtime) {
        if (strtime != null) {
            // Fields are zero-padded, so 日 always sits at index 10 for four-digit years.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
            long l = Long.valueOf(strtime);
            String times = sdr.format(new Date(l));
            return times;
        } else {
            return "暂无";
        }
    }


    /**
     * 将字符串转为时间戳
     */

    public  static  int dateToStamp(String filedate) throws ParseException {
        //设置时间模版
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // parse throws ParseException when the text does not match the pattern, and the method
        // passes that on.
        Date date = sdf.parse(filedate);
        //获取时间戳
        long timestamp = date.getTime();
        // getTime() gives milliseconds since the epoch in the default time zone. The value is
        // converted to seconds, as getTimeStr expects, so that it fits in an int.
        return (int) (timestamp / 1000);

    }

}

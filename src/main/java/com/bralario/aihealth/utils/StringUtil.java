/*
 * Static helpers for forms and lists. They provide regex checks for mobile numbers, e-mail,
 * passwords, nicknames, names and card numbers, an ID-number check that returns an error text, and
 * conversions between "yyyy-MM-dd" strings, Date, Calendar and millisecond-stamp strings. A new
 * formatter is created for each call, so no formatter state is shared between threads, and all
 * formatting uses the device's default time zone. The remaining helpers read an asset file as
 * text, zero-pad numbers, name the weekday and probe whether the camera can be opened.
 */
package com.bralario.aihealth.utils;

import android.content.Context;
import android.hardware.Camera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串、日期格式化和表单校验（手机号、邮箱、姓名、身份证号等）。
 * 时间戳都是毫秒数的字符串。
 */
public class StringUtil {

    /** 身份证号（15 或 18 位）校验：通过返回""，否则返回错误说明。调用方按 ParseException 捕获，出生日期不合法时也只返回说明。 */
    public static String IDCardValidate(String IDStr) throws ParseException {
        // The check character is looked up at index (weighted digit sum % 11); each weight in wi
        // pairs with one of the 17 body digits.
        String[] valCodeArr = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Null and wrong lengths are rejected first, so every later substring stays in range.
        if (IDStr == null || (IDStr.length() != 15 && IDStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-digit number gets "19" inserted after its first six digits, so both lengths give a
        // 17-digit body with an 8-digit birth date at positions 6 to 13; a two-digit year yy
        // becomes 19yy.
        String ai = IDStr.length() == 18 ? IDStr.substring(0, 17)
                : IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
        // Only the body has to be digits; the 18th character is compared later.
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birth = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible days such as a 30th of February instead of rolling
        // them into March. With a ParsePosition, a failed parse returns null rather than throwing.
        format.setLenient(false);
        Date birthDate = format.parse(birth, new ParsePosition(0));
        if (birthDate == null || birthDate.after(new Date())
                || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日无效。";
        }
        // The surrounding commas make the lookup match whole codes only; for example "21" cannot
        // match across the end of ",11," and the start of "12,".
        if (!PROVINCES.contains("," + ai.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        if (IDStr.length() == 18) {
            // Only 18-digit numbers have a check character. Each body digit is multiplied by its
            // weight and the products are summed; the character compared ignores case, so a final
            // "x" matches "X".
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * wi[i];
            }
            if (!valCodeArr[sum % 11].equalsIgnoreCase(IDStr.substring(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * The accepted two-digit prefixes, comma-delimited for the contains lookup in IDCardValidate.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    public static boolean isMobileNO(String mobiles) {
        // Eleven digits in all: a 1, then a digit from 3 to 9, then nine more. Null gives false
        // instead of throwing.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /** 用于发送验证码的手机号 */
    public static boolean isPhone(String phone) {
        return isMobileNO(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 6-18位数字、字母 */
    public static boolean isPassword(String password) {
        // Only ASCII letters and digits are allowed, so symbols and Chinese characters fail.
        return password != null && Pattern.matches("^[0-9A-Za-z]{6,18}$", password);
    }

    /** 昵称：1-16位汉字、字母、数字或下划线 */
    public static boolean isNickName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,16}$", name);
    }

    /** 投保人、被保人姓名：2-20位汉字，少数民族姓名可含“·” */
    public static boolean isValidName(String name) {
        // The length test counts the dots too, and the regex forbids a dot at either end or two
        // dots in a row: "三·四" passes with 3 characters, and "·三" fails.
        return name != null && name.length() >= 2 && name.length() <= 20
                && Pattern.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$", name);
    }

    /** 家人姓名：1-20位汉字或英文字母，可含“·”和空格 */
    public static boolean isValidFamilerName(String name) {
        // The first character must be a Han character or a Latin letter; the up to 19 characters
        // after it may also be dots or spaces, so a trailing space passes.
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z·• ]{0,19}$", name);
    }

    /** 12位医保卡号 */
    public static boolean isValidSocicalCard(String card) {
        // Any twelve ASCII letters or digits pass, not only digits.
        return card != null && Pattern.matches("^[0-9A-Za-z]{12}$", card);
    }

    /** "yyyyMMdd" 转为 "yyyy-MM-dd" */
    public static String converDateString(String date) {
        // The input's length is not checked, so a string shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /** "yyyy-MM-dd" 转为 Date */
    public static Date parse(String date) throws ParseException {
        // The formatter is lenient by default, so a month of 13 rolls into the next year instead
        // of failing. Text that does not start with a date throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    public static Calendar convertCalendar(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        return calendar;
    }

    /** 周岁 */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException("出生日期晚于今天");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off while this year's birthday is still ahead: for someone born on the
        // 15th of month 6, on the 14th of month 6 the year difference is reduced by one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** "yyyy-MM-dd" 转为毫秒时间戳 */
    public static String dateToStamp(String date) throws ParseException {
        // Gives the local midnight of that day in milliseconds, as a string; stampToDate turns it
        // back.
        return String.valueOf(parse(date).getTime());
    }

    public static String stampToDate(String stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    public static String stampToDateHM(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    public static String stampToDateHMS(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String stampToDateDot(String stamp) {
        return format(stamp, "yyyy.MM.dd");
    }

    public static String stampToDateMD(String stamp) {
        return format(stamp, "MM-dd");
    }

    private static String format(String stamp, String pattern) {
        // A stamp that is null or not a decimal long throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(stamp)));
    }

    public static String getWeek(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the array, which
        // starts at 星期日.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 读取 assets 下的 json 文件 */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            // The file is read as UTF-8 and its lines are joined without line breaks. On
            // IOException, whatever was read so far is returned, possibly nothing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /** 左补零到 length 位，如 numberformat(12, 5) 为 "00012" */
    public static String numberformat(int number, int length) {
        return String.format("%0" + length + "d", number);
    }

    /** 打不开相机（权限被禁止）时抛出 IOException */
    public static void checkCameraPermissions() throws IOException {
        Camera camera;
        try {
            // Camera.open throws RuntimeException when the camera cannot be connected, for example
            // when permission is denied or it is in use; that becomes an IOException with the
            // cause kept.
            camera = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("相机权限被禁止", e);
        }
        // Camera.open returns null on a device with no back-facing camera.
        if (camera == null) {
            throw new IOException("无法打开相机");
        }
        // The camera is released at once so that the screen which needs it can open it.
        camera.release();
    }
}

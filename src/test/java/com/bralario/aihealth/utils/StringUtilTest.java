/*
 * Checks StringUtil's ID-card and age helpers: IDCardValidate returns an empty string for a valid
 * 15- or 18-character number and a Chinese message naming the fault otherwise, and getAge counts
 * completed years from a yyyyMMdd birth date.
 */
package com.bralario.aihealth.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** The ID-number and birth-date rules that the insurance, reservation and family forms use. */
public class StringUtilTest {

    @Test
    public void idCardRules() throws Exception {
        // Valid 18-character form with birth date 19491231, ending in the check character X, which
        // is accepted in either case.
        assertEquals("", StringUtil.IDCardValidate("11010519491231002X"));
        assertEquals("", StringUtil.IDCardValidate("11010519491231002x"));
        // 2000 is a leap year, so 29 February passes, while the same day in 1999 below fails.
        assertEquals("", StringUtil.IDCardValidate("110105200002290013"));
        assertEquals("", StringUtil.IDCardValidate("110105491231002"));
        // Differs from the first number only in its last character, so just the check character
        // fails.
        assertEquals("身份证无效，不是合法的身份证号码", StringUtil.IDCardValidate("110105194912310021"));
        assertEquals("身份证生日无效。", StringUtil.IDCardValidate("110105199902290013"));
        assertEquals("身份证生日无效。", StringUtil.IDCardValidate("110105194913310021"));
        // Next year's birth date, built from today so the case stays in the future.
        assertEquals("身份证生日无效。", StringUtil.IDCardValidate("110105" + (Calendar.getInstance().get(Calendar.YEAR) + 1) + "01010011"));
        assertEquals("身份证地区编码错误。", StringUtil.IDCardValidate("991005194912310029"));
        // Both a 17-character number and the empty string get the length message.
        assertEquals("身份证号码长度应该为15位或18位。", StringUtil.IDCardValidate("11010519491231002"));
        assertEquals("身份证号码长度应该为15位或18位。", StringUtil.IDCardValidate(""));
        assertEquals("身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。", StringUtil.IDCardValidate("11010519491231A02X"));
    }

    @Test
    public void ageFromTheIdBirthDateCountsWholeYears() throws Exception {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        assertEquals(30, StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(ymd.format(birthday.getTime())))));
        // Born on tomorrow's date 30 years ago: turns 30 tomorrow.
        birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        birthday.add(Calendar.YEAR, -30);
        assertEquals(29, StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(ymd.format(birthday.getTime())))));
        assertEquals("1949-12-31", StringUtil.converDateString("19491231"));
    }
}

/*
 * Tests for the accident price-trial screen. Picking a birthday through the date picker's private
 * listener sends a trial whose body carries sex, amount and the social-insurance flag. Checking
 * the attached cover or raising the main amount sends a new trial. Birthdays outside 28 days to 65
 * years are refused on the screen with a toast and send nothing. The main amount is capped by age.
 * A refused trial reply shows 不可投保 with the server's message. priced() wraps an action and returns
 * the body of the trial request it caused.
 */
package com.bralario.aihealth.activity.personalcoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.customview.TimePopupWindow;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PriceTrialAccidentActivityTest {
    private static final String PATH = "aiservice/getWechatTrialData";
    private BackendServer backend;
    private PriceTrialAccidentActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // With data 49.5, the price button is expected to read ￥49.5元.
        backend.reply(PATH, "{\"code\":100000,\"data\":\"49.5\"}");
        activity = Robolectric.buildActivity(PriceTrialAccidentActivity.class).setup().get();
    }

    /** Picks a birthday in the screen's date picker, as its confirm button does. */
    private void pickBirthday(Date date) throws Exception {
        // Picks go through the popup's private listener rather than its views.
        Field popup = PriceTrialAccidentActivity.class.getDeclaredField("insuredBirthdaypopupWindow");
        Field listener = TimePopupWindow.class.getDeclaredField("timeSelectListener");
        listener.setAccessible(true);
        ((TimePopupWindow.OnTimeSelectListener) listener.get(popup.get(activity))).onTimeSelect(date);
    }

    /**
     * An extra day is taken off, so the date falls past the anniversary. For example, yearsAgo(66)
     * is 66 years and one day back, which is past the 65-year limit.
     */
    private static Date yearsAgo(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    private String money() {
        return ((TextView) activity.findViewById(R.id.money_btn)).getText().toString();
    }

    /**
     * Counts requests, runs the action, waits for a new one, lets its reply be handled and returns
     * the last trial body. Callers wrap checked exceptions because Runnable cannot throw them.
     */
    private JSONObject priced(Runnable action) throws Exception {
        int before = backend.requests().size();
        action.run();
        TestBackend.await(() -> backend.requests().size() > before);
        TestBackend.settle();
        return new JSONObject(backend.last(PATH).body);
    }

    @Test
    public void birthdayAndOptionsArePricedByTheServer() throws Exception {
        JSONObject body = priced(() -> {
            try {
                pickBirthday(yearsAgo(30));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("1", body.getString("sex"));
        assertEquals("100000", body.getString("amount"));
        assertEquals("Y", body.getString("ishaveSocial"));
        // addAmount is sent only once the attached-cover box is checked, and then as 5000.
        assertFalse(body.has("addAmount"));
        TestBackend.await(() -> money().equals("￥49.5元"));

        body = priced(() -> ((CheckBox) activity.findViewById(R.id.has_attach_insurance)).setChecked(true));
        assertEquals("5000", body.getString("addAmount"));
        body = priced(() -> activity.findViewById(R.id.main_add_btn).performClick());
        // One click of the add button raises the amount from 100000 to 200000.
        assertEquals("200000", body.getString("amount"));
    }

    @Test
    public void birthdayOutsideTwentyEightDaysToSixtyFiveYearsIsRefused() throws Exception {
        int before = backend.requests().size();
        // 10 days old is under the 28-day minimum, and yearsAgo(66) is over 65 years; each of them
        // must raise the same toast.
        for (Date date : new Date[]{new Date(System.currentTimeMillis() - 10L * 86400000), yearsAgo(66)}) {
            ShadowToast.reset();
            pickBirthday(date);
            assertEquals("出生日期必须在28天到65周岁之间", ShadowToast.getTextOfLatestToast());
        }
        // Refused dates leave the birthday field empty and send no request.
        assertEquals("", ((TextView) activity.findViewById(R.id.insured_birthday_edit)).getText().toString());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void mainAmountIsCappedByAge() throws Exception {
        // Before any birthday is set, the add button only asks for one.
        activity.findViewById(R.id.main_add_btn).performClick();
        assertEquals("请先填写出生日期", ShadowToast.getTextOfLatestToast());

        priced(() -> {
            try {
                pickBirthday(yearsAgo(60));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // At age 60, the second click raises the cap toast and the counter stays at 20.
        activity.findViewById(R.id.main_add_btn).performClick();
        activity.findViewById(R.id.main_add_btn).performClick();
        assertEquals("已经达到最高主险保额", ShadowToast.getTextOfLatestToast());
        assertEquals("20", ((TextView) activity.findViewById(R.id.main_num_edit)).getText().toString());
    }

    @Test
    public void refusedTrialShowsNotInsurable() throws Exception {
        // Replaces setUp's reply for this test with a non-success code and a message.
        backend.reply(PATH, "{\"code\":400001,\"message\":\"该年龄不可投保\"}");
        priced(() -> {
            try {
                pickBirthday(yearsAgo(30));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The price button shows 不可投保 and the server's message appears as a toast.
        TestBackend.await(() -> money().equals("不可投保"));
        assertEquals("该年龄不可投保", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests for the payment record screens: the monthly payment list, the payment detail
 * and the pay-info screen that pays a group. Each test stubs one or more backend endpoints,
 * launches the activity and then waits or settles until the reply is applied. It checks the
 * request bodies, the rendered text, any toast, and the navigation or result intent that follows.
 * The "config" preferences supply the user id plus the price and period strings shown on the
 * pay-info screen.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayNotesTest {
    private static final String LIST = "aiservice/account/payment/customerId";
    private static final String DETAIL = "aiservice/account/payment/payRecord/paymentId";
    private static final String SELF_PAY = "aiservice/group/selfPay";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The price "120元" and period "12" are shown on the pay-info screen, as "120元" and as part
        // of "保单生效起内12月内有效".
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("price", "120元").putString("peoridmonth", "12").commit();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds one payment entry as JSON. Year and month are quoted strings, while amount is spliced
     * in raw so a value such as "12.5" stays a JSON number.
     */
    private static String note(String id, int year, int month, String amount) {
        return "{\"paymentId\":\"" + id + "\",\"year\":\"" + year + "\",\"month\":\"" + month
                + "\",\"createTime\":1500000000000,\"policyName\":\"互助计划\",\"amount\":" + amount + "}";
    }

    @Test
    public void listsPaymentsByMonthAndOpensTheDetail() throws Exception {
        // Calendar.MONTH is zero-based, so one is added to match the month field the backend
        // sends. Entries from the current year and month are labelled "本月".
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // P1 and P2 share the current month and P3 is in May 2019. The header shows on P1, is
        // hidden on P2 because it repeats P1's month, and reads "2019年5月" on P3.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"paymentList\":[" + note("P1", year, month, "30")
                + "," + note("P2", year, month, "20") + "," + note("P3", 2019, 5, "12.5") + "]}}");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.pay_listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 3);
        // The list request sends the stored user id as customerId in a JSON body.
        assertEquals("u1", new JSONObject(backend.last(LIST).body).getString("customerId"));

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("本月", text(first, R.id.yearmonth_title));
        assertEquals("互助计划", text(first, R.id.policyname_tv));
        // An amount of 30 is shown as a negative one-decimal value, "-30.0".
        assertEquals("-30.0", text(first, R.id.amount_tv));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.yearmonth_title).getVisibility());
        assertEquals("2019年5月", text(list.getAdapter().getView(2, null, list), R.id.yearmonth_title));

        // Clicking a row opens the detail screen with that row's paymentId, here P2.
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P2", started.getStringExtra("paymentId"));
    }

    @Test
    public void noPaymentsShowsTheHint() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"paymentList\":[]}}");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.nohave_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pay_listview).getVisibility());
        assertEquals("暂无支付记录哦！", text(activity.getWindow().getDecorView(), R.id.nodata_hint_tv));
    }

    @Test
    public void failedListOrDetailShowsTheReason() throws Exception {
        // A non-success code shows the reply's message as a toast. No view changes to wait on, so
        // settle() is used instead of await().
        backend.reply(LIST, "{\"code\":\"300001\",\"message\":\"查询失败\"}");
        Robolectric.buildActivity(PayActivity.class).setup();
        TestBackend.settle();
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        // The same backend instance now stubs the detail endpoint; the detail screen reports
        // failures the same way as the list.
        backend.reply(DETAIL, "{\"code\":\"300002\",\"message\":\"记录不存在\"}");
        Robolectric.buildActivity(PayDetailActivity.class, new Intent().putExtra("paymentId", "P2")).setup();
        TestBackend.settle();
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a detail reply from common fields plus the extra fields passed in, which must start
     * with a comma. It then opens the detail for P2 and waits until the policy name is shown.
     */
    private PayDetailActivity detail(String fields) throws Exception {
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"groupPolicyName\":\"门诊互助\",\"paymentAmount\":30,"
                + "\"bankName\":\"工商银行\",\"bankCardCode\":\"6222000011112222\",\"applicantName\":\"张三\","
                + "\"insuredName\":\"张小三\",\"groupName\":\"一组\"" + fields + "}}");
        PayDetailActivity activity = Robolectric.buildActivity(PayDetailActivity.class,
                new Intent().putExtra("paymentId", "P2")).setup().get();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.policyname_tv).equals("门诊互助"));
        return activity;
    }

    @Test
    public void detailShowsThePaymentAndItsPeriod() throws Exception {
        // validDate is 2020-01-01 and invalidDate is 2021-01-01, and the period shown ends at
        // "2020-12-31", the day before invalidDate.
        PayDetailActivity activity = detail(",\"contractCode\":\"C100\",\"validDate\":\"" + TestBackend.day(2020, 1, 1)
                + "\",\"invalidDate\":\"" + TestBackend.day(2021, 1, 1) + "\"");
        View root = activity.getWindow().getDecorView();
        assertEquals("P2", new JSONObject(backend.last(DETAIL).body).getString("paymentId"));
        assertEquals("-30.0", text(root, R.id.amount_tv));
        // The bank line is the bank name followed by the card's last four digits:
        // "6222000011112222" gives "工商银行(2222)".
        assertEquals("工商银行(2222)", text(root, R.id.bankinfo));
        assertEquals("张三", text(root, R.id.applicant_tv));
        assertEquals("张小三", text(root, R.id.insured_tv));
        assertEquals("C100", text(root, R.id.policycode_tv));
        assertEquals("2020-01-01至2020-12-31", text(root, R.id.policy_peorid));
    }

    @Test
    public void detailWithoutContractHidesCodeAndPeriod() throws Exception {
        // With the contract code and both dates null, the code and period rows are both hidden.
        PayDetailActivity activity = detail(",\"contractCode\":null,\"validDate\":null,\"invalidDate\":null");
        assertEquals(View.GONE, activity.findViewById(R.id.code_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.time_layout).getVisibility());
    }

    /**
     * Stubs the bank card reply and opens pay-info with applicant, insured and group ids. It waits
     * until the applicant name appears.
     */
    private PayInfoActivity payInfo() throws Exception {
        backend.reply("aiservice/bank/bankCard", "{\"code\":\"100000\",\"data\":{\"applicantName\":\"张三\","
                + "\"idType\":\"2\",\"idNumber\":\"E1234567\",\"bankName\":\"工商银行\",\"bankCardCode\":\"6222000011112222\"}}");
        Intent intent = new Intent().putExtra("applicantId", "A1").putExtra("insuredId", "I1").putExtra("groupId", "G1");
        PayInfoActivity activity = Robolectric.buildActivity(PayInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.toubaoname_tv).equals("张三"));
        return activity;
    }

    @Test
    public void payInfoShowsTheCardAndPaysTheGroup() throws Exception {
        PayInfoActivity activity = payInfo();
        View root = activity.getWindow().getDecorView();
        // idType "2" from the bank card reply is shown as "护照".
        assertEquals("护照", text(root, R.id.toubao_idcardtype_tv));
        assertEquals("6222000011112222", text(root, R.id.bank_idcard_edit));
        assertEquals("120元", text(root, R.id.baofei_tv));
        assertEquals("保单生效起内12月内有效", text(root, R.id.baoxian_time_tv));

        // payStatus 1 counts as success. The screen toasts "付款成功", sets RESULT_OK with close=true,
        // and finishes.
        backend.reply(SELF_PAY, "{\"code\":\"100000\",\"data\":{\"payStatus\":1}}");
        activity.findViewById(R.id.nextbtn).performClick();
        TestBackend.await(activity::isFinishing);
        // The pay request carries the groupId and applicantId taken from the launching intent.
        JSONObject body = new JSONObject(backend.last(SELF_PAY).body);
        assertEquals("G1", body.getString("groupId"));
        assertEquals("A1", body.getString("applicantId"));
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("close", false));
    }

    @Test
    public void failedPaymentShowsTheReasonAndAllowsRetry() throws Exception {
        PayInfoActivity activity = payInfo();
        // payStatus 2 is a failure, and its payMsg is shown as the toast text.
        backend.reply(SELF_PAY, "{\"code\":\"100000\",\"data\":{\"payStatus\":2,\"payMsg\":\"余额不足\"}}");
        View next = activity.findViewById(R.id.nextbtn);
        next.performClick();
        // Checked right after the click, before the reply is handled: the button is disabled while
        // the request is in flight.
        assertFalse(next.isEnabled());
        TestBackend.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button is enabled again so the user can retry, and the activity
        // stays open.
        assertTrue(next.isEnabled());
        assertFalse(activity.isFinishing());
    }
}

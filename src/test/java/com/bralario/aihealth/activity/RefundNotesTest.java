/*
 * Tests the refund list and refund detail screens against a stubbed backend. setUp stores user id
 * u1 in the "config" preferences, which the list request must send as its customerId. Each test
 * stubs a reply for the list or detail path before it starts the activity, then waits until the
 * views reflect that reply. The detail tests go through the detail helper, which stubs one reply
 * and waits for its status text. The only thing that varies between detail tests is the JSON
 * literal given for successTime.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;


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
public class RefundNotesTest {
    /**
     * Backend path stubbed for the refund list request.
     */
    private static final String LIST = "aiservice/account/refund/customerId";
    /**
     * Backend path stubbed for the single-refund detail request.
     */
    private static final String DETAIL = "aiservice/account/refund/payRecord/refundId";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The reply for each path is set up in each test, before the activity that calls it is
        // built.
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    /**
     * Reads the text of a TextView found by id anywhere under parent, whether that is a list row
     * or the window's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRefundsAndOpensTheDetail() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"refundList\":[{\"refundId\":\"R1\",\"preRefundId\":\"PR1\","
                + "\"year\":\"2019\",\"month\":\"5\",\"createTime\":1500000000000,\"policyName\":\"互助计划\",\"amount\":15}]}}");
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.pay_listview);
        // The list fills only after the stubbed reply arrives, so the test waits for the single
        // refund row before reading anything.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("u1", new JSONObject(backend.last(LIST).body).getString("customerId"));
        // Builds row 0 fresh from the adapter, with no recycled view, so its text comes straight
        // from the first refund.
        View row = list.getAdapter().getView(0, null, list);
        // The separate year "2019" and month "5" fields are joined into one title, 2019年5月.
        assertEquals("2019年5月", text(row, R.id.yearmonth_title));
        // The integer amount 15 is shown as a double with a plus sign, giving +15.0.
        assertEquals("+15.0", text(row, R.id.amount_tv));

        row.performClick();
        // Tapping the row must start the detail screen and pass along both ids from the same list
        // entry.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R1", started.getStringExtra("refundId"));
        assertEquals("PR1", started.getStringExtra("preRefundId"));
    }

    @Test
    public void noRefundsShowsTheHint() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"refundList\":[]}}");
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class).setup().get();
        TestBackend.await(() -> activity.findViewById(R.id.nohave_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无退款记录哦！", text(activity.getWindow().getDecorView(), R.id.nodata_hint_tv));
    }

    @Test
    public void failedListOrDetailShowsTheReason() throws Exception {
        backend.reply(LIST, "{\"code\":\"300001\",\"message\":\"查询失败\"}");
        Robolectric.buildActivity(RefundActivity.class).setup();
        // Lets pending work finish before reading the toast, because no view change signals the
        // failure.
        TestBackend.settle();
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        backend.reply(DETAIL, "{\"code\":\"300002\",\"message\":\"记录不存在\"}");
        // Only refundId is passed here; the failure message still reaches a toast without a
        // preRefundId.
        Robolectric.buildActivity(RefundDetailActivity.class, new Intent().putExtra("refundId", "R1")).setup();
        TestBackend.settle();
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stubs a successful detail reply and opens the detail screen with ids R1 and PR1. It returns
     * once the status reads 退款中, which shows that the reply has been bound. successTime is
     * inserted raw, so the caller supplies either a quoted stamp or null.
     */
    private RefundDetailActivity detail(String successTime) throws Exception {
        // A fixed-day stamp that the detail screen must format as 2020-03-01.
        long submit = TestBackend.day(2020, 3, 1);
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"statusName\":\"退款中\",\"groupPolicyName\":\"门诊互助\","
                + "\"refundAmount\":15,\"bankName\":\"工商银行\",\"bankCardCode\":\"6222000011112222\","
                + "\"submitTime\":\"" + submit + "\",\"successTime\":" + successTime + "}}");
        Intent intent = new Intent().putExtra("refundId", "R1").putExtra("preRefundId", "PR1");
        RefundDetailActivity activity = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.status_name_tv).equals("退款中"));
        return activity;
    }

    @Test
    public void detailShowsTheRefundAndItsSuccessTime() throws Exception {
        long success = TestBackend.day(2020, 3, 5);
        // Quoting the stamp makes successTime arrive as a string, the same way submitTime does.
        RefundDetailActivity activity = detail("\"" + success + "\"");
        View root = activity.getWindow().getDecorView();
        JSONObject body = new JSONObject(backend.last(DETAIL).body);
        assertEquals("R1", body.getString("refundId"));
        assertEquals("PR1", body.getString("preRefundId"));
        assertEquals("门诊互助", text(root, R.id.policyname_tv));
        assertEquals("+15.0", text(root, R.id.amount_tv));
        // Only the last four digits of the card number 6222000011112222 are shown after the bank
        // name, giving 工商银行(2222).
        assertEquals("工商银行(2222)", text(root, R.id.bankinfo));
        assertEquals("2020-03-01", text(root, R.id.submit_time_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success_layout).getVisibility());
        assertEquals("2020-03-05", text(root, R.id.successtime_tv));
    }

    @Test
    public void refundNotYetDoneHidesTheSuccessTime() throws Exception {
        // A JSON null successTime must hide both the success row and the line beside it.
        RefundDetailActivity activity = detail("null");
        assertEquals(View.GONE, activity.findViewById(R.id.success_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.success_line_iv).getVisibility());
    }
}

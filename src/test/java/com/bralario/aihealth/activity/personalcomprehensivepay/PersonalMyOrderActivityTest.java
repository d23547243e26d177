/*
 * Tests the order list screen. It requests the signed-in user's orders and shows each one's state,
 * with a pay button only on unpaid orders. Paying sends an unpaid order to the payment screen.
 * Closing an order asks for confirmation, posts the close and reloads the list. An empty layout is
 * shown when there are no orders. Every test opens the screen through open(), which sets the list
 * reply and waits for a new request before returning.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalMyOrderActivityTest {
    private static final String LIST = "aiservice/wx/order/list";
    /**
     * Update path used to close an order.
     */
    private static final String CLOSE = "aiservice/wx/order/update";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    /**
     * Counts requests before building the screen, so the wait only ends on a request this screen
     * sent. It then settles so the reply has filled the list.
     */
    private PersonalMyOrderActivity open(String orders) throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":" + orders + "}");
        int before = backend.requests().size();
        PersonalMyOrderActivity activity = Robolectric.buildActivity(PersonalMyOrderActivity.class).setup().get();
        TestBackend.await(() -> backend.requests().size() > before);
        TestBackend.settle();
        return activity;
    }

    /**
     * Builds a new row view from the adapter on each call, so rows from separate calls are
     * distinct objects.
     */
    private static View row(PersonalMyOrderActivity activity, int position) {
        ListView list = activity.findViewById(R.id.personal_lv);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOrdersAndPaysAnUnpaidOne() throws Exception {
        // Here state 1 is shown as unpaid and 3 as paid, and the close test uses 2 for a failed
        // payment. The second order has no cost, name or member id.
        PersonalMyOrderActivity activity = open("[{\"id\":5,\"transNo\":\"T5\",\"policyName\":\"意外险\",\"cost\":\"49\","
                + "\"state\":1,\"personalMemberId\":\"m5\"},{\"id\":6,\"transNo\":\"T6\",\"state\":3}]");
        assertEquals("u1", new JSONObject(backend.last(LIST).body).getString("customerId"));
        View unpaid = row(activity, 0);
        assertEquals("待支付", text(unpaid, R.id.vip_stata));
        assertEquals("￥49", text(unpaid, R.id.vip_money));
        // The order number appears with its label prefix in vip_time_over.
        assertEquals("订单号：T5", text(unpaid, R.id.vip_time_over));
        // vip_buy_time shows 暂无 for an order that has no buy time.
        assertEquals("暂无", text(unpaid, R.id.vip_buy_time));
        View paid = row(activity, 1);
        assertEquals("已支付", text(paid, R.id.vip_stata));
        // Paid orders hide the pay button.
        assertEquals(View.GONE, paid.findViewById(R.id.vip_buy_pay).getVisibility());

        // The pay click passes the order's personalMemberId and transNo to the payment screen.
        unpaid.findViewById(R.id.vip_buy_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalComprehensivePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m5", next.getStringExtra("personalMemberId"));
        assertEquals("T5", next.getStringExtra("transNo"));
    }

    @Test
    public void closingAnOrderAsksFirstThenReloadsTheList() throws Exception {
        PersonalMyOrderActivity activity = open("[{\"id\":5,\"transNo\":\"T5\",\"state\":2}]");
        assertEquals("支付失败", text(row(activity, 0), R.id.vip_stata));
        backend.reply(CLOSE, "{\"code\":\"100000\",\"data\":1}");
        // Clicking close only opens a dialog; the close request is sent once the positive button
        // is pressed.
        row(activity, 0).findViewById(R.id.vip_canelrecord).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // List requests are counted just before confirming, so the final wait only passes if the
        // list reloads after the close.
        int lists = count(LIST);
        dialog.findViewById(R.id.positivebtn).performClick();
        TestBackend.await(() -> "订单关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        // The close body names the order by its numeric id 5, not by its transNo.
        assertEquals(5, new JSONObject(backend.last(CLOSE).body).getInt("orderId"));
        TestBackend.await(() -> count(LIST) > lists);
    }

    @Test
    public void noOrdersShowsTheEmptyLayout() throws Exception {
        PersonalMyOrderActivity activity = open("[]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoData_ll).getVisibility());
        // With no orders, the NoData layout is visible and personal_prl is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.personal_prl).getVisibility());
    }

    /**
     * Counts every recorded request whose path equals the given one.
     */
    private int count(String path) {
        return (int) backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}

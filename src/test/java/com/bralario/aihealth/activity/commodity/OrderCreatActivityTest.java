/*
 * Tests the order-confirmation screen started with a product name, price 99.00 and an empty image
 * URL. A purchase click sends an order-create request. On success code 100000 it opens the payment
 * screen with the returned order number and the original price string. A refusal code shows the
 * server message, starts nothing and re-enables the button.
 */
package com.bralario.aihealth.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
public class OrderCreatActivityTest {
    private static final String CREATE = "cloudtrade/order/create";
    private BackendServer backend;
    private OrderCreatActivity activity;
    private View purchase;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
        // The price is passed as a string; the payment screen later receives it unchanged.
        Intent intent = new Intent().putExtra("name", "健康体检").putExtra("price", "99.00").putExtra("imageUrl", "");
        activity = Robolectric.buildActivity(OrderCreatActivity.class, intent).setup().get();
        purchase = activity.findViewById(R.id.purchase_btn);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseCreatesTheOrderAndOpensPayment() throws Exception {
        assertEquals("健康体检", text(R.id.commodity_name_tv));
        assertEquals("应付总额：￥99.00", text(R.id.money_btn));
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"orderNumber\":\"NO9\"}}");
        purchase.performClick();
        // Checked right after the click: the button stays disabled until the reply is handled, so
        // repeated taps cannot send a second create while the first is pending.
        assertFalse(purchase.isEnabled());
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("u1", body.getString("userId"));
        // productId and productNum are both 1 in the request, though the intent carries no id or
        // quantity.
        assertEquals(1, body.getInt("productId"));
        assertEquals(1, body.getInt("productNum"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityPayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("NO9", started.getStringExtra("orderNumber"));
        assertEquals("99.00", started.getStringExtra("price"));
    }

    @Test
    public void refusedOrderShowsTheMessageAndAllowsRetry() throws Exception {
        backend.reply(CREATE, "{\"code\":\"300001\",\"message\":\"商品已下架\"}");
        purchase.performClick();
        TestBackend.await(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(purchase.isEnabled());
        // getNextStartedActivity returns null when nothing was started, so a refused order must
        // not open payment.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

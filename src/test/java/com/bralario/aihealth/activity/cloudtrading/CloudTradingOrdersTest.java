/*
 * Drives the cloud-trading order list through Robolectric against a stub backend. Each test queues
 * a canned reply for the orders endpoint and starts the list activity. It then checks the request
 * body, the rendered rows, the detail screen a row click opens and, for an unpaid order, the
 * payment screen. The userId written to the "config" preferences in setUp is what the list request
 * must carry. start queues the reply before the activity is built and settles the backend before
 * the caller reads the adapter.
 */
package com.bralario.aihealth.activity.cloudtrading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.commodity.CommodityPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CloudTradingOrdersTest {
    /**
     * Path the stub backend matches both for the canned reply and for looking up the last request
     * body.
     */
    private static final String ORDERS = "cloudtransaction/order/my/orders";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The list request reads the user id from this preferences file; commit writes
        // synchronously, so the value is in place before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds one order JSON object; remark is pasted in raw, so callers pass "null" for a JSON
     * null or an already quoted string. Name, price 99 and createTime are fixed, so only number,
     * status and remark vary between rows.
     */
    private static String order(String number, int status, String remark) {
        return "{\"orderNumber\":\"" + number + "\",\"productName\":\"健康体检\",\"payPrice\":99,"
                + "\"createTime\":1500000000000,\"status\":" + status + ",\"imageUrl\":null,\"remark\":" + remark + "}";
    }

    /**
     * Wraps the list under data.page.list with success code 100000, builds the activity through
     * setup, then settles so the response is applied before any assertion.
     */
    private CloudTradingOrdersActivity start(String list) throws Exception {
        backend.reply(ORDERS, "{\"code\":\"100000\",\"data\":{\"page\":{\"list\":" + list + "}}}");
        CloudTradingOrdersActivity activity = Robolectric.buildActivity(CloudTradingOrdersActivity.class).setup().get();
        TestBackend.settle();
        return activity;
    }

    @Test
    public void listsOrdersAndAnUnpaidOneCanBePaid() throws Exception {
        // Two orders: NO1 with status 0 and a null remark, NO2 with status 1 and a quoted remark.
        CloudTradingOrdersActivity activity = start("[" + order("NO1", 0, "null") + "," + order("NO2", 1, "\"加急\"") + "]");
        // The request asks for the first page, 10 per page, for the user id stored in setUp.
        JSONObject body = new JSONObject(backend.last(ORDERS).body);
        assertEquals("u1", body.getString("userId"));
        assertEquals(1, body.getInt("currentPage"));
        assertEquals(10, body.getInt("pageSize"));
        ListView list = activity.findViewById(R.id.cloudtrad_lv);
        assertEquals(2, list.getAdapter().getCount());
        // No convertView is passed, so the row is inflated fresh from the adapter's data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("健康体检", text(row, R.id.cloudtrad_order_name));
        assertEquals("待支付", text(row, R.id.cloudtrad_order_status));
        // payPrice is the JSON integer 99, yet the expected text is 99.0, so the price reaches the
        // row as a floating value.
        assertEquals("￥99.0", text(row, R.id.cloudtrad_order_price));
        assertEquals("已完成", text(list.getAdapter().getView(1, null, list), R.id.cloudtrad_order_status));

        // The started intent is fed to a fresh detail activity, which must show order NO1.
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudTradOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        CloudTradOrderDetailActivity detail = Robolectric.buildActivity(CloudTradOrderDetailActivity.class, started)
                .setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("NO1", text(root, R.id.cto_detail_ordernumber));
        assertEquals("￥99.0", text(root, R.id.cto_detail_price));
        assertEquals("待支付", text(root, R.id.cto_detail_status));
        // NO1 has a null remark, which the detail shows as 无.
        assertEquals("无", text(root, R.id.cto_detail_other));
        // Time is compared with the row rather than a fixed string, so this holds whatever format
        // and time zone are in effect.
        assertEquals(text(row, R.id.cloudtrad_order_time), text(root, R.id.cto_detail_time));

        // The payment intent carries the order number and the price as the string 99.0, not the
        // integer from the reply.
        detail.findViewById(R.id.cloudtrad_toPay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("NO1", pay.getStringExtra("orderNumber"));
        assertEquals("99.0", pay.getStringExtra("price"));
    }

    @Test
    public void onlyAnUnpaidOrderOffersPayment() throws Exception {
        // Status 3 with a remark: the detail must show the remark text and hide the pay button.
        CloudTradingOrdersActivity activity = start("[" + order("NO3", 3, "\"加急\"") + "]");
        ListView list = activity.findViewById(R.id.cloudtrad_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已关闭", text(row, R.id.cloudtrad_order_status));
        row.performClick();
        CloudTradOrderDetailActivity detail = Robolectric.buildActivity(CloudTradOrderDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("已关闭", text(detail.getWindow().getDecorView(), R.id.cto_detail_status));
        assertEquals("加急", text(detail.getWindow().getDecorView(), R.id.cto_detail_other));
        assertEquals(View.GONE, detail.findViewById(R.id.cloudtrad_toPay).getVisibility());
    }

    @Test
    public void noOrdersShowsThePlaceholder() throws Exception {
        // An empty list must hide the pull-to-refresh list and show the placeholder with its fixed
        // text.
        CloudTradingOrdersActivity activity = start("[]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cloudtrad_prl).getVisibility());
        assertEquals("您还没有订单", text(activity.getWindow().getDecorView(), R.id.nodata_tv));
    }
}

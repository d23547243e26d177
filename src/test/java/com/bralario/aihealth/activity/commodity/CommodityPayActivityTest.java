/*
 * Exercises the payment screen started with order NO1 and price string 99.00. It covers the two
 * payment checkboxes, the pay button's enabled state and the create-payment request sent to the
 * stub backend. setUp removes isTLWXPAY so each test can check whether the flow set it. The WeChat
 * test expects the failure toast 微信支付吊起失败 even after a successful create reply, with the button
 * enabled again.
 */
package com.bralario.aihealth.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;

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
public class CommodityPayActivityTest {
    private static final String CREATE = "cloudtransaction/pay/create";
    private BackendServer backend;
    private SharedPreferences sp;
    private CommodityPayActivity activity;
    private Button pay;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // isTLWXPAY is removed so the WeChat test can show the flow sets it and the refusal test
        // can show it stays unset.
        sp.edit().putString("userId", "u1").remove("isTLWXPAY").commit();
        Intent intent = new Intent().putExtra("orderNumber", "NO1").putExtra("price", "99.00");
        activity = Robolectric.buildActivity(CommodityPayActivity.class, intent).setup().get();
        pay = activity.findViewById(R.id.pay_btn);
    }

    @Test
    public void weChatPayWithoutWeChatStaysUnpaid() throws Exception {
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pp\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}}");
        // The label embeds the price extra exactly as given, keeping both decimals.
        assertEquals("确认支付   ￥99.00", pay.getText().toString());
        ((CheckBox) activity.findViewById(R.id.wx_checked)).setChecked(true);
        // Reset so an earlier toast cannot satisfy the await below.
        ShadowToast.reset();
        pay.performClick();
        TestBackend.await(() -> "微信支付吊起失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("u1", body.getString("userId"));
        assertEquals("NO1", body.getString("orderNumber"));
        // paymentType is 1 for the WeChat box; the refused-order test shows 0 for the other box.
        assertEquals(1, body.getInt("paymentType"));
        assertTrue(sp.getBoolean("isTLWXPAY", false));
        assertTrue(pay.isEnabled());
    }

    @Test
    public void methodsExcludeEachOtherAndNoneDisablesPay() {
        CheckBox wx = activity.findViewById(R.id.wx_checked);
        CheckBox zfb = activity.findViewById(R.id.zfb_checked);
        wx.setChecked(true);
        // Checking the second box unchecks the first, and the button stays enabled while one
        // method is chosen.
        zfb.setChecked(true);
        assertFalse(wx.isChecked());
        assertTrue(pay.isEnabled());
        zfb.setChecked(false);
        // With no method chosen the button is disabled.
        assertFalse(pay.isEnabled());
    }

    @Test
    public void refusedOrderShowsTheMessageAndAllowsRetry() throws Exception {
        backend.reply(CREATE, "{\"code\":\"300001\",\"message\":\"订单已关闭\"}");
        ((CheckBox) activity.findViewById(R.id.zfb_checked)).setChecked(true);
        pay.performClick();
        // The button is disabled while the create request is pending and enabled again once the
        // refusal message is shown.
        assertFalse(pay.isEnabled());
        TestBackend.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new JSONObject(backend.last(CREATE).body).getInt("paymentType"));
        assertTrue(pay.isEnabled());
        assertFalse(sp.getBoolean("isTLWXPAY", false));
    }
}

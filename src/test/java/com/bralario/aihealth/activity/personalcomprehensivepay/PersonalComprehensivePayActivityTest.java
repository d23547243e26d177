/*
 * Tests the personal comprehensive plan payment screen. On setup it requests the order detail for
 * the member and shows its amount and first risk. Paying posts an order creation with that amount.
 * Returning to the screen while isPaying is set shows a dialog, and confirming it queries the
 * order and toasts a message for its state. setUp waits until the price shows the detail amount,
 * so every test starts with the detail reply already applied.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalComprehensivePayActivityTest {
    private static final String DETAIL = "aiservice/wx/order/detail";
    private static final String CREATE = "aiservice/wx/order/create";
    private static final String QUERY = "aiservice/wx/order/query";
    private BackendServer backend;
    /**
     * The config preferences; the return tests set isPaying through them before each restart.
     */
    private SharedPreferences sp;
    private ActivityController<PersonalComprehensivePayActivity> controller;
    private PersonalComprehensivePayActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString("userId", "u1").commit();
        // The detail reply's transNo T9 differs from the T1 in the intent, so the later request
        // bodies show which of the two the screen sends.
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"transNo\":\"T9\",\"amount\":\"128.50\","
                + "\"firstRiskPolicyId\":\"4000\",\"firstRiskName\":\"意外险\",\"firstRiskFirstDutyName\":\"意外身故\","
                + "\"firstRiskFirstAmount\":\"100000\"}}");
        controller = Robolectric.buildActivity(PersonalComprehensivePayActivity.class, new Intent()
                .putExtra("personalMemberId", "m1").putExtra("transNo", "T1")).setup();
        activity = controller.get();
        // The price appears as the amount string unchanged, prefixed with ￥.
        TestBackend.await(() -> "￥128.50".equals(text(R.id.price_personalpay)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payingCreatesTheOrderButStaysUnpaidWithoutWeChat() throws Exception {
        JSONObject detail = new JSONObject(backend.last(DETAIL).body);
        // The detail request carries the intent's member id and the signed-in user as customerId.
        assertEquals("m1", detail.getString("personalMemberId"));
        assertEquals("u1", detail.getString("customerId"));
        assertEquals("意外险", text(R.id.first_zhuxian_name_personalpay));

        // The create reply carries WeChat pay fields; in this test, paying must start no activity
        // and show no toast.
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"appId\":\"wx\",\"partnerId\":\"p\",\"prepayId\":\"pp\","
                + "\"packages\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\"}}");
        activity.findViewById(R.id.tpPay).performClick();
        TestBackend.await(() -> backend.last(CREATE) != null);
        // Settles after the create request so any handling of its reply has run before the test
        // asserts that nothing followed.
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        // The amount string 128.50 is sent as the number 128.5, and transNo is T9 from the detail
        // reply, not T1 from the intent.
        assertEquals(128.5, body.getDouble("price"), 0.001);
        assertEquals("m1", body.getString("personalMemberId"));
        assertEquals("T9", body.getString("transNo"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownResultOnReturnAsksToRefreshAndFollowsTheQuery() throws Exception {
        // Each case pairs a query state with the toast it must produce.
        String[][] cases = {{"FAIL", "付款失败，请重新支付"}, {"SUCCESS", "付费成功，稍后您可以在我的保险—我的保单中查询保单信息"}};
        for (String[] c : cases) {
            sp.edit().putBoolean("isPaying", true).commit();
            // Stopping and restarting brings the screen back to the front, which with isPaying set
            // shows the dialog.
            controller.pause().stop().restart().start().resume();
            Dialog dialog = ShadowDialog.getLatestDialog();
            backend.reply(QUERY, "{\"code\":\"100000\",\"data\":{\"state\":\"" + c[0] + "\"}}");
            // Cleared so the wait below sees only this round's toast.
            ShadowToast.reset();
            dialog.findViewById(R.id.vertial_positive).performClick();
            TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals("T9", new JSONObject(backend.last(QUERY).body).getString("transNo"));
        }
        // After both rounds, the first start recorded on the activity must be MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

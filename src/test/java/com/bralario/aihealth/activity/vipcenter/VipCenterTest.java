/*
 * Tests for the VIP centre, the screen that chooses how to pay, and the pay screen. setUp clears
 * the config preferences and stores a user id and nickname. The centre sends that user id as
 * customerId and shows the nickname when the reply's name is empty. The centre's reply decides
 * whether the member card or the buy button shows, and what is stored in preferences. The
 * pay-choice screen passes its extras on to PayActivity. PayActivity creates an order and closes.
 */
package com.bralario.aihealth.activity.vipcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The VIP centre, choosing how to pay, and the WeChat pay that answers unpaid without the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private static final String CENTER = "ehr/member/center";
    private static final String WX_ORDER = "ehr/wx/order/create";
    private BackendServer backend;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The same preferences file the screens read; commit() stores the values before any
        // activity is built.
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // clear() removes isOpenMember, deadLine, orderNo and isTLWXPAY left by earlier tests.
        sp.edit().clear().putString("userId", "u1").putString("nickName", "小王").commit();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the centre with its reply arriving before the first layout, as a quick reply does. */
    private VipCenterActivity openCenter(String reply) throws Exception {
        backend.reply(CENTER, reply);
        // Only create() runs before settle(), so the reply is handled before start, resume and the
        // first layout.
        ActivityController<VipCenterActivity> c = Robolectric.buildActivity(VipCenterActivity.class, new Intent()).create();
        TestBackend.settle();
        return c.start().resume().visible().get();
    }

    @Test
    public void centerShowsTheOpenMembershipAndRemembersItsEnd() throws Exception {
        String reply = ("{\"code\":\"100000\",\"data\":{\"name\":\"王小明\",\"memberGroupInfoResponseList\":["
                + "{\"categoryId\":3,\"groupName\":\"健康会员\",\"isOpen\":\"Y\",\"endTime\":\"1900000000000\"}],"
                + "\"memberGroupRightSimpleListResponse\":[{\"rightId\":1,\"name\":\"免费问诊\",\"isBright\":\"Y\",\"isHave\":\"Y\"}]}}");
        VipCenterActivity a = openCenter(reply);
        TextView name = a.findViewById(R.id.vip_name_tv);
        assertEquals("王小明", name.getText().toString());
        GridView rights = a.findViewById(R.id.vip_tq_gridview);
        // The rights grid gets a positive height once it has an item.
        assertTrue(rights.getLayoutParams().height > 0);
        assertEquals("u1", new JSONObject(backend.last(CENTER).body).getString("customerId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.health_vip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kthy_btn).getVisibility());
        // An open membership stores isOpenMember as Y and stores its endTime as the long deadLine.
        assertEquals("Y", sp.getString("isOpenMember", ""));
        assertEquals(1900000000000L, sp.getLong("deadLine", 0));
        a.findViewById(R.id.tequanxiangqing).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivilegeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The privilege-detail screen receives the rights list, which here has 1 entry.
        assertEquals(1, next.getParcelableArrayListExtra("TQLIST").size());
    }

    @Test
    public void centerWithoutMembershipOffersToBuyOne() throws Exception {
        VipCenterActivity a = openCenter("{\"code\":\"100000\",\"data\":{\"name\":\"\",\"memberGroupInfoResponseList\":[],"
                + "\"memberGroupRightSimpleListResponse\":[]}}");
        // With no groups, the buy button appears; the empty name falls back to the stored
        // nickname; isOpenMember stays unset.
        TestBackend.await(() -> a.findViewById(R.id.kthy_btn).getVisibility() == View.VISIBLE);
        assertEquals("小王", ((TextView) a.findViewById(R.id.vip_name_tv)).getText().toString());
        assertEquals("", sp.getString("isOpenMember", ""));
        a.findViewById(R.id.kthy_btn).performClick();
        assertEquals(HealthServiceVipActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private VipPayActivity openPay() {
        // Extras of a 99.00 membership as the pay-choice screen receives them.
        return open(VipPayActivity.class, new Intent().putExtra("mbrGroupId", 4).putExtra("type", 1)
                .putExtra("name", "健康会员").putExtra("time", "1900000000000").putExtra("price", "99.00"));
    }

    @Test
    public void payScreenSendsTheChosenWayOfPaying() throws Exception {
        VipPayActivity a = openPay();
        assertEquals("￥99.00", ((TextView) a.findViewById(R.id.pay_price)).getText().toString());
        a.findViewById(R.id.to_paynow).performClick();
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), wx.getComponent().getClassName());
        // The default choice sends paytype 1 and sets isTLWXPAY; after zfbvip_select, paytype is
        // 2.
        assertEquals(1, wx.getIntExtra("paytype", 0));
        assertEquals(4, wx.getIntExtra("mbrGroupId", 0));
        assertEquals("99.00", wx.getStringExtra("discountprice"));
        assertTrue(sp.getBoolean("isTLWXPAY", false));
        a.findViewById(R.id.zfbvip_select).performClick();
        a.findViewById(R.id.to_paynow).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("paytype", 0));
    }

    private PayActivity openWxPay() {
        return open(PayActivity.class, new Intent().putExtra("mbrGroupId", 4).putExtra("type", 1)
                .putExtra("paytype", 1).putExtra("discountprice", "99.00"));
    }

    @Test
    public void weChatPayWithoutTheWeChatAppStaysUnpaid() throws Exception {
        // A successful order reply whose orderNo the screen is expected to store.
        backend.reply(WX_ORDER, "{\"code\":\"100000\",\"data\":{\"orderNo\":\"O1\",\"appId\":\"wx1\",\"partnerId\":\"p\","
                + "\"prepayId\":\"pp\",\"packages\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}}");
        PayActivity a = openWxPay();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(WX_ORDER).body);
        assertEquals("u1", sent.getString("customerId"));
        assertEquals(4, sent.getInt("mbrGroupId"));
        // The price string 99.00 is sent as the number 99.0.
        assertEquals(99.0, sent.getDouble("price"), 0.001);
        // Without the app, the pay screen toasts a launch failure and finishes, still unpaid.
        assertEquals("微信支付吊起失败", ShadowToast.getTextOfLatestToast());
        assertEquals("O1", sp.getString("orderNo", ""));
    }

    @Test
    public void refusedPayOrderShowsTheMessageAndCloses() throws Exception {
        // A non-success code makes the pay screen toast the server's message and close.
        backend.reply(WX_ORDER, "{\"code\":\"400001\",\"message\":\"会员已开通\"}");
        PayActivity a = openWxPay();
        TestBackend.await(a::isFinishing);
        assertEquals("会员已开通", ShadowToast.getTextOfLatestToast());
    }
}

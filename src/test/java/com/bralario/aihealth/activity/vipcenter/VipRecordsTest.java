/*
 * Drives the membership purchase screens under Robolectric against a scripted backend. Each test
 * queues a JSON reply for a path, opens an activity and waits for the result to show, then checks
 * rows, started intents, dialogs and toasts. openRecords loads a two-order list (order 11 with
 * status 1, order 12 with status 3), and the pay, cancel and order-check tests build on it.
 * payAndReturn goes further: it clicks pay, queues a query reply and feeds the pay screen's result
 * back. setUp resets the config preferences to user u3 before each test, and request bodies are
 * checked against that value.
 */
package com.bralario.aihealth.activity.vipcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.javabean.VipCenterDataBean;

import java.util.ArrayList;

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

/** Buying records (paying and cancelling an order, the order check after paying), privileges, the package screen. */
@RunWith(RobolectricTestRunner.class)
public class VipRecordsTest {
    /**
     * Backend paths that replies are queued for and sent requests are looked up by; LIST is also
     * used to spot the reload that follows a cancel.
     */
    private static final String LIST = "ehr/health/package/order/list";
    private static final String QUERY = "ehr/alipay/order/query";
    /**
     * Shared scripted server from TestBackend: reply queues an answer for a path, last returns the
     * latest request to a path or null, and requests lists every request in order.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Clearing first removes anything an earlier test stored, so u3 is the only userId the
        // screens can read; commit writes synchronously, so the activity opened next already sees
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "u3").commit();
    }

    /**
     * setup() runs create, start and resume, so the returned activity has its views inflated and
     * has already sent its first requests.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Assumes the id names a TextView under parent; any other view fails the cast and ends the
     * test there.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The record list with one unpaid and one paid order. */
    private VipBuyRecordActivity openRecords() throws Exception {
        // The first order has create and deadline times and status 1; the second leaves out both
        // times and has status 3, which is why row 1 shows the fallback purchase-time text.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"mbrOrderList\":["
                + "{\"orderId\":\"11\",\"orderNo\":\"N11\",\"mbrGroupId\":4,\"healthPackageName\":\"健康会员\","
                + "\"createTime\":\"1500000000000\",\"deadlineTime\":\"1900000000000\",\"price\":\"99.00\",\"status\":1},"
                + "{\"orderId\":\"12\",\"orderNo\":\"N12\",\"mbrGroupId\":4,\"healthPackageName\":\"健康会员\","
                + "\"price\":\"99.00\",\"status\":3}]}}");
        VipBuyRecordActivity a = open(VipBuyRecordActivity.class, new Intent());
        ListView list = a.findViewById(R.id.viprecord_lv);
        // The list fills only after the reply is handled, so the count of 2 is polled until
        // reached rather than read once.
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        return a;
    }

    /**
     * A null convertView makes the adapter build and bind a fresh row, so clicks on it reach the
     * listeners set for that position.
     */
    private static View row(VipBuyRecordActivity a, int position) {
        ListView list = a.findViewById(R.id.viprecord_lv);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void recordsListTheOrdersAndPayAnUnpaidOne() throws Exception {
        VipBuyRecordActivity a = openRecords();
        // The stored userId u3 must appear as customerId in the list request body.
        assertEquals("u3", new JSONObject(backend.last(LIST).body).getString("customerId"));
        View unpaid = row(a, 0);
        assertEquals("待支付", text(unpaid, R.id.vip_stata));
        assertEquals("￥99.00/年", text(unpaid, R.id.vip_money));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.vip_buy_pay).getVisibility());
        View paid = row(a, 1);
        assertEquals("已支付", text(paid, R.id.vip_stata));
        assertEquals("购买时间：暂无", text(paid, R.id.vip_buy_time));
        assertEquals(View.GONE, paid.findViewById(R.id.vip_buy_pay).getVisibility());
        // Only the unpaid row shows the pay button. Clicking it starts the pay screen with type 2
        // and that order's number and price; the package screen below uses type 1 instead.
        unpaid.findViewById(R.id.vip_buy_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals("N11", pay.getStringExtra("orderNo"));
        assertEquals("99.00", pay.getStringExtra("price"));
    }

    @Test
    public void cancellingAnOrderAsksThenSendsItAndReloads() throws Exception {
        VipBuyRecordActivity a = openRecords();
        backend.reply("ehr/health/package/order/cancel", "{\"code\":\"100000\"}");
        row(a, 0).findViewById(R.id.vip_canelrecord).performClick();
        // The count is taken before confirming, so any list request past this index is the reload
        // caused by the cancel and not the first load.
        int before = backend.requests().size();
        // The cancel click only opens a dialog; nothing is sent until its positive button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
        TestBackend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", new JSONObject(backend.last("ehr/health/package/order/cancel").body).getString("orderId"));
        TestBackend.await(() -> backend.requests().stream().skip(before).anyMatch(r -> LIST.equals(r.path)));
    }

    /** Coming back from paying: the list reloads and the order's state is asked for and told. */
    private void payAndReturn(String trxstatus, boolean paid, String message) throws Exception {
        // Each call opens a fresh record screen, so several calls in one test do not share state
        // on the screen.
        VipBuyRecordActivity a = openRecords();
        row(a, 0).findViewById(R.id.vip_buy_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        // The query reply is queued before the result is delivered, because receiving the result
        // is what starts the order check.
        backend.reply(QUERY, "{\"code\":\"100000\",\"data\":{\"trxstatus\":\"" + trxstatus + "\"}}");
        // Answers the started pay intent with result code 2. The extras carry whether paying
        // succeeded, its message, and the reqsn, trxid and orderNo that the check must forward.
        shadowOf(a).receiveResult(pay, 2, new Intent().putExtra("payinfo", paid).putExtra("message", message)
                .putExtra("reqsn", "R1").putExtra("trxid", "T1").putExtra("orderNo", "N11"));
        // Seeing the query request is not enough, since its toast follows the reply; settle lets
        // that follow-up run before callers read the latest toast.
        TestBackend.await(() -> backend.last(QUERY) != null);
        TestBackend.settle();
    }

    @Test
    public void paidOrderIsCheckedAndReportedInForce() throws Exception {
        // With trxstatus 0000 and payinfo true, all identifying extras go out in the query and the
        // in-force message is shown.
        payAndReturn("0000", true, null);
        JSONObject sent = new JSONObject(backend.last(QUERY).body);
        assertEquals("u3", sent.getString("customerId"));
        assertEquals("R1", sent.getString("reqsn"));
        assertEquals("T1", sent.getString("trxid"));
        assertEquals("N11", sent.getString("orderNo"));
        assertEquals("您的会员已经生效，请到会员中心查看。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderStatesBesidesSuccessTellWhatHappened() throws Exception {
        // Each status gets its own pass with a newly queued reply, so the latest toast after each
        // call belongs to that status alone.
        payAndReturn("3045", false, "支付失败");
        assertEquals("交易超时，请重新支付订单。", ShadowToast.getTextOfLatestToast());
        payAndReturn("2008", false, "支付失败");
        assertEquals("交易处理中，请等待付款信息更新。", ShadowToast.getTextOfLatestToast());
        payAndReturn("3050", false, "支付失败");
        assertEquals("交易已撤销", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderCheckShowsTheServersMessage() throws Exception {
        VipBuyRecordActivity a = openRecords();
        row(a, 0).findViewById(R.id.vip_buy_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        // With a non-success code, the server's message is shown instead of a status-based text;
        // the result here carries only payinfo and orderNo.
        backend.reply(QUERY, "{\"code\":\"400001\",\"message\":\"订单不存在\"}");
        shadowOf(a).receiveResult(pay, 2, new Intent().putExtra("payinfo", true).putExtra("orderNo", "N11"));
        TestBackend.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Built through Gson from JSON so the bean's own field mapping is used; isBright and isHave
     * are Y for every right made here.
     */
    private static VipCenterDataBean.MemberGroupRightSimpleListResponse right(int id, String name) throws Exception {
        return new com.google.gson.Gson().fromJson("{\"rightId\":" + id + ",\"name\":\"" + name + "\",\"isBright\":\"Y\",\"isHave\":\"Y\"}",
                VipCenterDataBean.MemberGroupRightSimpleListResponse.class);
    }

    @Test
    public void privilegesShowEachRightAndTheStripSelectsTheTappedOne() throws Exception {
        // Three rights are passed under TQLIST; the list view and the strip both show them.
        ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> rights = new ArrayList<>();
        rights.add(right(1, "免费问诊"));
        rights.add(right(2, "报告解读"));
        rights.add(right(3, "健康档案"));
        PrivilegeDetailActivity a = open(PrivilegeDetailActivity.class, new Intent().putParcelableArrayListExtra("TQLIST", rights));
        assertEquals("特权详情", text(a.getWindow().getDecorView(), R.id.top_title));
        ListView list = a.findViewById(R.id.TQ_lv);
        // A ListView with footers wraps its adapter so that footers are counted too, hence the
        // subtraction before comparing with 3.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        RecyclerView strip = a.findViewById(R.id.TQ_rv);
        // Holders are created and bound through bound instead of being read from the laid-out
        // strip, so each check shows what binding that position produces now.
        RecyclerView.ViewHolder third = bound(strip, 2);
        assertEquals("健康档案", text(third.itemView, R.id.vip_tqxq_name));
        // Position 0 starts selected; after the third item is tapped, selection has moved to 2 and
        // been cleared from 0.
        assertTrue(bound(strip, 0).itemView.findViewById(R.id.vip_tqxq_icon).isSelected());
        third.itemView.performClick();
        assertTrue(bound(strip, 2).itemView.findViewById(R.id.vip_tqxq_icon).isSelected());
        assertFalse(bound(strip, 0).itemView.findViewById(R.id.vip_tqxq_icon).isSelected());
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView strip, int position) {
        RecyclerView.Adapter adapter = strip.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private HealthServiceVipActivity openPackage() throws Exception {
        // Only the detail path is scripted; price 99 must render as the buy_price text that the
        // open waits for.
        backend.reply("ehr/health/package/detail", "{\"code\":\"100000\",\"data\":{\"name\":\"健康会员\",\"price\":\"99\","
                + "\"deadlineTime\":\"1900000000000\",\"mbrGroupId\":4}}");
        HealthServiceVipActivity a = open(HealthServiceVipActivity.class, new Intent());
        // Polling the shown price waits until the reply has been bound to the screen, not just
        // sent.
        TestBackend.await(() -> "99元/年".equals(text(a.getWindow().getDecorView(), R.id.buy_price)));
        return a;
    }

    @Test
    public void packageScreenShowsThePriceAndBuysThePackage() throws Exception {
        HealthServiceVipActivity a = openPackage();
        // The detail request must use GET.
        assertEquals("GET", backend.last("ehr/health/package/detail").method);
        // Buying passes the reply's price, name, deadline time and group id to the pay screen with
        // type 1.
        a.findViewById(R.id.buy_service).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("99", pay.getStringExtra("price"));
        assertEquals("健康会员", pay.getStringExtra("name"));
        assertEquals("1900000000000", pay.getStringExtra("time"));
        assertEquals(4, pay.getIntExtra("mbrGroupId", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
        // Result code 1 from the pay screen must make this screen finish and hand back the same
        // code.
        shadowOf(a).receiveResult(pay, 1, new Intent());
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void theAgreementStartsTickedAndUntickedThePackageIsNotBought() throws Exception {
        HealthServiceVipActivity a = openPackage();
        CheckBox agree = a.findViewById(R.id.HealthServiceVip_info);
        // The agreement box starts checked; one click unticks it, and after that buying must start
        // no screen.
        assertTrue(agree.isChecked());
        agree.performClick();
        a.findViewById(R.id.buy_service).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Tests MyClaimInvoiceDetailActivity, which builds its header from intent extras plus the invoice
 * reply and lists each invoice. One test passes every extra and a full reply. The other passes
 * only registerId and an empty reply, and expects each header field to fall back to "暂无".
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyClaimInvoiceDetailActivityTest {
    /**
     * The same path key registers the reply and reads back the posted registerId.
     */
    private static final String INVOICES = "aiservice/register/getInvoiceDetail";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void invoiceDetailShowsTheClaimHeaderAndItsInvoices() throws Exception {
        BackendServer backend = TestBackend.get();
        // The amount is a number, 88.5, and is shown as is. personalPayAmount "35" is shown in the
        // row as "35元". The times are epoch milliseconds that the screen formats as a date only.
        backend.reply(INVOICES, "{\"code\":\"100000\",\"data\":{\"amount\":88.5,\"splitSheetTime\":\"1500033600000\","
                + "\"registerInvoiceTypingBO\":[{\"invoiceTime\":\"1500033600000\",\"invoiceCode\":\"FP01\",\"selfPaidOne\":\"10\","
                + "\"selfPaidTwo\":\"20\",\"selfPay\":\"5\",\"personalPayAmount\":\"35\",\"remarkDesc\":\"门诊\"}]}}");
        // Only peianhao and zhuangtai are checked on screen. The other extras are passed so the
        // header has every field it reads.
        Intent intent = new Intent().putExtra("registerId", "R5").putExtra("peianhao", "P5")
                .putExtra("creattime", "2017-07-14 12:00:00").putExtra("baodanhao", "B5").putExtra("zhuangtai", "已立案")
                .putExtra("chuxianleixing", "疾病").putExtra("zhenliaoleixing", "门诊").putExtra("isdisanfang", "否");
        MyClaimInvoiceDetailActivity activity = Robolectric.buildActivity(MyClaimInvoiceDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.fapiao_lv);
        // One invoice gives an adapter count of 2, with the invoice bound at position 1, so the
        // adapter places one row ahead of the invoices.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("R5", new JSONObject(backend.last(INVOICES).body).getString("registerId"));
        View root = activity.getWindow().getDecorView();
        assertEquals("赔 案 号 ：P5", text(root, R.id.peianhao_fapiao));
        assertEquals("已立案", text(root, R.id.statedetail_fapiao));
        assertEquals("已报销金额：88.5", text(root, R.id.yibaoxiaojine_fapiao));
        assertEquals("分割单日期：2017-07-14", text(root, R.id.fengedanriqi_fapiao));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("FP01", text(row, R.id.fapiaoCode));
        assertEquals("2017-07-14", text(row, R.id.fapiaotime));
        assertEquals("35元", text(row, R.id.gerenzhifu));
    }

    @Test
    public void missingExtrasAndDataShowNone() throws Exception {
        BackendServer backend = TestBackend.get();
        // The reply has no amount, no splitSheetTime and no invoices, and the intent has no header
        // extras.
        backend.reply(INVOICES, "{\"code\":\"100000\",\"data\":{\"registerInvoiceTypingBO\":[]}}");
        MyClaimInvoiceDetailActivity activity = Robolectric.buildActivity(MyClaimInvoiceDetailActivity.class,
                new Intent().putExtra("registerId", "R6")).setup().get();
        View root = activity.getWindow().getDecorView();
        // The amount label is filled only after the reply arrives. Waiting for its prefix keeps
        // the fallback checks from running too early.
        TestBackend.await(() -> text(root, R.id.yibaoxiaojine_fapiao).startsWith("已报销金额"));
        assertEquals("赔 案 号 ：暂无", text(root, R.id.peianhao_fapiao));
        assertEquals("暂无", text(root, R.id.statedetail_fapiao));
        assertEquals("已报销金额：暂无", text(root, R.id.yibaoxiaojine_fapiao));
        assertEquals("分割单日期：暂无", text(root, R.id.fengedanriqi_fapiao));
    }
}

/*
 * Robolectric tests for the insurance information screens: the proposal, the personal policy, the
 * group contract, claim details, and the bundled product page. Most tests stub one endpoint,
 * launch the activity with its intent extras and settle the backend. They then check the request
 * body, the formatted text and any started intent or toast. Date expectations are built with
 * StringUtil.stampToDate, so they follow that formatter and the test's time zone rather than fixed
 * strings.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.utils.StringUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
public class PolicyInfoScreensTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // "U1" is later expected as the customerId of the contract mail request.
        RuntimeEnvironment.application.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "U1").putString("channelUserKey", "K1").commit();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myToubaoInfoShowsTheProposal() throws Exception {
        // A full proposal reply. The assertions cover how the class name, the ID validity texts
        // and the relation are composed from it.
        backend.reply("aiservice/insurance/proposalInfo", "{\"code\":\"100000\",\"data\":{\"school\":\"实验小学\","
                + "\"grade\":\"三年级\",\"clazz\":\"二班\",\"applicantName\":\"张父\",\"applicantIdType\":\"身份证\","
                + "\"applicantIsLongTime\":\"Y\",\"applicantIdNumber\":\"110101198001011234\",\"applicantGender\":\"男\","
                + "\"applicantMobile\":\"13800138000\",\"insuredPersonName\":\"张宝\",\"insuredPersonIdType\":\"身份证\","
                + "\"insuredPersonIdNumber\":\"110101201001011234\",\"insuredPersonGender\":\"男\","
                + "\"insuredPersonDeadLine\":1893427200000,\"applicantIdTaxType\":\"中国税收居民\","
                + "\"insuredPersonSocialNumber\":\"S9\",\"relationToInsured\":\"父子\"}}");
        Intent intent = new Intent().putExtra("groupId", "G1").putExtra("applicantId", "A1");
        MyToubaoInfoActivity a = Robolectric.buildActivity(MyToubaoInfoActivity.class, intent).setup().get();
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last("aiservice/insurance/proposalInfo").body);
        assertEquals("G1", body.getString("groupId"));
        assertEquals("A1", body.getString("applicantId"));
        // Grade and class are joined with no separator: "三年级" + "二班".
        assertEquals("三年级二班", text(a, R.id.class_name_tv));
        // applicantIsLongTime "Y" replaces a date with "长期有效". The insured side has a deadline
        // stamp, shown as "截至" plus the formatted date.
        assertEquals("长期有效", text(a, R.id.toubaoren_card_vaildtime));
        assertEquals("截至" + StringUtil.stampToDate("1893427200000"), text(a, R.id.beibaoren_card_vaildtime));
        assertEquals("张宝", text(a, R.id.beibaoname_edit));
        assertEquals("父子", text(a, R.id.relation_tv));
    }

    @Test
    public void personalPolicyShowsTheAccidentCoverAndOpensTheContract() throws Exception {
        // One risk with two duties. Duty amounts are shown in units of ten thousand: 100000 gives
        // "10" and 15000 gives "1.5".
        backend.reply("aiservice/contract/detail", "{\"code\":\"100000\",\"data\":{\"policyCode\":\"P9\","
                + "\"applicantName\":\"张三\",\"insuredName\":\"张三\",\"premium\":49.5,\"validDate\":\"1577836800000\","
                + "\"invalidDate\":\"1609459200000\",\"contractUrl\":\"http://127.0.0.1/c.pdf\",\"risks\":["
                + "{\"riskName\":\"爱心人寿意外伤害保险\",\"deductible\":0,\"dutyGet\":\"100%\",\"insurePeriod\":1,"
                + "\"dutys\":[{\"dutyName\":\"意外身故\",\"dutyAmt\":100000},{\"dutyName\":\"意外医疗\",\"dutyAmt\":15000}]}]}}");
        Intent intent = new Intent().putExtra("contractId", "C5");
        PersonalInsurancePolicyActivity a = Robolectric.buildActivity(PersonalInsurancePolicyActivity.class, intent).setup().get();
        TestBackend.settle();
        // The contract id from the intent is sent as contractId in the request body.
        assertEquals("C5", new JSONObject(backend.last("aiservice/contract/detail").body).getString("contractId"));
        assertEquals("保单号：P9", text(a, R.id.policycode_tv));
        assertEquals("49.5元", text(a, R.id.price_tv));
        // The end date shown is one day before invalidDate (1609459200000 − 86400000 =
        // 1609372800000), followed by "    24时".
        assertEquals(StringUtil.stampToDate("1609372800000") + "    24时", text(a, R.id.endtime_tv));
        ViewGroup cover = a.findViewById(R.id.insurance_detail_layout);
        // The single risk yields exactly one child in the cover layout, and the attach section
        // stays hidden.
        assertEquals(1, cover.getChildCount());
        assertEquals("10", ((TextView) cover.findViewById(R.id.duty_amount_tv1)).getText().toString());
        assertEquals("1.5", ((TextView) cover.findViewById(R.id.duty_amount_tv2)).getText().toString());
        assertEquals(android.view.View.GONE, cover.findViewById(R.id.attach_linearlayout).getVisibility());
        a.findViewById(R.id.elect_policy).performClick();
        // The electronic policy link starts an activity whose data URI is the contractUrl from the
        // reply.
        assertEquals("http://127.0.0.1/c.pdf", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void insuranceContractOpensTheContractAndMailsIt() throws Exception {
        // display returns the contract URL as plain data, and fetch returns true for a successful
        // mail request.
        backend.reply("aiservice/groupcontract/display", "{\"code\":\"100000\",\"data\":\"http://127.0.0.1/g.pdf\"}");
        backend.reply("aiservice/groupcontract/fetch", "{\"code\":\"100000\",\"data\":true}");
        Intent intent = new Intent().putExtra("groupname", "实验小学").putExtra("contractCode", "GC1")
                .putExtra("contractId", "C1").putExtra("applicantId", "A1");
        InsuranceContractActivity a = Robolectric.buildActivity(InsuranceContractActivity.class, intent).setup().get();
        // The policy code comes straight from the intent extra, so it is shown before any request
        // is made.
        assertEquals("保单号：GC1", text(a, R.id.policycode_tv));
        a.findViewById(R.id.contract_layout).performClick();
        TestBackend.settle();
        assertEquals("GC1", new JSONObject(backend.last("aiservice/groupcontract/display").body).getString("contractCode"));
        assertEquals("http://127.0.0.1/g.pdf", shadowOf(a).getNextStartedActivity().getDataString());

        ((EditText) a.findViewById(R.id.email_edit)).setText("zs@");
        a.findViewById(R.id.get_contract_btn).performClick();
        assertEquals("请输入有效的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("aiservice/groupcontract/fetch"));
        ((EditText) a.findViewById(R.id.email_edit)).setText("zs@example.com");
        a.findViewById(R.id.get_contract_btn).performClick();
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last("aiservice/groupcontract/fetch").body);
        // The mail request carries a fixed config code, the entered address, the contract id from
        // the intent and the stored user id.
        assertEquals("CONTRACT_FETCH", body.getString("mailConfigCode"));
        assertEquals("zs@example.com", body.getString("recipients"));
        assertEquals("C1", body.getString("contractId"));
        assertEquals("U1", body.getString("customerId"));
        assertEquals("保险合同已发送到您的邮箱，注意查收。", ShadowToast.getTextOfLatestToast());
        // The screen closes after a successful mail request.
        assertTrue(a.isFinishing());
    }

    @Test
    public void claimDetailShowsTheRefund() throws Exception {
        // Refund detail reply. The amount is shown with a leading "+" and "元", and the bank with
        // the card's last four digits ("5678").
        backend.reply("aiservice/account/refund/detail/registerId", "{\"code\":\"100000\",\"data\":{"
                + "\"groupPolicyName\":\"学平险\",\"statusName\":\"已赔付\",\"refundAmount\":320.5,\"bankName\":\"招商银行\","
                + "\"bankCardCode\":\"6225880012345678\",\"diagnosisName\":\"骨折\",\"submitTime\":1577836800000,"
                + "\"successTime\":1578009600000}}");
        ClaimDetailActivity a = Robolectric.buildActivity(ClaimDetailActivity.class,
                new Intent().putExtra("registerId", "R1")).setup().get();
        TestBackend.settle();
        assertEquals("R1", new JSONObject(backend.last("aiservice/account/refund/detail/registerId").body).getString("registerId"));
        assertEquals("+320.5元", text(a, R.id.amount_tv));
        assertEquals("招商银行(5678)", text(a, R.id.bankinfo));
        assertEquals("已赔付", text(a, R.id.pay_status_tv));
        // The success time is formatted from successTime; submitTime is not checked here.
        assertEquals(StringUtil.stampToDate("1578009600000"), text(a, R.id.successtime_tv));
    }

    @Test
    public void claimDetailShowsAFailure() throws Exception {
        // A failed refund lookup shows the reply's message as a toast.
        backend.reply("aiservice/account/refund/detail/registerId", "{\"code\":\"300001\",\"message\":\"理赔记录不存在\"}");
        Robolectric.buildActivity(ClaimDetailActivity.class, new Intent().putExtra("registerId", "R1")).setup();
        TestBackend.settle();
        assertEquals("理赔记录不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productPageLinksEachScreenOfTheProductScreen() throws Exception {
        // Reads the bundled product page from assets as UTF-8. It checks that the page defines
        // getTrackWithCustomerId and calls native.calculateForJS with each of the five section
        // names.
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("index/app/index.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("function getTrackWithCustomerId("));
        for (String name : new String[] {"用户动态", "投保须知", "理赔须知", "保险条款", "更多问题"}) {
            assertTrue(name, page.contains("native.calculateForJS('', '" + name + "')"));
        }
    }
}

/*
 * Covers two screens of group creation against a stubbed backend. The form screen loads the
 * applicant by customer id, fills and locks the applicant fields, and checks the insured id when
 * its field loses focus. On submit it posts a proposal and forwards the reply's insuredId with the
 * group data to the health notice screen. The bank step screen requests a verification code and
 * keeps its exp and token. On next it first binds the card with them, and only if authentication
 * succeeds does it create the group and open the result screen. Each failing case is checked by
 * toast text and an unchanged request count.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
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

/** Creating a mutual-aid group: applicant and insured form, then bank card binding and the group request. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    private static final String APPLICANT = "aiservice/applicant/customerId";
    private static final String CREATE = "aiservice/insurance/proposalInfo/create";
    private static final String CODE = "aiservice/verifycode/sendVerifyCode";
    private static final String BIND = "aiservice/bank/authenticationAndBankCardAdd";
    private static final String GROUP = "aiservice/group/create";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("unionId", "un1").commit();
    }

    private CreateGroupOneActivity openForm() throws Exception {
        // insuredId is null in this reply. The applicant fields are what the form is expected to
        // show and send back.
        backend.reply(APPLICANT, "{\"code\":\"100000\",\"data\":{\"applicantId\":\"a1\",\"insuredId\":null,"
                + "\"applicantName\":\"张三\",\"applicantIdType\":\"1\",\"applicantIdNumber\":\"110101198001011232\","
                + "\"applicantGender\":\"1\",\"applicantMobile\":\"13800138000\",\"applicantDeadLine\":null,"
                + "\"applicantIsLongTime\":\"Y\"}}");
        // jsondata carries the school, grade and class, and the school id reappears as
        // insuredSchoolId in the proposal. action is 1000, as in the bank-step tests.
        Intent intent = new Intent().putExtra("jsondata", "{\"area\":\"1\",\"school\":12,\"grade\":3,\"groupclass\":4}")
                .putExtra("productId", "5").putExtra("price", "30").putExtra("periodInMonth", "12").putExtra("action", 1000);
        CreateGroupOneActivity a = Robolectric.buildActivity(CreateGroupOneActivity.class, intent).setup().get();
        EditText name = a.findViewById(R.id.toubaoname_edit);
        // The applicant reply is handled asynchronously, so the form is used only once the name
        // field holds the applicant's name.
        TestBackend.await(() -> "张三".equals(name.getText().toString()));
        return a;
    }

    private static void fillInsured(CreateGroupOneActivity a, String idNumber) {
        ((EditText) a.findViewById(R.id.beibaoname_edit)).setText("张小花");
        EditText id = a.findViewById(R.id.beibaoidcard_edit);
        id.setText(idNumber);
        // setText does not move focus, so the focus-lost listener is called by hand to run the
        // insured id check that fills the relation.
        id.getOnFocusChangeListener().onFocusChange(id, false);
        ((EditText) a.findViewById(R.id.yibao_idcard_edit)).setText("123456789012");
    }

    @Test
    public void formPrefillsTheApplicantAndCreatesTheProposal() throws Exception {
        CreateGroupOneActivity a = openForm();
        // The applicant name field is prefilled and disabled.
        assertFalse(a.findViewById(R.id.toubaoname_edit).isEnabled());
        fillInsured(a, "110101201506011240");
        // The relation shows without the user choosing one, after only the insured id was entered.
        assertEquals("父女", ((TextView) a.findViewById(R.id.relation_tv)).getText().toString());
        ((CheckBox) a.findViewById(R.id.agree_box)).setChecked(true);
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"applicantId\":\"a1\",\"insuredId\":\"i9\"}}");
        a.findViewById(R.id.toubao_btn).performClick();
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);

        JSONObject sent = new JSONObject(backend.last(CREATE).body);
        assertEquals("u1", sent.getString("customerId"));
        // The relation goes out as code 3 and the insured gender as 2. inviteFlag is N for this
        // flow.
        assertEquals("3", sent.getString("relationToInsured"));
        assertEquals("2", sent.getString("insuredGender"));
        assertEquals("12", sent.getString("insuredSchoolId"));
        assertEquals("Y", sent.getString("applicantIsLongTime"));
        assertEquals("N", sent.getString("inviteFlag"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthNotfiyActivity.class.getName(), next.getComponent().getClassName());
        JSONObject data = new JSONObject(next.getStringExtra("jsondata"));
        // crowd is the value the bank step later sends as the group name. insuredId comes from the
        // proposal reply.
        assertEquals("000120304", data.getString("crowd"));
        assertEquals("i9", data.getString("insuredId"));
        assertEquals("5", data.getString("productId"));
    }

    @Test
    public void formStopsAtTheFirstFaultWithoutARequest() throws Exception {
        CreateGroupOneActivity a = openForm();
        // This id differs from the valid one only in its last digit. It is refused at the focus
        // check, leaving no relation set.
        fillInsured(a, "110101201506011241");
        assertEquals("请输入被保人的有效证件号码", ShadowToast.getTextOfLatestToast());
        int before = backend.requests().size();
        a.findViewById(R.id.toubao_btn).performClick();
        // The submit then stops at the missing relation.
        assertEquals("请选择与投保人的关系", ShadowToast.getTextOfLatestToast());
        fillInsured(a, "110101201506011240");
        a.findViewById(R.id.toubao_btn).performClick();
        // With a valid id, the next missing item is the agreement box.
        assertEquals("请阅读《投保须知》，并勾选确认投保信息无误", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a request.
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void proposalRefusedShowsTheServerMessage() throws Exception {
        CreateGroupOneActivity a = openForm();
        fillInsured(a, "110101201506011240");
        ((CheckBox) a.findViewById(R.id.agree_box)).setChecked(true);
        // A non-success code shows the server's message and starts no screen.
        backend.reply(CREATE, "{\"code\":\"400001\",\"message\":\"被保人已投保\"}");
        a.findViewById(R.id.toubao_btn).performClick();
        TestBackend.await(() -> "被保人已投保".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * jsondata as the form step hands it on: the ids from the proposal, the applicant details, the
     * crowd value and the school data.
     */
    private static final String STEP_DATA = "{\"mobile\":\"13800138000\",\"applicantId\":\"a1\",\"insuredId\":\"i9\","
            + "\"toubaoName\":\"张三\",\"idcard\":\"110101198001011232\",\"crowd\":\"000120304\",\"unionId\":\"un1\","
            + "\"phone\":\"13800138000\",\"school\":12,\"grade\":3,\"groupclass\":4,\"productId\":\"5\"}";

    private GroupTwoStepActivity openBankStep(int action) {
        Intent intent = new Intent().putExtra("jsondata", STEP_DATA).putExtra("action", action)
                .putExtra("bankId", 3).putExtra("bankCardCode", "6222020000000000");
        return Robolectric.buildActivity(GroupTwoStepActivity.class, intent).setup().get();
    }

    private void sendCode(GroupTwoStepActivity a) throws Exception {
        backend.reply(CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"e1\",\"token\":\"t1\"}}");
        a.findViewById(R.id.sendcode_btn).performClick();
        // messageTimer is set once the code reply is handled, and the bind body later carries that
        // reply's exp and token.
        TestBackend.await(() -> a.messageTimer != null);
        ((EditText) a.findViewById(R.id.code_edit)).setText("1234");
        ((CheckBox) a.findViewById(R.id.agree_box)).setChecked(true);
    }

    @Test
    public void bankStepBindsTheCardAndCreatesTheGroup() throws Exception {
        GroupTwoStepActivity a = openBankStep(1000);
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.phone_edit)).getText().toString());
        sendCode(a);
        // The code request is sent form-encoded, not as JSON.
        assertEquals("mobilePhone=13800138000", backend.last(CODE).body);
        backend.reply(BIND, "{\"code\":\"100000\",\"data\":{\"authResult\":true}}");
        backend.reply(GROUP, "{\"code\":\"100000\",\"data\":{\"groupId\":\"g7\",\"invitationCode\":\"INV7\"}}");
        a.findViewById(R.id.nextbtn).performClick();
        // Both bind and group requests complete before the result screen starts, so waiting for
        // the started intent covers both.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);

        JSONObject bind = new JSONObject(backend.last(BIND).body);
        assertEquals("t1", bind.getString("token"));
        assertEquals("e1", bind.getString("exp"));
        assertEquals(3, bind.getInt("bankId"));
        assertEquals("1234", bind.getString("verifyCode"));
        JSONObject group = new JSONObject(backend.last(GROUP).body);
        // The group name is the crowd value from jsondata, and the policy id is productId sent as
        // an int.
        assertEquals("000120304", group.getString("groupName"));
        assertEquals(5, group.getInt("groupPolicyId"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HebaoResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the group id under the extra spelled gourpId.
        assertEquals("g7", next.getStringExtra("gourpId"));
        assertEquals("INV7", next.getStringExtra("invitecode"));
        // Stops the countdown started by sendCode so it does not keep running past the test.
        a.messageTimer.cancel();
    }

    @Test
    public void bankStepRefusedAuthenticationMakesNoGroup() throws Exception {
        GroupTwoStepActivity a = openBankStep(1000);
        sendCode(a);
        // A success code with authResult false still refuses, and its responseMsg is shown as the
        // toast.
        backend.reply(BIND, "{\"code\":\"100000\",\"data\":{\"authResult\":false,\"responseMsg\":\"卡号与手机号不符\"}}");
        // A group reply is queued anyway, so any group request would be answered and counted.
        backend.reply(GROUP, "{\"code\":\"100000\",\"data\":{\"groupId\":\"gX\"}}");
        int groups = count(GROUP);
        a.findViewById(R.id.nextbtn).performClick();
        TestBackend.await(() -> "卡号与手机号不符".equals(ShadowToast.getTextOfLatestToast()));
        // No group request was added after the failed bind.
        assertEquals(groups, count(GROUP));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.messageTimer.cancel();
    }

    @Test
    public void bankStepChecksPhoneAndCodeBeforeSending() throws Exception {
        GroupTwoStepActivity a = openBankStep(1000);
        ((EditText) a.findViewById(R.id.phone_edit)).setText("1380013");
        int before = backend.requests().size();
        a.findViewById(R.id.sendcode_btn).performClick();
        assertEquals("请输入正确的银行卡预留手机号", ShadowToast.getTextOfLatestToast());
        // The send button stays enabled after a refused number.
        assertTrue(a.findViewById(R.id.sendcode_btn).isEnabled());
        ((EditText) a.findViewById(R.id.phone_edit)).setText("13800138000");
        assertFalse(a.findViewById(R.id.nextbtn).isEnabled());
        // performClick calls the click listener even on a disabled view, so the missing-code check
        // is still reached.
        a.findViewById(R.id.nextbtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request.
        assertEquals(before, backend.requests().size());
    }

    private int count(String path) throws Exception {
        // Counts every recorded request to one path, whereas last returns only the latest.
        return (int) backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}

/*
 * Covers the two-step bank card change. Step one loads the bank list and the currently bound card,
 * lets the user type a new card, looks up its bank and starts step two for a result; step two
 * sends a verification code, posts the update and returns a close flag that makes step one finish
 * too. Each test stubs the replies for the paths it expects, starts the activity with the
 * applicant's ids and identity extras, and lets the asynchronous replies land through
 * TestBackend.settle or await before checking views, toasts, request bodies and started intents.
 * The refusal tests check both the toast and that the guarded request was never sent.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeBankcardTest {
    private static final String BOUND = "aiservice/bank/bankCard";
    private static final String LOOKUP = "aiservice/bank/getBankInfo";
    private static final String SEND_CODE = "aiservice/verifycode/sendVerifyCode";
    private static final String UPDATE = "aiservice/bank/authenticationAndBankCardUpdate";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * Default bound-card reply: a full card with bank id 1 and a phone number, so step one starts
     * with the old card filled in.
     */
    private ChangeBankcardActivity startStepOne() throws Exception {
        return startStepOne("{\"code\":\"100000\",\"data\":{\"applicantName\":\"张三\",\"idType\":\"1\","
                + "\"idNumber\":\"110101199001010011\",\"bankName\":\"工商银行\",\"bankId\":1,"
                + "\"bankCardCode\":\"6222000011112222\",\"phoneNumber\":\"13800000000\"}}");
    }

    /**
     * bankAll stubs the selectable banks with ids 1 and 3; the bound-card reply varies by test and
     * may be a failure.
     */
    private ChangeBankcardActivity startStepOne(String bound) throws Exception {
        backend.reply("aiservice/bank/bankAll", "{\"code\":\"100000\",\"data\":{\"bankCardList\":["
                + "{\"bankId\":1,\"name\":\"工商银行\"},{\"bankId\":3,\"name\":\"建设银行\"}]}}");
        backend.reply(BOUND, bound);
        Intent intent = new Intent().putExtra("applicantId", "A1").putExtra("insuredId", "I1")
                .putExtra("idCardName", "张三").putExtra("idCard", "110101199001010011");
        ChangeBankcardActivity activity = Robolectric.buildActivity(ChangeBankcardActivity.class, intent).setup().get();
        // Lets the bank-list and bound-card replies reach the screen before any check.
        TestBackend.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newCardIsLookedUpAndPassedToTheCodeStep() throws Exception {
        ChangeBankcardActivity activity = startStepOne();
        JSONObject bound = new JSONObject(backend.last(BOUND).body);
        assertEquals("A1", bound.getString("applicantId"));
        assertEquals("I1", bound.getString("insuredId"));
        assertEquals("张三", text(activity, R.id.toubaoname_tv));
        assertEquals("身份证", text(activity, R.id.toubao_idcardtype_tv));
        // The bound card 6222000011112222 is shown in blocks of four with the middle eight digits
        // masked.
        assertEquals("6222 **** **** 2222", text(activity, R.id.bank_idcard_edit));

        backend.reply(LOOKUP, "{\"code\":\"100000\",\"data\":{\"flag\":true,\"bankName\":\"建设银行\",\"bankId\":\"3\"}}");
        ((EditText) activity.findViewById(R.id.bank_idcard_edit)).setText("6217000033334444");
        // Typing regroups the number into space-separated blocks of four, yet the lookup and step
        // two still get the sixteen digits without spaces.
        assertEquals("6217 0000 3333 4444", text(activity, R.id.bank_idcard_edit));
        // Tapping the bank field sends the lookup with the typed number; the stubbed reply's bank
        // name then appears in the field.
        activity.findViewById(R.id.bankname_edit).performClick();
        TestBackend.await(() -> text(activity, R.id.bankname_edit).equals("建设银行"));
        activity.findViewById(R.id.nextbtn).performClick();
        // peek leaves the started intent in place, so getNextStartedActivityForResult below can
        // still take it.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("6217000033334444", new JSONObject(backend.last(LOOKUP).body).getString("bankCard"));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeBankCardTwoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Step two is started with request code 1004 and carries the old card's phone, the
        // looked-up bank id 3, the new number and the applicant extras passed through.
        assertEquals(1004, started.requestCode);
        assertEquals("13800000000", started.intent.getStringExtra("phonenumber"));
        assertEquals("3", started.intent.getStringExtra("bankId"));
        assertEquals("6217000033334444", started.intent.getStringExtra("bankCardCode"));
        assertEquals("A1", started.intent.getStringExtra("applicantId"));
        assertEquals("张三", started.intent.getStringExtra("idCardName"));

        // Delivering RESULT_OK with close true, as step two does on success, makes step one finish
        // with RESULT_OK as well.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("close", true));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void unchangedCardOrMismatchedBankIsRefused() throws Exception {
        ChangeBankcardActivity activity = startStepOne();
        // The card field still holds the bound number, so next is refused locally because old and
        // new cards are the same.
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("新旧银行卡号一致，无需修改", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bank_idcard_edit)).setText("6217000033334444");
        ((EditText) activity.findViewById(R.id.bankname_edit)).setText("建设银行");
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("银行卡号和选择银行不一致", ShadowToast.getTextOfLatestToast());
        TestBackend.settle();
        assertNull(backend.last(LOOKUP));
    }

    @Test
    public void aNewCardGoesOnWhenTheBoundCardCouldNotBeRead() throws Exception {
        // When the bound card cannot be read there is no old number to compare against, and a
        // looked-up new card still goes on to step two.
        ChangeBankcardActivity activity = startStepOne("{\"code\":\"100001\",\"message\":\"无绑定银行卡\"}");
        backend.reply(LOOKUP, "{\"code\":\"100000\",\"data\":{\"flag\":true,\"bankName\":\"建设银行\",\"bankId\":\"3\"}}");
        ((EditText) activity.findViewById(R.id.bank_idcard_edit)).setText("6217000033334444");
        activity.findViewById(R.id.bankname_edit).performClick();
        TestBackend.await(() -> text(activity, R.id.bankname_edit).equals("建设银行"));
        activity.findViewById(R.id.nextbtn).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("6217000033334444", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("bankCardCode"));
    }

    /**
     * Step two gets everything it needs from the extras, so it starts without any stubbed reply.
     */
    private ChangeBankCardTwoActivity startStepTwo() {
        Intent intent = new Intent().putExtra("phonenumber", "13800000000").putExtra("applicantId", "A1")
                .putExtra("insuredId", "I1").putExtra("bankId", "3").putExtra("bankCardCode", "6217000033334444")
                .putExtra("idCardName", "张三").putExtra("idCard", "110101199001010011");
        return Robolectric.buildActivity(ChangeBankCardTwoActivity.class, intent).setup().get();
    }

    @Test
    public void codeStepSendsTheUpdateAndClosesBothSteps() throws Exception {
        backend.reply(SEND_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"E1\",\"token\":\"T1\"}}");
        backend.reply(UPDATE, "{\"code\":\"100000\",\"data\":{\"bankName\":\"建设银行\"}}");
        ChangeBankCardTwoActivity activity = startStepTwo();
        assertEquals("13800000000", text(activity, R.id.phone_edit));
        activity.findViewById(R.id.sendcode_btn).performClick();
        // The send button is disabled at the click itself, before any reply arrives.
        assertFalse(activity.findViewById(R.id.sendcode_btn).isEnabled());
        TestBackend.settle();
        // The code request body is form-encoded and holds only the phone, unlike the JSON bodies
        // of the other requests.
        assertEquals("mobilePhone=13800000000", backend.last(SEND_CODE).body);

        ((EditText) activity.findViewById(R.id.code_edit)).setText("1234");
        ((CheckBox) activity.findViewById(R.id.agree_box)).setChecked(true);
        activity.findViewById(R.id.nextbtn).performClick();
        // With code and agreement both given, the update body carries the new card, bank id, typed
        // code, the exp and token from the code reply, and the id card from the extras.
        TestBackend.await(activity::isFinishing);
        JSONObject body = new JSONObject(backend.last(UPDATE).body);
        assertEquals("6217000033334444", body.getString("bankCardCode"));
        assertEquals("3", body.getString("bankId"));
        assertEquals("1234", body.getString("verifyCode"));
        assertEquals("E1", body.getString("exp"));
        assertEquals("T1", body.getString("token"));
        assertEquals("110101199001010011", body.getString("idCard"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("close", false));
        // The step leaves its countdown running when it closes; end it as its last tick does, so
        // that its timer does not tick into later tests.
        activity.updateSencondlable(0);
    }

    @Test
    public void codeStepChecksPhoneThenCodeThenAgreement() throws Exception {
        // Checks stop at the first failure, in a fixed order: a malformed phone such as 12345,
        // then a missing code, then an unticked agreement box; none of them sends the update.
        ChangeBankCardTwoActivity activity = startStepTwo();
        EditText phone = activity.findViewById(R.id.phone_edit);
        phone.setText("12345");
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("请输入正确的银行卡预留手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.code_edit)).setText("1234");
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("请阅读《扣款须知》，并勾选授权扣款支付保费", ShadowToast.getTextOfLatestToast());
        TestBackend.settle();
        assertNull(backend.last(UPDATE));
    }
}

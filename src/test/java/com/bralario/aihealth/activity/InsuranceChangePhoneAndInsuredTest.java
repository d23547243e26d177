/*
 * Robolectric tests for the policy change screen. One test changes the phone number, which needs a
 * code sent to the old number, a code check and then a second code sent to the new number. The
 * other test changes the insured person's details, which needs photos picked and uploaded before
 * the apply call. setUp registers the contract detail and endorsement status replies that the
 * screen requests when it opens. The tests then trace which values from the detail reply, such as
 * the contract code and applicant id, end up in the later requests.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Changing a policy's phone number (two verified codes) and the insured person's details. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceChangePhoneAndInsuredTest {
    /**
     * The send-code path is shared by both codes in the phone change, and the detail path is
     * requested again after a change succeeds.
     */
    private static final String SEND = "aiservice/verifycode/sendVerifyCode";
    private static final String DETAIL = "aiservice/groupcontract/detail";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The contract detail. Its mobile is the old number the first code goes to, and its code
        // "GC1" should be sent back as contractCode.
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"applicantId\":\"A1\",\"contractId\":\"C1\",\"code\":\"GC1\","
                + "\"insuredPersonId\":\"I1\",\"mobile\":\"13800138000\"}}");
        // Endorsement status with flag false, registered so the screen's status request gets a
        // successful reply when it opens.
        backend.reply("aiservice/endorse/status", "{\"code\":\"100000\",\"data\":{\"flag\":false,\"typeId\":\"0\",\"updateType\":\"0\"}}");
    }

    /**
     * Opens the change screen for contract C1 and lets the requests it sends on opening complete.
     */
    private static InsuranceChangeActivity open() throws Exception {
        Intent intent = new Intent().putExtra("contractId", "C1").putExtra("applicantId", "A1").putExtra("insuredId", "I1");
        InsuranceChangeActivity a = Robolectric.buildActivity(InsuranceChangeActivity.class, intent).setup().get();
        TestBackend.settle();
        return a;
    }

    /** Waits for a code to be asked for the number (these go out as form text). */
    private void codeSentTo(String phone) throws Exception {
        // The send-code body is form text rather than JSON, so it is compared as the string
        // "mobilePhone=" followed by the number.
        TestBackend.await(() -> ("mobilePhone=" + phone).equals(backend.last(SEND).body));
        TestBackend.settle();
    }

    @Test
    public void phoneChangeChecksTheOldNumberThenChangesToTheNewOne() throws Exception {
        InsuranceChangeActivity a = open();
        backend.reply(SEND, "{\"code\":\"100000\",\"data\":{\"exp\":\"e1\",\"token\":\"t1\"}}");
        a.findViewById(R.id.sendcode_btn).performClick();
        codeSentTo("13800138000");
        ((EditText) a.findViewById(R.id.code_edit)).setText("1234");
        backend.reply("aiservice/verifycode/validateVerifyCode", "{\"code\":\"100000\",\"data\":true}");
        // A true result from the code check is expected to open AlterPhoneDialog, where the new
        // number is entered.
        a.findViewById(R.id.phone_submit_btn).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof com.bralario.aihealth.customview.AlterPhoneDialog);
        JSONObject check = new JSONObject(backend.last("aiservice/verifycode/validateVerifyCode").body);
        assertEquals("1234", check.getString("verifyCode"));
        assertEquals("t1", check.getString("token"));

        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.phone_edit)).setText("13800138000");
        // A new number equal to the old one is refused locally with a toast before any code is
        // requested.
        d.findViewById(R.id.sendcode_btn).performClick();
        assertEquals("输入手机号与原手机号一致，无需修改", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.phone_edit)).setText("13900139000");
        backend.reply(SEND, "{\"code\":\"100000\",\"data\":{\"exp\":\"e2\",\"token\":\"t2\"}}");
        d.findViewById(R.id.sendcode_btn).performClick();
        codeSentTo("13900139000");
        ((EditText) d.findViewById(R.id.code_edit)).setText("5678");
        backend.reply("aiservice/customer/mobile/modify", "{\"code\":\"100000\",\"data\":{\"updateSuccess\":true}}");
        // The count taken before the final step locates the requests the change causes. Right
        // after the modify call, the detail should be fetched again.
        int before = backend.requests().size();
        d.findViewById(R.id.vertial_negative).performClick();
        TestBackend.await(() -> !d.isShowing());
        JSONObject change = new JSONObject(backend.last("aiservice/customer/mobile/modify").body);
        assertEquals("13900139000", change.getString("mobile"));
        assertEquals("5678", change.getString("verifyCode"));
        assertEquals("t2", change.getString("token"));
        assertEquals("GC1", change.getString("contractCode"));
        assertEquals("A1", change.getString("applicantId"));
        assertEquals("您的手机号已经修改成功", ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> backend.requests().size() >= before + 2);
        assertEquals(DETAIL, backend.requests().get(before + 1).path);
    }

    /**
     * Writes a small temporary jpg, taps the photo slot and answers the started picker with
     * RESULT_OK and that path in SELECTED_PHOTOS, just as a photo picker would.
     */
    private static void pick(Activity a, int slot, String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        a.findViewById(slot).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    @Test
    public void insuredChangeWithTheHouseholdRegisterUploadsInTwoStages() throws Exception {
        String apply = "aiservice/endorse/personalInfo/insuredPersonApply";
        // Temporary upload credentials, which the screen is expected to request before uploading
        // the pictures.
        backend.reply("aiservice/txcos/preupload", "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
        backend.reply(apply, "{\"code\":\"100000\",\"data\":{}}");
        InsuranceChangeActivity a = open();
        // The checks run in order: first a change type, then a document type, then the pictures.
        // Each missing step gives its own toast.
        a.findViewById(R.id.insured_submit_btn).performClick();
        assertEquals("请选择被保险人信息的修改类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.insured_idcardnumber_option_tv).performClick();
        a.findViewById(R.id.insured_submit_btn).performClick();
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.family_option_tv).performClick();
        pick(a, R.id.applicant_iv3, "front");
        pick(a, R.id.applicant_iv4, "back");
        pick(a, R.id.insured_iv1, "home");
        // Only three of the four pictures have been picked, so the submit is refused.
        a.findViewById(R.id.insured_submit_btn).performClick();
        assertEquals("请上传相关证件图片", ShadowToast.getTextOfLatestToast());

        pick(a, R.id.insured_iv2, "self");
        // last() is compared by reference, so any newer apply request ends the wait even if its
        // body were the same.
        Object before = backend.last(apply);
        a.findViewById(R.id.insured_submit_btn).performClick();
        TestBackend.await(() -> backend.last(apply) != before);
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last(apply).body);
        assertEquals("C1", body.getString("contractId"));
        assertEquals("I1", body.getString("insuredId"));
        // Both updateType and attachmentType are expected to be "2" for this choice of change type
        // and document type.
        assertEquals("2", body.getString("updateType"));
        assertEquals("2", body.getString("attachmentType"));
        // Four URLs separated by semicolons: the two ID card pictures first, under IDENTITY, then
        // the two household pictures, under HOUSEHOLD_CARD.
        String[] urls = body.getString("urls").split(";");
        assertEquals(4, urls.length);
        assertTrue(urls[0].contains("/IDENTITY/") && urls[1].contains("/IDENTITY/"));
        assertTrue(urls[2].contains("/HOUSEHOLD_CARD/") && urls[3].contains("/HOUSEHOLD_CARD/"));
        assertEquals("您的申请已经提交，请耐心等待", ShadowToast.getTextOfLatestToast());
        // After a successful apply the screen shows a toast and stays open rather than finishing.
        assertFalse(a.isFinishing());
    }
}

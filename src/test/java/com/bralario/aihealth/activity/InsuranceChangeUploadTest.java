/*
 * Drives two photo-upload screens under Robolectric against the stub backend.
 * InsuranceChangeActivity refuses an applicant-name change until a change type and both ID-card
 * sides are picked, then posts an apply request built from the loaded contract. ApplyClaimUpload
 * refuses a household-register upload with one page and finishes with the uploaded URLs once two
 * pages are picked. Each test queues backend replies first, then taps views and feeds photo-picker
 * results through pick. It then reads the recorded request bodies or the activity's result.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Uploading identity pictures: changing the applicant of a policy, and a claim's identity documents. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceChangeUploadTest {
    private static final String APPLY = "aiservice/endorse/personalInfo/applicantApply";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Both tests upload pictures, so the preupload path is answered here, before any activity
        // exists, with the fields its reply carries.
        backend.reply("aiservice/txcos/preupload", "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
    }

    /**
     * Writes four bytes into a fresh temporary .jpg so the picker can hand back the path of a
     * real, non-empty file; each call makes a new file, so two calls with the same name still give
     * two distinct paths.
     */
    private static String picture(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file.getPath();
    }

    /** Taps a photo slot and answers the picker it opens. */
    private static void pick(Activity a, int slot, String... paths) {
        a.findViewById(slot).performClick();
        // The slot click has to start an activity. getNextStartedActivity consumes it, and
        // receiveResult answers it with RESULT_OK and SELECTED_PHOTOS holding the given paths in
        // order, as the picker would.
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
    }

    @Test
    public void applicantNameChangeUploadsTheIdCardAndApplies() throws Exception {
        // contractCode GC1 exists only in this detail reply, so finding it later in the apply body
        // shows the activity takes it from the loaded detail rather than from the intent extras.
        backend.reply("aiservice/groupcontract/detail", "{\"code\":\"100000\",\"data\":{\"applicantId\":\"A1\","
                + "\"contractId\":\"C1\",\"code\":\"GC1\",\"insuredPersonId\":\"I1\",\"mobile\":\"13800138000\"}}");
        backend.reply("aiservice/endorse/status", "{\"code\":\"100000\",\"data\":{\"flag\":false,\"typeId\":\"0\",\"updateType\":\"0\"}}");
        backend.reply(APPLY, "{\"code\":\"100000\",\"data\":{}}");
        Intent intent = new Intent().putExtra("contractId", "C1").putExtra("applicantId", "A1").putExtra("insuredId", "I1");
        InsuranceChangeActivity a = Robolectric.buildActivity(InsuranceChangeActivity.class, intent).setup().get();
        // Lets the requests made at creation finish before the detail body is read.
        TestBackend.settle();
        assertEquals("C1", new JSONObject(backend.last("aiservice/groupcontract/detail").body).getString("groupContractId"));

        // With no change type chosen, submit only toasts and goes no further.
        a.findViewById(R.id.applicant_submit_btn).performClick();
        assertEquals("请选择投保人信息的修改类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.applicantname_option_tv).performClick();
        pick(a, R.id.applicant_iv1, picture("front"));
        // One ID-card side is not enough: submit toasts for the ID photos, and the null check
        // below proves no apply request was sent.
        a.findViewById(R.id.applicant_submit_btn).performClick();
        assertEquals("请上传投保人的身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(APPLY));

        pick(a, R.id.applicant_iv2, picture("back"));
        a.findViewById(R.id.applicant_submit_btn).performClick();
        // The upload and apply run off the main thread, so the test waits for the apply request,
        // then settles so the success toast has been shown.
        TestBackend.await(() -> backend.last(APPLY) != null);
        TestBackend.settle();
        JSONObject body = new JSONObject(backend.last(APPLY).body);
        assertEquals("C1", body.getString("contractId"));
        assertEquals("GC1", body.getString("contractCode"));
        assertEquals("I1", body.getString("insuredId"));
        // Choosing the applicant-name option is sent as updateType "1".
        assertEquals("1", body.getString("updateType"));
        // urls joins one uploaded URL per card side with semicolons; both sit under an IDENTITY
        // path segment.
        String[] urls = body.getString("urls").split(";");
        assertEquals(2, urls.length);
        assertTrue(urls[0].contains("/IDENTITY/") && urls[1].contains("/IDENTITY/"));
        assertEquals("您的申请已经提交，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimUploadOfTheHouseholdRegisterNeedsBothPages() throws Exception {
        Intent intent = new Intent().putExtra("type", "2").putExtra("clicktype", "0");
        ApplyClaimUpload a = Robolectric.buildActivity(ApplyClaimUpload.class, intent).setup().get();
        a.findViewById(R.id.beibaoren_h).performClick();
        pick(a, R.id.toubaoren_zhengmian, picture("home"));
        a.findViewById(R.id.trueUpload).performClick();
        assertEquals("请继续选择图片", ShadowToast.getTextOfLatestToast());

        // The result below has two URLs, not three, so this second pick replaces the first
        // single-page selection instead of adding to it.
        pick(a, R.id.toubaoren_zhengmian, picture("home"), picture("self"));
        a.findViewById(R.id.trueUpload).performClick();
        TestBackend.await(a::isFinishing);
        // The activity finishes with result code 3, and its intent carries the type, selector and
        // both URL lists, each with one entry per picked page.
        assertEquals(3, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("14", result.getStringExtra("data_type"));
        assertEquals(1, result.getIntExtra("selector_type", -1));
        ArrayList<String> urls = result.getStringArrayListExtra("data");
        assertEquals(2, urls.size());
        assertTrue(urls.get(0).contains("/HOUSEHOLD_CARD/"));
        assertEquals(2, result.getStringArrayListExtra("bd_data").size());
    }
}

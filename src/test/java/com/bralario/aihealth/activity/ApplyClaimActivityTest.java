/*
 * Walks through filing an insurance claim across several screens: ApplyClaimActivity loads stored
 * documents with getUrlInfo, ClaimApplyActivity lists document categories, and ClaimApplyUpload
 * picks pictures and uploads them through the stubbed object storage endpoints. Robolectric does
 * not start activities on its own, so the helpers take each started Intent from the shadow, build
 * the next activity from it and hand its result back with receiveResult. setUp stubs the
 * temporary-credential endpoint that the uploads use. The other tests pin down the refusals on the
 * first screen and how stored documents are split between the applicant and the insured.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyClaimActivityTest {
    /**
     * These constants and the static helpers are package-visible, so other tests in this package
     * can reuse them.
     */
    static final String URL_INFO = "aiservice/claim/getUrlInfo/contractId";
    static final String CREATE = "aiservice/claim/create";
    static final String CREDENTIALS = "aiservice/txcos/preupload";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Any upload first fetches temporary storage credentials; this canned answer lets uploads
        // go ahead in every test.
        backend.reply(CREDENTIALS, "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
    }

    /** Opens the form as the policy list does and waits for the getUrlInfo reply. */
    private ApplyClaimActivity open(String observePeriodFlag, String urlInfo) throws Exception {
        backend.reply(URL_INFO, urlInfo);
        // The names fill the info rows: the insured's name appears in beibaoren_info and the
        // applicant's is shown with a guardian label.
        Intent intent = new Intent().putExtra("contractId", "C1").putExtra("applicantId", "A1")
                .putExtra("insuredId", "I1").putExtra("observePeriodFlag", observePeriodFlag)
                .putExtra("applicantName", "张父").putExtra("insuredPersonName", "张宝");
        ApplyClaimActivity activity = Robolectric.buildActivity(ApplyClaimActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.beibaoren_info);
        // Returns once the insured's name is shown on success or once any toast appears, which is
        // how the refusal test gets through.
        TestBackend.await(() -> info.getText().toString().contains("张宝") || ShadowToast.getLatestToast() != null);
        return activity;
    }

    static File picture() throws Exception {
        File file = File.createTempFile("claim", ".jpg");
        // A few bytes are enough; the upload sends the file unchanged, so its content is never
        // checked.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file;
    }

    /** Taps an item of a RecyclerView as a finger would. */
    static void tap(RecyclerView list, int position) {
        // Uses the child index as the position, so it only works while the item is laid out as
        // that child of the list.
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart count as a click for the list's touch
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks files in the upload screen: taps the add cell and answers the picker. */
    static void pick(Activity upload, RecyclerView list, String... paths) {
        // The add cell is the last child of the upload list.
        tap(list, list.getChildCount() - 1);
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // Checks that the picker library's own activity was requested before its result is faked
        // with the chosen paths.
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (String p : paths) {
            chosen.add(p);
        }
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
    }

    /** Clicks the grid cell with the label, uploads one picture there and hands the result back. */
    static void uploadCategory(ClaimApplyActivity claim, String label, File file) throws Exception {
        GridView grid = claim.findViewById(R.id.gv_list);
        // Every cell is built through the adapter and compared by label; a matching cell is
        // clicked with its position passed as the id too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell.findViewById(R.id.view_type)).getText().toString())) {
                grid.performItemClick(cell, i, i);
            }
        }
        Intent open = shadowOf(claim).getNextStartedActivity();
        // The upload screen reads the category from the "currentTypt" extra, so the label must
        // come through unchanged.
        assertEquals(label, open.getStringExtra("currentTypt"));
        ClaimApplyUpload upload = Robolectric.buildActivity(ClaimApplyUpload.class, open).setup().get();
        pick(upload, upload.findViewById(R.id.addview_RV), file.getPath());
        upload.findViewById(R.id.upload).performClick();
        // Uploading runs in the background; the upload screen finishes with result code 4 once the
        // file is stored.
        TestBackend.await(upload::isFinishing);
        assertEquals(4, shadowOf(upload).getResultCode());
        // Handing the upload result back is what lets the claim screen record the picture under
        // its category.
        shadowOf(claim).receiveResult(open, 4, shadowOf(upload).getResultIntent());
    }

    @Test
    public void fileAClaimUploadsPicturesToCosAndSubmits() throws Exception {
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":{\"registerId\":\"R9\"}}");
        // flag false and an empty urlList let the first screen move on without any identity
        // pictures.
        ApplyClaimActivity apply = open("false", "{\"code\":\"100000\",\"data\":{\"flag\":false,\"urlList\":[]}}");
        // The outpatient reason; together with the chosen category it is sent as reasonId "2" and
        // typeId "1" below.
        apply.findViewById(R.id.menzhenRb).performClick();
        apply.findViewById(R.id.nextbtn).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(ClaimApplyActivity.class.getName(), next.getComponent().getClassName());
        ClaimApplyActivity claim = Robolectric.buildActivity(ClaimApplyActivity.class, next).setup().get();
        File file = picture();
        uploadCategory(claim, "门诊发票", file);
        uploadCategory(claim, "门诊病历", file);

        claim.findViewById(R.id.tijiao).performClick();
        // The create reply leads to opening the claim detail screen, so a started activity marks
        // the end of the submit.
        TestBackend.await(() -> shadowOf(claim).peekNextStartedActivity() != null);

        // Object key of the invoice upload: the storage path, the category folder and the temp
        // file's name.
        String key = "cos/aihealth-1250000000/OUTPATIENT_INVOICE/" + file.getName();
        assertEquals("PUT", backend.last(key).method);
        JSONObject body = new JSONObject(backend.last(CREATE).body);
        assertEquals("true", body.getString("firstUpload"));
        assertEquals("C1", body.getString("contractId"));
        assertEquals("A1", body.getString("applicantId"));
        assertEquals("I1", body.getString("insuredId"));
        assertEquals("2", body.getString("reasonId"));
        assertEquals("1", body.getString("typeId"));
        assertEquals("N", body.getString("isThirdpartyClaim"));
        JSONObject urls = new JSONObject(body.getString("urls"));
        // urls is a JSON string nested in the body, mapping category ids to stored URLs: "1" holds
        // the invoice and "4" holds the medical record.
        assertTrue(urls.getJSONArray("1").getString(0).endsWith(key));
        assertTrue(urls.getJSONArray("4").getString(0).endsWith("OUTPATIENT_HISTORY/" + file.getName()));
        Intent detail = shadowOf(claim).getNextStartedActivity();
        assertEquals(MyClaimDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R9", detail.getStringExtra("registerId"));
        assertEquals("1", detail.getStringExtra("tiaozhuantype"));
    }

    @Test
    public void observationPeriodRefusesDiseaseAndAnEmptyForm() throws Exception {
        // observePeriodFlag "true" marks a policy still in its observation period, during which
        // the disease option is refused.
        ApplyClaimActivity apply = open("true", "{\"code\":\"100000\",\"data\":{\"flag\":false,\"urlList\":[]}}");
        apply.findViewById(R.id.jibingRb).performClick();
        assertEquals("在观察期内，不可申请理赔", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.nextbtn).performClick();
        // The refused choice leaves nothing selected, so the next button is refused as well.
        assertEquals("请选择出险原因及理赔类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void firstClaimNeedsTheIdentityPicturesBeforeItMovesOn() throws Exception {
        // flag true means identity pictures are required, so the next step is refused until they
        // have been uploaded.
        ApplyClaimActivity apply = open("false", "{\"code\":\"100000\",\"data\":{\"flag\":true,\"urlList\":[]}}");
        apply.findViewById(R.id.nextbtn).performClick();
        assertEquals("请继续选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());
        apply.findViewById(R.id.lipei_toubaoren).performClick();
        Intent upload = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyClaimUpload.class.getName(), upload.getComponent().getClassName());
        // clicktype "0" tells the upload screen that the applicant's pictures are being added.
        assertEquals("0", upload.getStringExtra("clicktype"));
    }

    @Test
    public void storedDocumentsOpenForViewingAndIncompleteSetsAreRefused() throws Exception {
        // Entries with applicant true belong to the applicant and the others to the insured.
        ApplyClaimActivity apply = open("false", "{\"code\":\"100000\",\"data\":{\"flag\":false,\"urlList\":["
                + "{\"applicant\":true,\"attachmentTypeId\":\"1\",\"url\":\"http://h/a1\"},"
                + "{\"applicant\":true,\"attachmentTypeId\":\"2\",\"url\":\"http://h/a2\"},"
                + "{\"applicant\":false,\"attachmentTypeId\":\"4\",\"url\":\"http://h/p1\"},"
                + "{\"applicant\":false,\"attachmentTypeId\":\"5\",\"url\":\"http://h/p2\"}]}}");
        assertEquals("监护人:张父", ((TextView) apply.findViewById(R.id.toubaoren_info)).getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lipei_toubaoren_tv).getVisibility());
        apply.findViewById(R.id.lipei_beibaoren).performClick();
        Intent insured = shadowOf(apply).getNextStartedActivity();
        assertEquals("1", insured.getStringExtra("clicktype"));
        assertEquals(1, insured.getIntExtra("selector_type", -1));
        // The insured's stored URLs are passed in bd_data for viewing, and the first entry is the
        // first insured URL, p1.
        assertEquals("http://h/p1", insured.getStringArrayListExtra("bd_data").get(0));
        apply.findViewById(R.id.lipei_chushengzhengming).performClick();
        // No stored entry covers the birth certificate, so the row is refused with a toast and
        // opens nothing.
        assertEquals("出生证明信息不全", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        open("false", "{\"code\":\"100001\",\"message\":\"保单不存在\"}");
        assertEquals("保单不存在", ShadowToast.getTextOfLatestToast());
        // The policy id from the intent is what getUrlInfo sends as contractId.
        assertEquals("C1", new JSONObject(backend.last(URL_INFO).body).getString("contractId"));
    }
}

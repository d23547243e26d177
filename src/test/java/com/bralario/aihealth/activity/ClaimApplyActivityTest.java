/*
 * Exercises the claim application screen, whose grid of document cells is chosen by the cause,
 * claim type and third-party extras it is opened with. returned() plays the upload screen's result
 * for one cell, sent() counts create requests made since a starting point, and the tests check the
 * grid labels, the order of the missing-document toasts, the create request body, and how refused,
 * unreadable and failed replies are handled. One test also checks that the screen's network
 * receiver is gone after destroy.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class ClaimApplyActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * The three labels choose the case; contract, applicant and insured ids are fixed.
     */
    private ClaimApplyActivity open(String chuxian, String lipei, String disanfang) {
        Intent intent = new Intent().putExtra("chuxianyuanyin", chuxian).putExtra("lipeiType", lipei)
                .putExtra("isDiSanfang", disanfang).putExtra("contractId", "C1")
                .putExtra("applicantId", "A1").putExtra("insuredId", "I1");
        return Robolectric.buildActivity(ClaimApplyActivity.class, intent).setup().get();
    }

    /**
     * Reads each cell's label through the adapter in grid order, so tests can find a cell by its
     * label.
     */
    private List<String> labels(ClaimApplyActivity claim) {
        GridView grid = claim.findViewById(R.id.gv_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            labels.add(((TextView) cell.findViewById(R.id.view_type)).getText().toString());
        }
        return labels;
    }

    /** Opens the upload screen for a cell and answers it as the upload screen does after an upload. */
    private void returned(ClaimApplyActivity claim, String label, int code) {
        GridView grid = claim.findViewById(R.id.gv_list);
        // A label missing from the grid gives index -1, which fails at getView.
        int i = labels(claim).indexOf(label);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        Intent open = shadowOf(claim).getNextStartedActivity();
        ArrayList<String> url = new ArrayList<>(Arrays.asList("http://cos/" + code));
        // Result code 4 with the cell's code as currentPosition, a local path and a url ending in
        // that code lets each upload be found in the submitted urls by its code.
        shadowOf(claim).receiveResult(open, 4, new Intent().putExtra("currentPosition", code)
                .putStringArrayListExtra("datas", new ArrayList<>(Arrays.asList("/sd/" + code)))
                .putStringArrayListExtra("returnDatas", url));
    }

    /**
     * Only requests after index before are counted, so requests from earlier in the run are
     * ignored.
     */
    private int sent(int before) {
        return (int) backend.requests().subList(before, backend.requests().size()).stream()
                .filter(r -> r.path.equals("aiservice/claim/create")).count();
    }

    private void submit(ClaimApplyActivity claim) {
        claim.findViewById(R.id.tijiao).performClick();
    }

    @Test
    public void leavingTheScreenUnregistersItsNetworkReceiver() {
        Intent intent = new Intent().putExtra("chuxianyuanyin", "疾病").putExtra("lipeiType", "指定门诊")
                .putExtra("isDiSanfang", "否");
        // The full lifecycle down to destroy must leave no ConnectionChangeReceiver registered
        // with the application.
        Robolectric.buildActivity(ClaimApplyActivity.class, intent).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof ClaimApplyActivity.ConnectionChangeReceiver));
    }

    @Test
    public void accidentInpatientThirdPartyNeedsEveryRequiredDocument() throws Exception {
        backend.reply("aiservice/claim/create", "{\"code\":\"100000\",\"data\":{\"registerId\":\"R2\"}}");
        int before = backend.requests().size();
        ClaimApplyActivity claim = open("意外", "住院", "是");
        // Accident, inpatient and third-party together give seven cells.
        assertEquals(Arrays.asList("住院发票", "费用明细", "结算明细", "住院病历", "出院小结", "意外证明", "分割单"), labels(claim));
        submit(claim);
        assertEquals("住院发票上传未完成", ShadowToast.getTextOfLatestToast());
        String[] inpatient = {"住院发票", "费用明细", "结算明细", "住院病历"};
        for (int i = 0; i < inpatient.length; i++) {
            // The four inpatient documents get codes 8 to 11 in grid order; discharge summary,
            // accident proof and split slip follow as 12, 6 and 7.
            returned(claim, inpatient[i], 8 + i);
        }
        submit(claim);
        // Each submit names only the first document still missing, so the toasts step through them
        // in order and no create request is sent until all are in.
        assertEquals("出院小结上传未完成", ShadowToast.getTextOfLatestToast());
        returned(claim, "出院小结", 12);
        submit(claim);
        assertEquals("意外事故证明上传未完成", ShadowToast.getTextOfLatestToast());
        returned(claim, "意外证明", 6);
        submit(claim);
        assertEquals("理赔分割单上传未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent(before));
        returned(claim, "分割单", 7);
        GridView grid = claim.findViewById(R.id.gv_list);
        // The seventh cell, at index 6, shows a count of one uploaded file.
        assertEquals("1", ((TextView) grid.getAdapter().getView(6, null, grid).findViewById(R.id.view_count)).getText().toString());
        submit(claim);
        TestBackend.await(() -> shadowOf(claim).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(backend.last("aiservice/claim/create").body);
        // For this case the body carries reasonId 1, typeId 2 and isThirdpartyClaim Y.
        assertEquals("1", body.getString("reasonId"));
        assertEquals("2", body.getString("typeId"));
        assertEquals("Y", body.getString("isThirdpartyClaim"));
        // urls is a JSON string inside the body mapping each code to an array of urls; codes 6 to
        // 12 each hold their cell's url.
        JSONObject urls = new JSONObject(body.getString("urls"));
        for (int code = 6; code <= 12; code++) {
            assertEquals("http://cos/" + code, urls.getJSONArray("" + code).getString(0));
        }
    }

    @Test
    public void diagnosisCertificateIsSentUnderKey13AndAFailedSubmitStays() throws Exception {
        backend.reply("aiservice/claim/create", "{\"code\":\"100001\",\"message\":\"失败\"}");
        int before = backend.requests().size();
        ClaimApplyActivity claim = open("疾病", "指定门诊", "否");
        // Disease with the designated-clinic type and no third party gives six cells.
        assertEquals(Arrays.asList("门诊发票", "费用明细单", "处方", "门诊病历", "报告", "诊断证明"), labels(claim));
        returned(claim, "门诊发票", 1);
        submit(claim);
        assertEquals("门诊病历上传未完成", ShadowToast.getTextOfLatestToast());
        returned(claim, "门诊病历", 4);
        // The diagnosis certificate comes back with position 21 but is expected under key 13; with
        // three uploads, urls has exactly three keys.
        returned(claim, "诊断证明", 21);
        submit(claim);
        TestBackend.await(() -> sent(before) == 1);
        // A refused reply must not start the next screen; the pause and settle give any late start
        // time to happen before the null check.
        Thread.sleep(300);
        TestBackend.settle();
        JSONObject urls = new JSONObject(new JSONObject(backend.last("aiservice/claim/create").body).getString("urls"));
        assertEquals("http://cos/21", urls.getJSONArray("13").getString(0));
        assertEquals(3, urls.length());
        assertNull(shadowOf(claim).getNextStartedActivity());
    }

    @Test
    public void refusedOrUnreadableSubmitReplyClosesTheProgressAndSaysSo() throws Exception {
        backend.reply("aiservice/claim/create", "{\"code\":\"100001\",\"message\":\"失败\"}");
        ClaimApplyActivity claim = open("疾病", "指定门诊", "否");
        returned(claim, "门诊发票", 1);
        returned(claim, "门诊病历", 4);
        submit(claim);
        TestBackend.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A body that is not JSON gets the same toast and closed progress dialog as a refused
        // code.
        backend.reply("aiservice/claim/create", "busy");
        // Clearing toasts first keeps the wait from passing on the earlier identical toast.
        ShadowToast.reset();
        submit(claim);
        TestBackend.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedSubmitClosesTheProgressAndSaysSo() throws Exception {
        // With a null reply the screen shows the upload-failed toast rather than the submit-failed
        // one, and still closes the progress dialog.
        backend.reply("aiservice/claim/create", null);
        ClaimApplyActivity claim = open("疾病", "指定门诊", "否");
        returned(claim, "门诊发票", 1);
        returned(claim, "门诊病历", 4);
        submit(claim);
        TestBackend.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

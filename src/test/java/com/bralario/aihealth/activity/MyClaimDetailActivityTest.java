/*
 * Tests MyClaimDetailActivity and the MyCliamDetailUpload screen it opens. Each test queues a
 * detail reply with a chosen status and starts the activity with registerId R5 and a mode extra.
 * It then waits for the status text to match, which marks the reply as applied. Grid cells are
 * found by their label and clicked through the GridView, so the activity's item listener runs.
 * Picture files and picking come from ApplyClaimActivityTest helpers. The reupload test then
 * checks the storage PUT, the create request and the count shown after the result comes back.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyClaimDetailActivityTest {
    private static final String DETAIL = "aiservice/register/detail/App/registerId";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Every test queues the temporary storage credential reply, which the upload flow reads
        // before it puts a file.
        backend.reply(ApplyClaimActivityTest.CREDENTIALS, "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
    }

    /** The prescription entry has no picture yet; the invoice after it is still shown. */
    private static String detail(String status) {
        // Only statusName varies. claimTotalAmount 200 and claimLimitAmount 1000 give
        // "已理赔金额：200元(最高1000元）". The empty note gives "暂无反馈信息". The invoice url is a JSON array
        // string with one entry, so its cell counts 1.
        return "{\"code\":\"100000\",\"data\":{\"code\":\"P5\",\"insuredPersonName\":\"张宝\",\"applicantName\":\"张父\","
                + "\"statusName\":\"" + status + "\",\"typeName\":\"门诊\",\"claimLimitAmount\":\"1000\",\"claimTotalAmount\":\"200\","
                + "\"isThirdpartyClaim\":\"N\",\"note\":\"\",\"isYw\":\"N\",\"createTime\":\"1500000000000\",\"contractCode\":\"B5\","
                + "\"insuredPersonAttachmentList\":[],\"applicantAttachmentList\":[],\"registerAttachmentList\":[{\"code\":\"PRESCRIPTION\",\"typeId\":\"T2\"},"
                + "{\"code\":\"OUTPATIENT_INVOICE\",\"typeId\":\"T1\",\"url\":\"[\\\"http://h/a.jpg\\\"]\"}]}}";
    }

    /**
     * The reply is queued before the build because the detail is requested while the activity
     * starts. Waiting for the status text keeps assertions from running against an unfilled
     * screen.
     */
    private MyClaimDetailActivity open(String status, String mode) throws Exception {
        backend.reply(DETAIL, detail(status));
        Intent intent = new Intent().putExtra("registerId", "R5").putExtra("tiaozhuantype", mode);
        MyClaimDetailActivity activity = Robolectric.buildActivity(MyClaimDetailActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.lipeistate_claim);
        TestBackend.await(() -> state.getText().toString().equals(status));
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid cell with the label. */
    private static View cell(MyClaimDetailActivity activity, String label) {
        // Each cell is bound fresh from the adapter and matched on its view_type label. A missing
        // label fails the test instead of returning null.
        GridView grid = activity.findViewById(R.id.upload_claim);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(cell, R.id.view_type))) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /**
     * The returned intent is whatever the cell click started, or null if it started nothing.
     */
    private static Intent clickCell(MyClaimDetailActivity activity, String label) {
        GridView grid = activity.findViewById(R.id.upload_claim);
        View cell = cell(activity, label);
        grid.performItemClick(cell, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void claimDetailShowsTheClaimAndOpensProgressAndInvoices() throws Exception {
        MyClaimDetailActivity activity = open("已立案", "0");
        // The registerId extra is posted as the detail request's registerId.
        assertEquals("R5", new JSONObject(backend.last(DETAIL).body).getString("registerId"));
        assertEquals("赔 案 号 ：P5", text(activity.getWindow().getDecorView(), R.id.peianhao_claim));
        assertEquals("保 单 号 ：B5", text(activity.getWindow().getDecorView(), R.id.baodanhao_claim));
        assertEquals("已理赔金额：200元(最高1000元）", text(activity.getWindow().getDecorView(), R.id.yiclaimprice_claim));
        assertEquals("出险原因：疾病", text(activity.getWindow().getDecorView(), R.id.chuxianyuanyin_claim));
        assertEquals("暂无反馈信息", text(activity.getWindow().getDecorView(), R.id.fankui_claim));
        assertEquals("1", text(cell(activity, "门诊发票"), R.id.view_count));
        // The progress screen gets the case code and policy code from the reply, P5 and B5.
        activity.findViewById(R.id.ll_progress_claim).performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClaimsProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("P5", progress.getStringExtra("peianhao"));
        assertEquals("B5", progress.getStringExtra("baodanhao"));
        // In mode "0" the invoice-detail button is shown. Its intent carries the case code and the
        // status text as zhuangtai.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fapiaoxiangqing_detail_claim).getVisibility());
        activity.findViewById(R.id.fapiaoxiangqing_detail_claim).performClick();
        Intent invoice = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyClaimInvoiceDetailActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("P5", invoice.getStringExtra("peianhao"));
        assertEquals("已立案", invoice.getStringExtra("zhuangtai"));
    }

    @Test
    public void materialsReuploadSendsTheNewPictureAndCountsIt() throws Exception {
        // The create path answers the reupload submission, and R5 echoes the claim being
        // supplemented.
        backend.reply(ApplyClaimActivityTest.CREATE, "{\"code\":\"100000\",\"data\":{\"registerId\":\"R5\"}}");
        MyClaimDetailActivity activity = open("待补充", "0");
        // Status 待补充 shows the cancel button, and the invoice cell opens the upload screen with
        // reupload allowed and typeId T1.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quxiaolipei).getVisibility());
        Intent open = clickCell(activity, "门诊发票");
        assertEquals(MyCliamDetailUpload.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isCanReUpload", false));
        assertEquals("T1", open.getStringExtra("typeId"));
        MyCliamDetailUpload upload = Robolectric.buildActivity(MyCliamDetailUpload.class, open).setup().get();
        File file = ApplyClaimActivityTest.picture();
        // The picked list holds the existing picture plus the new local file, so the submission
        // carries only the new one.
        ApplyClaimActivityTest.pick(upload, upload.findViewById(R.id.addview_RV_claim), "http://h/a.jpg", file.getPath());
        upload.findViewById(R.id.reupload).performClick();
        // The upload screen finishes only after its upload and submission complete, so waiting on
        // isFinishing covers both requests.
        TestBackend.await(upload::isFinishing);

        // The storage key is built from the attachment code and the file name. A PUT to it shows
        // the file went to storage.
        String key = "cos/aihealth-1250000000/OUTPATIENT_INVOICE/" + file.getName();
        assertEquals("PUT", backend.last(key).method);
        JSONObject body = new JSONObject(backend.last(ApplyClaimActivityTest.CREATE).body);
        // firstUpload is "false" for a reupload. urls is itself a JSON string whose "1" array
        // holds one address ending in the storage key.
        assertEquals("false", body.getString("firstUpload"));
        assertEquals("R5", body.getString("registerId"));
        JSONObject urls = new JSONObject(body.getString("urls"));
        assertEquals(1, urls.getJSONArray("1").length());
        assertTrue(urls.getJSONArray("1").getString(0).endsWith(key));
        // Result code 5 from the upload screen, fed back to the detail, adds the new picture to
        // the cell and moves the count from 1 to 2.
        assertEquals(5, shadowOf(upload).getResultCode());
        shadowOf(activity).receiveResult(open, 5, shadowOf(upload).getResultIntent());
        assertEquals("2", text(cell(activity, "门诊发票"), R.id.view_count));
    }

    @Test
    public void removingTheLastRequiredPictureIsRefused() throws Exception {
        MyClaimDetailActivity activity = open("待核验", "0");
        Intent open = clickCell(activity, "门诊发票");
        MyCliamDetailUpload upload = Robolectric.buildActivity(MyCliamDetailUpload.class, open).setup().get();
        // pick is called with no paths. The submit that follows is refused with the toast that the
        // invoice cannot be empty, so a required type cannot be left with no picture.
        ApplyClaimActivityTest.pick(upload, upload.findViewById(R.id.addview_RV_claim));
        upload.findViewById(R.id.reupload).performClick();
        assertEquals("门诊发票不能为空，可添加新图片后删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resubmitWithNothingChosenIsRefused() throws Exception {
        MyClaimDetailActivity activity = open("待补充", "0");
        // Pressing resubmit on the detail screen with nothing picked shows a toast and sends
        // nothing that the test waits for.
        activity.findViewById(R.id.reUpload_claim).performClick();
        assertEquals("没有选择要提交的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelPostsTheClaimAndReopensIt() throws Exception {
        backend.reply("aiservice/register/cancel", "{\"code\":\"100000\"}");
        MyClaimDetailActivity activity = open("待核验", "0");
        activity.findViewById(R.id.quxiaolipei).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_positive).performClick();
        // After the confirmed cancel, the test waits until the activity starts its next screen,
        // which happens only after the cancel reply is handled.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("R5", new JSONObject(backend.last("aiservice/register/cancel").body).getString("registerId"));
        // The started screen carries the same registerId, so the claim is reopened rather than a
        // different one.
        assertEquals("R5", shadowOf(activity).getNextStartedActivity().getStringExtra("registerId"));
    }

    @Test
    public void justFiledClaimOffersOnlyTheWayBack() throws Exception {
        // Mode "1" hides both cancel and invoice detail. The back button finishes with result code
        // 1 and result "1", which MyPolicyListActivity passes up in its own test.
        MyClaimDetailActivity activity = open("待核验", "1");
        assertEquals(View.GONE, activity.findViewById(R.id.quxiaolipei).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fapiaoxiangqing_detail_claim).getVisibility());
        activity.findViewById(R.id.restartupload_01).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertTrue(activity.isFinishing());
    }
}

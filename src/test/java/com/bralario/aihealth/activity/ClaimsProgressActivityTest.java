/*
 * Checks the claim-progress screen, which posts the register id from its intent to the progress
 * endpoint and renders the returned status and stage times. Each test feeds a different progress
 * record through a canned success reply, then reads back labels and row visibility. The case
 * number shown comes from the response's own "code" field, while the policy number comes from the
 * intent extra.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
public class ClaimsProgressActivityTest {
    private static final String PROGRESS = "aiservice/claim/progress";

    /**
     * Registers the canned reply before building the activity, so the load started during setup
     * finds it. Then it settles and confirms that the request carried the registerId extra.
     */
    private ClaimsProgressActivity open(String data) throws Exception {
        BackendServer backend = TestBackend.get();
        backend.reply(PROGRESS, "{\"code\":\"100000\",\"data\":" + data + "}");
        Intent intent = new Intent().putExtra("registerId", "R5").putExtra("peianhao", "P5").putExtra("baodanhao", "B5");
        ClaimsProgressActivity activity = Robolectric.buildActivity(ClaimsProgressActivity.class, intent).setup().get();
        TestBackend.settle();
        assertEquals("R5", new JSONObject(backend.last(PROGRESS).body).getString("registerId"));
        return activity;
    }

    private static String text(ClaimsProgressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void claimProgressShowsTheStagesReached() throws Exception {
        // The three millisecond timestamps feed the applied, in-review and paid rows. No refusal
        // time is sent, so the refusal row must stay hidden.
        ClaimsProgressActivity activity = open("{\"code\":\"P5\",\"statusName\":\"已支付\",\"reasonDesc\":\"疾病\",\"typeDesc\":\"门诊\","
                + "\"createTime\":\"1500033600000\",\"auditingTime\":\"1500120000000\",\"refundCompleteTime\":\"1500206400000\"}");
        assertEquals("赔  案  号：P5", text(activity, R.id.tv_peian));
        assertEquals("保  单  号：B5", text(activity, R.id.tv_baodan));
        assertEquals("已支付", text(activity, R.id.tv_statuString));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Rl_yishenqing).getVisibility());
        assertEquals("2017-07-14", text(activity, R.id.time01));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Rl_shenhezhong).getVisibility());
        assertEquals("2017-07-16", text(activity, R.id.time06));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Rl_yizhifu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Rl_jupei).getVisibility());
    }

    @Test
    public void pendingSupplementShowsAsReviewAndPaidRowNeedsPaidStatus() throws Exception {
        // The response has no "code" and no "createTime", so both labels fall back to the
        // placeholder even though the intent still carries a peianhao extra. An unAcceptanceTime
        // switches the second stage label and shows its row. The refund time alone does not reveal
        // the paid row, because the status is not the paid one.
        ClaimsProgressActivity activity = open("{\"statusName\":\"待补录\",\"unAcceptanceTime\":\"1500033600000\","
                + "\"refundCompleteTime\":\"1500206400000\"}");
        assertEquals("审核中", text(activity, R.id.tv_statuString));
        assertEquals("赔  案  号：暂无", text(activity, R.id.tv_peian));
        assertEquals("申请时间：暂无", text(activity, R.id.tv_time));
        assertEquals("不予受理", text(activity, R.id.tv_02));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Rl_dailian).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Rl_yizhifu).getVisibility());
    }
}

/*
 * Checks InsurancePolicyDetailActivity's rendering and its quit (refund) flow. open queues a
 * detail reply whose quit flag and status vary per test, starts the activity with contract,
 * applicant and insured ids, and waits until the group name is on screen. Tests then read text and
 * visibility, or tap the quit button after queuing a quit/query reply. That reply's three booleans
 * decide between opening TuibaoActivity and a refusal toast.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InsurancePolicyDetailActivityTest {
    private static final String DETAIL = "aiservice/groupcontract/detail";
    private static final String QUIT_QUERY = "aiservice/groupcontract/quit/query";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * The reply is queued before the build because the activity asks for the detail as it starts;
     * the group-name text is the signal that the reply has been applied. Calling open twice in one
     * test builds a second activity against the newer reply.
     */
    private InsurancePolicyDetailActivity open(String quitFlag, int status) throws Exception {
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"groupName\":\"实验小学\",\"code\":\"P007\","
                + "\"applicantName\":\"张三\",\"insuredPersonName\":\"张小明\",\"school\":\"实验小学\",\"grade\":\"三年级\","
                + "\"clazz\":\"二班\",\"price\":\"100\",\"validDate\":\"1500000000000\",\"invalidDate\":\"1531536000000\","
                + "\"statusId\":" + status + ",\"isQuitFlag\":\"" + quitFlag + "\",\"totalRefundAmount\":60.5,"
                + "\"groupId\":\"g1\",\"applicantId\":\"a1\"}}");
        Intent intent = new Intent().putExtra("contractId", "7").putExtra("applicantId", "a1").putExtra("insuredId", "i1");
        InsurancePolicyDetailActivity activity = Robolectric.buildActivity(InsurancePolicyDetailActivity.class, intent)
                .setup().get();
        TestBackend.await(() -> "实验小学".equals(text(activity, R.id.groupname_tv)));
        return activity;
    }

    private static String text(InsurancePolicyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePolicyLoadedByItsIds() throws Exception {
        InsurancePolicyDetailActivity activity = open("N", 1);
        JSONObject body = new JSONObject(backend.last(DETAIL).body);
        // The contractId extra "7" goes out as groupContractId, while applicantId and insuredId
        // keep their ids.
        assertEquals("7", body.getString("groupContractId"));
        assertEquals("a1", body.getString("applicantId"));
        assertEquals("i1", body.getString("insuredId"));
        assertEquals("张小明", text(activity, R.id.beibao_name_tv));
        // grade and clazz are shown joined with no separator.
        assertEquals("三年级二班", text(activity, R.id.grade_tv));
        assertEquals("已承保", text(activity, R.id.status_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baodan_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tuibao_layout).getVisibility());
    }

    @Test
    public void quitOrEndedPoliciesChangeWhatIsShown() throws Exception {
        // Quit flag "Y" wins over status 1: the screen shows the quit status and the refund total
        // 60.5 with a currency suffix, and swaps the policy layout for the refund layout.
        InsurancePolicyDetailActivity quit = open("Y", 1);
        assertEquals("已退保", text(quit, R.id.status_tv));
        assertEquals("60.5元", text(quit, R.id.total_amount));
        assertEquals(View.VISIBLE, quit.findViewById(R.id.tuibao_layout).getVisibility());
        assertEquals(View.GONE, quit.findViewById(R.id.baodan_layout).getVisibility());

        // Status 2 with no quit hides both the quit and the edit buttons.
        InsurancePolicyDetailActivity ended = open("N", 2);
        assertEquals("已结束", text(ended, R.id.status_tv));
        assertEquals(View.GONE, ended.findViewById(R.id.exit_insurance).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.baoquan_edit).getVisibility());
    }

    @Test
    public void quitIsOpenedOnlyWhenTheServerAllowsIt() throws Exception {
        InsurancePolicyDetailActivity activity = open("N", 1);
        // Queued after open and before the click: not claiming, valid and not endorsing is the
        // combination that lets the quit screen open.
        backend.reply(QUIT_QUERY, "{\"code\":\"100000\",\"data\":{\"claiming\":false,\"contractValid\":true,\"endorsing\":false}}");
        activity.findViewById(R.id.exit_insurance).performClick();
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(backend.last(QUIT_QUERY).body);
        assertEquals("7", body.getString("contractId"));
        assertEquals("a1", body.getString("applicantId"));
        Intent tuibao = shadowOf(activity).getNextStartedActivity();
        assertEquals(TuibaoActivity.class.getName(), tuibao.getComponent().getClassName());
        assertEquals("g1", tuibao.getStringExtra("groupId"));

        // Delivering result 1008 from the quit screen must trigger at least one more backend
        // request, and the activity then passes 1008 on as its own result code.
        int before = backend.requests().size();
        shadowOf(activity).receiveResult(tuibao, 1008, new Intent());
        TestBackend.await(() -> backend.requests().size() > before);
        assertEquals(1008, shadowOf(activity).getResultCode());
    }

    @Test
    public void quitIsRefusedWithTheReason() throws Exception {
        // Columns are claiming, contractValid, endorsing and the expected toast. The third row is
        // claiming, invalid and endorsing at once, yet expects the endorsing reason, so that check
        // takes precedence over the other two.
        String[][] cases = {
                {"true", "true", "false", "正在理赔,不能退保"},
                {"false", "false", "false", "保单未生效，不能退保"},
                {"true", "false", "true", "正在保全中，不能退保"}};
        for (String[] c : cases) {
            InsurancePolicyDetailActivity activity = open("N", 1);
            backend.reply(QUIT_QUERY, "{\"code\":\"100000\",\"data\":{\"claiming\":" + c[0]
                    + ",\"contractValid\":" + c[1] + ",\"endorsing\":" + c[2] + "}}");
            // Without the reset, the previous iteration's toast would satisfy the wait at once.
            ShadowToast.reset();
            activity.findViewById(R.id.exit_insurance).performClick();
            TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A refusal starts no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}

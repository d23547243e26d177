/*
 * Tests MyPolicyListActivity, the policy picker for starting a claim. It posts the stored user id,
 * lists group contracts in a pull-to-refresh list, and enables the claim button from claimFlag.
 * When the claim screen returns result 1 with result "1", the picker passes that result back and
 * finishes. ROW holds the fields every test shares, and each test appends its status, quit flag,
 * claim flag and claimed amount.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.personalcomprehensivepay.InsuranceChannelActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPolicyListActivityTest {
    private static final String PATH = "aiservice/groupcontract/customerId";
    /**
     * ROW ends with a comma so each test can append its own statusId, quitFlag, claimFlag and
     * cliamAmount before closing the object.
     */
    private static final String ROW = "\"contractId\":\"7\",\"applicantId\":\"a1\",\"insuredId\":\"i1\","
            + "\"insuredPersonName\":\"张小明\",\"applicantName\":\"张三\",\"price\":\"100\",\"policyName\":\"学平险\","
            + "\"validDate\":\"1500000000000\",\"invalidDate\":\"1531536000000\",\"insuredAmount\":\"5000\","
            + "\"observePeriodFlag\":false,";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    private View firstRow(MyPolicyListActivity activity) throws Exception {
        // Row 0 is read without a header offset. The wait requires at least one bound contract,
        // because the load is asynchronous.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.baodan_listView)).getRefreshableView();
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private MyPolicyListActivity open(String rows) throws Exception {
        // An empty rows string gives an empty groupContractList array.
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"groupContractList\":[" + rows + "]}}");
        return Robolectric.buildActivity(MyPolicyListActivity.class).setup().get();
    }

    @Test
    public void listsPoliciesAndStartsAClaimForAClaimableOne() throws Exception {
        // A null cliamAmount is shown as 0, and insuredAmount 5000 is the cap, giving
        // "已理赔金额：0元(最高5000元)". quitFlag N with statusId 1 is shown as "已承保".
        MyPolicyListActivity activity = open("{" + ROW + "\"statusId\":1,\"quitFlag\":\"N\",\"claimFlag\":true,\"cliamAmount\":null}");
        View row = firstRow(activity);
        assertEquals("u1", new JSONObject(backend.last(PATH).body).getString("customerId"));
        assertEquals("产品名称：学平险", ((TextView) row.findViewById(R.id.chanpinName)).getText().toString());
        assertEquals("已承保", ((TextView) row.findViewById(R.id.stata)).getText().toString());
        assertEquals("已理赔金额：0元(最高5000元)", ((TextView) row.findViewById(R.id.isclamprice)).getText().toString());

        // claimFlag true leaves the claim button enabled. It opens ApplyClaimActivity with the
        // contractId and insured person's name.
        row.findViewById(R.id.shenqing).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyClaimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("contractId"));
        assertEquals("张小明", next.getStringExtra("insuredPersonName"));
    }

    @Test
    public void quitPolicyShowsSurrenderedAndCannotBeClaimed() throws Exception {
        // quitFlag Y is shown as "已退保", and claimFlag false disables the claim button. cliamAmount
        // 300 replaces the 0 in the claimed-amount line.
        MyPolicyListActivity activity = open("{" + ROW + "\"statusId\":2,\"quitFlag\":\"Y\",\"claimFlag\":false,"
                + "\"claimRemark\":\"已退保\",\"cliamAmount\":\"300\"}");
        View row = firstRow(activity);
        assertEquals("已退保", ((TextView) row.findViewById(R.id.stata)).getText().toString());
        assertEquals("已理赔金额：300元(最高5000元)", ((TextView) row.findViewById(R.id.isclamprice)).getText().toString());
        View claim = row.findViewById(R.id.shenqing);
        assertEquals(false, claim.isEnabled());
    }

    @Test
    public void noPoliciesShowsTheEmptyLayoutWhoseButtonOpensTheChannels() throws Exception {
        // No contracts shows the empty layout, whose button opens InsuranceChannelActivity.
        MyPolicyListActivity activity = open("");
        TestBackend.await(() -> activity.findViewById(R.id.baodan_null).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.baodan_toubao).performClick();
        assertEquals(InsuranceChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void claimFinishedPassesTheResultUpAndCloses() throws Exception {
        MyPolicyListActivity activity = open("{" + ROW + "\"statusId\":1,\"quitFlag\":\"N\",\"claimFlag\":true}");
        firstRow(activity).findViewById(R.id.shenqing).performClick();
        // A claim screen returning code 1 with result "1" makes this picker finish with the same
        // code and extra, so the claim list above it gets the outcome.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra("result", "1"));
        assertEquals(true, activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}

/*
 * Tests MyPolicyActivity, which requests the stored user's contracts and lists them. The list
 * opens a group or personal policy screen depending on policyType, shows an empty hint when there
 * are none, and reloads after a detail screen reports result 1008. open() queues the contract
 * list, waits until the activity has sent a request, and calls TestBackend.settle() before the
 * test reads any view.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPolicyActivityTest {
    /**
     * The same path key queues the contract reply and reads back the posted customerId.
     */
    private static final String PATH = "aiservice/contract/customerId";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Only userId is stored, with no channelUserKey, so the list request relies on the user id
        // alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
    }

    /**
     * The request count is read before the build, so waiting for it to grow means this activity
     * has sent its own request.
     */
    private MyPolicyActivity open(String contracts) throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"contractList\":" + contracts + "}}");
        int before = backend.requests().size();
        MyPolicyActivity activity = Robolectric.buildActivity(MyPolicyActivity.class).setup().get();
        TestBackend.await(() -> backend.requests().size() > before);
        TestBackend.settle();
        return activity;
    }

    @Test
    public void listsTheCustomersPoliciesAndOpensTheGroupPolicyDetail() throws Exception {
        // policyType 1 opens the group policy detail. statusId "1" is shown as "已承保", and premium
        // 100.0 is shown as "100.0元".
        MyPolicyActivity activity = open("[{\"contractId\":\"7\",\"applicantId\":\"a1\",\"insuredId\":\"i1\","
                + "\"policyCode\":\"P007\",\"policyName\":\"学平险\",\"validDate\":\"1500000000000\","
                + "\"invalidDate\":\"1531536000000\",\"premium\":100.0,\"statusId\":\"1\",\"policyType\":1}]");
        assertEquals("u1", new JSONObject(backend.last(PATH).body).getString("customerId"));
        ListView list = activity.findViewById(R.id.listView);
        TestBackend.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("学平险", ((TextView) row.findViewById(R.id.productname_tv)).getText().toString());
        assertEquals("已承保", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        assertEquals("100.0元", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());

        // Only the detail layout inside the row is clicked. Its intent carries contractId,
        // applicantId and insuredId from the row.
        row.findViewById(R.id.detail_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsurancePolicyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("contractId"));
        assertEquals("a1", next.getStringExtra("applicantId"));
        assertEquals("i1", next.getStringExtra("insuredId"));
    }

    @Test
    public void personalPolicyOpensThePersonalPolicyScreenAndEndedShowsEnded() throws Exception {
        // policyType 2 opens the personal policy screen, and statusId "2" is shown as "已结束".
        MyPolicyActivity activity = open("[{\"contractId\":\"8\",\"policyCode\":\"P008\",\"policyName\":\"意外险\","
                + "\"validDate\":\"1500000000000\",\"invalidDate\":\"1531536000000\",\"premium\":49.0,"
                + "\"statusId\":\"2\",\"policyType\":2}]");
        ListView list = activity.findViewById(R.id.listView);
        TestBackend.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已结束", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        row.findViewById(R.id.detail_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInsurancePolicyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("contractId"));
    }

    @Test
    public void noPoliciesShowsTheEmptyHint() throws Exception {
        // An empty contractList shows the no-policy layout with its hint and hides the list.
        MyPolicyActivity activity = open("[]");
        TestBackend.await(() -> activity.findViewById(R.id.nohave_insure_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有保单哦！", ((TextView) activity.findViewById(R.id.nodata_hint_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void detailReportingAQuitReloadsTheList() throws Exception {
        // The row has no premium field, so this test checks only the reload and not the price
        // text.
        MyPolicyActivity activity = open("[{\"contractId\":\"7\",\"policyCode\":\"P007\",\"policyName\":\"学平险\","
                + "\"validDate\":\"1500000000000\",\"invalidDate\":\"1531536000000\",\"statusId\":\"1\",\"policyType\":1}]");
        ListView list = activity.findViewById(R.id.listView);
        TestBackend.await(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.detail_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        int before = backend.requests().size();
        // Result code 1008 with no data sends the contract request again, which the rising request
        // count shows.
        shadowOf(activity).receiveResult(detail, 1008, null);
        TestBackend.await(() -> backend.requests().size() > before);
        assertNotNull(backend.last(PATH));
    }
}

/*
 * Exercises InsuranceSearchActivity's search by insured name and ID number; the user id is stored
 * in the "config" preferences before the activity is built. A non-empty policy list opens
 * MyPolicyActivity with the policies attached, an empty list toasts, and invalid input is refused
 * locally without any request.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InsuranceSearchActivityTest {
    private static final String PATH = "aiservice/groupcontract/insuredPerson/search";
    /**
     * Accepted by the activity's ID check. The refused case below differs from it only in the
     * final digit, so the check is more than a length or format test.
     */
    private static final String ID = "110101199001011237";
    private BackendServer backend;
    private InsuranceSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Written before the build so the search sends it as customerId.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
        activity = Robolectric.buildActivity(InsuranceSearchActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps search without waiting; callers wait on whatever outcome they
     * expect.
     */
    private void search(String name, String id) {
        ((EditText) activity.findViewById(R.id.beibaoname_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.beibaoidcard_edit)).setText(id);
        activity.findViewById(R.id.searchbtn).performClick();
    }

    @Test
    public void foundPoliciesOpenThePolicyList() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"groupContractList\":[{\"contractId\":\"7\",\"policyName\":\"学平险\"}]}}");
        search("张小明", ID);
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(backend.last(PATH).body);
        assertEquals("张小明", body.getString("name"));
        // idType is sent as "1" alongside the typed number.
        assertEquals("1", body.getString("idType"));
        assertEquals(ID, body.getString("idNumber"));
        assertEquals("u1", body.getString("customerId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPolicyActivity.class.getName(), next.getComponent().getClassName());
        // The found policies travel to MyPolicyActivity as a parcelable list under baodanlist, one
        // entry per policy.
        assertEquals(1, next.getParcelableArrayListExtra("baodanlist").size());
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"groupContractList\":[]}}");
        search("张小明", ID);
        // The empty-result toast embeds the searched name.
        TestBackend.await(() -> "暂无张小明相关保单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() throws Exception {
        // The request count taken here must be unchanged after all four cases. Each refusal
        // therefore happens before any request, including the rejection of a Latin-letter name and
        // of an ID that fails the check.
        int before = backend.requests().size();
        String[][] cases = {
                {"", ID, "请输入被保险人姓名"},
                {"Tom", ID, "请输入正确的姓名"},
                {"张小明", "", "请输入证件号码"},
                {"张小明", "110101199001011230", "请输入被保人的有效证件号码"}};
        for (String[] c : cases) {
            search(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, backend.requests().size());
    }
}

/*
 * Checks the endorsement history screen, which posts its applicantId extra as endorseApplicantId
 * and lists what comes back. The tests vary the returned list to pin how the content-type and
 * status codes become labels. They also confirm that an empty list shows the no-data layout with
 * its hint.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class EndoreListActivityTest {
    private static final String PATH = "aiservice/endorse/personalInfo/history";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * Registers the reply and notes the request count. It then waits for at least one new request
     * before settling, so the assertions run after the history call has been sent and its reply
     * applied.
     */
    private EndoreListActivity open(String list) throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{\"list\":" + list + "}}");
        int before = backend.requests().size();
        EndoreListActivity activity = Robolectric.buildActivity(EndoreListActivity.class,
                new Intent().putExtra("applicantId", "a1")).setup().get();
        TestBackend.await(() -> backend.requests().size() > before);
        TestBackend.settle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheApplicantsEndorsements() throws Exception {
        // This row uses applicationType "2", updateType "1" and status 2. It should show the
        // contract code, the creation time string unchanged, and the audited status label.
        EndoreListActivity activity = open("[{\"contractCode\":\"P007\",\"applicationType\":\"2\",\"updateType\":\"1\","
                + "\"createTime\":\"2018-03-01\",\"status\":2}]");
        assertEquals("a1", new JSONObject(backend.last(PATH).body).getString("endorseApplicantId"));
        ListView list = activity.findViewById(R.id.endore_listView);
        // The adapter may be set only once the reply is handled, so it is awaited before rows are
        // built.
        TestBackend.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("P007", text(row, R.id.policycode_tv));
        assertEquals("被保险人信息", text(row, R.id.content_type_tv));
        assertEquals("2018-03-01", text(row, R.id.alter_time_tv));
        assertEquals("已审核", text(row, R.id.status_tv));
    }

    @Test
    public void contentTypeAndStatusFollowTheCodes() throws Exception {
        // The two rows share updateType "3" and differ only in applicationType and status, so
        // their distinct content-type labels depend on one of those two fields. Statuses 1 and 3
        // pin the applied and refused labels.
        EndoreListActivity activity = open("[{\"applicationType\":\"1\",\"updateType\":\"3\",\"status\":1},"
                + "{\"applicationType\":\"0\",\"updateType\":\"3\",\"status\":3}]");
        ListView list = activity.findViewById(R.id.endore_listView);
        TestBackend.await(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("投保人信息", text(first, R.id.content_type_tv));
        assertEquals("已申请", text(first, R.id.status_tv));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("手机号", text(second, R.id.content_type_tv));
        assertEquals("已拒绝", text(second, R.id.status_tv));
    }

    @Test
    public void noEndorsementsShowsTheEmptyHint() throws Exception {
        // An empty array must show the no-data layout and its hint text.
        EndoreListActivity activity = open("[]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nohave_data_layout).getVisibility());
        assertEquals("暂无保全记录哦！", ((TextView) activity.findViewById(R.id.nodata_hint_tv)).getText().toString());
    }
}

/*
 * Tests InterViewHistoryActivity, which loads the customer's face-to-face appointments and their
 * doctor from ehr/familyDoctor/my. open queues that reply with the given list items and doctor id
 * 21, then builds the activity. One test renders rows through the adapter, cancels the booked one
 * via a dialog, waits for the list to reload, and follows the change-time button. The other checks
 * the empty view's booking button. count tallies recorded requests for a path so that a reload can
 * be detected.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** The family doctor's face-to-face talk records: list, cancel a booking, book when there is none. */
@RunWith(RobolectricTestRunner.class)
public class InterViewHistoryActivityTest {
    private static final String MY = "ehr/familyDoctor/my";
    private static final String CANCEL = "ehr/familyDoctor/appoint/cancel";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Stored before any build so the load request carries it as customerId.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    private InterViewHistoryActivity open(String talks) throws Exception {
        // talks is spliced into the JSON array as given, so "" yields an empty list.
        backend.reply(MY, "{\"code\":\"100000\",\"data\":{\"doctorId\":21,\"name\":\"张医生\",\"avatar\":\"\",\"list\":[" + talks + "]}}");
        InterViewHistoryActivity a = Robolectric.buildActivity(InterViewHistoryActivity.class).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void aBookedTalkCanBeCancelledAndTheListReloads() throws Exception {
        backend.reply(CANCEL, "{\"code\":\"100000\",\"data\":{}}");
        // appointStatus 1 renders as booked and 3 as cancelled; the booked talk has appointId 5,
        // which the cancel request must carry.
        InterViewHistoryActivity a = open("{\"appointId\":5,\"appointTime\":\"1700000000000\",\"appointAddress\":\"社区医院\",\"appointStatus\":1},"
                + "{\"appointId\":4,\"appointTime\":\"1690000000000\",\"appointAddress\":\"社区医院\",\"appointStatus\":3}");
        assertEquals("7", new JSONObject(backend.last(MY).body).getString("customerId"));
        ListView list = (ListView) a.findViewById(R.id.interview_list);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate fresh rows; the booked row is kept and
        // clicked later, so it uses the listeners bound when it was built.
        View booked = list.getAdapter().getView(0, null, list);
        View cancelled = list.getAdapter().getView(1, null, list);
        assertEquals("已预约", ((TextView) booked.findViewById(R.id.interview_status_tv)).getText().toString());
        assertEquals("社区医院", ((TextView) booked.findViewById(R.id.interview_address_tv)).getText().toString());
        assertEquals("已取消", ((TextView) cancelled.findViewById(R.id.interview_status_tv)).getText().toString());
        // A cancelled talk hides its change-time controls.
        assertEquals(View.GONE, cancelled.findViewById(R.id.change_time_layout).getVisibility());

        // Snapshot of load requests; cancelling must lead to exactly one more, the reload.
        int loads = count(MY);
        booked.findViewById(R.id.cancelbtn).performClick();
        // In this dialog, vertial_negative is the button whose tap sends the cancel request.
        ShadowDialog.getLatestDialog().findViewById(R.id.vertial_negative).performClick();
        TestBackend.await(() -> count(MY) == loads + 1);
        assertEquals(5, new JSONObject(backend.last(CANCEL).body).getInt("appointId"));

        booked.findViewById(R.id.change_time_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointMentActivity.class.getName(), next.getComponent().getClassName());
        // doctorId comes from the top level of the my reply, not from the row.
        assertEquals(21, next.getIntExtra("doctorId", 0));
    }

    @Test
    public void withNoTalksTheEmptyViewOffersABooking() throws Exception {
        InterViewHistoryActivity a = open("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata_layout).getVisibility());
        a.findViewById(R.id.facechat_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointMentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("doctorId", 0));
    }

    /**
     * Counts every recorded request whose path equals the given one exactly.
     */
    private int count(String path) {
        int n = 0;
        for (BackendServer.Request r : backend.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}

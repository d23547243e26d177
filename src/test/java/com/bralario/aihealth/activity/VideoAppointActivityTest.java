/*
 * Tests VideoAppointActivity's booking of a video call with doctor 21. The schedule reply and the
 * slot-picking helper come from AppointMentActivityTest, so the picked slot is the single slot in
 * that schedule. A new booking must create the record and then an order for the record id it got
 * back. An intent that already carries recordId must only move the time.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAppointActivityTest {
    private static final String CREATE = "ehr/ehrvideorecord/create";
    private static final String ORDER = "cloudtrade/order/service/create";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The order request must carry this id as userId.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
        // Shared constants keep this schedule and the one pickFirstSlot expects the same.
        backend.reply(AppointMentActivityTest.TIMES, AppointMentActivityTest.SCHEDULE);
        backend.reply("ehr/doctor/indexpage", "{\"code\":\"100000\",\"data\":{\"doctorId\":21,\"name\":\"王专家\","
                + "\"isOnline\":\"Y\",\"visitInfos\":[]}}");
    }

    private VideoAppointActivity openAndPick(Intent intent) throws Exception {
        VideoAppointActivity a = Robolectric.buildActivity(VideoAppointActivity.class, intent.putExtra("doctorId", 21))
                .setup().get();
        // The shared schedule holds exactly one slot; waiting for it ensures there is something to
        // pick.
        TestBackend.await(() -> ((GridView) a.findViewById(R.id.time_gridview)).getAdapter().getCount() == 1);
        AppointMentActivityTest.pickFirstSlot(a);
        // Pressing this after the pick submits the booking.
        a.findViewById(R.id.interview_btn).performClick();
        return a;
    }

    @Test
    public void bookingAVideoCallCreatesTheRecordThenItsOrder() throws Exception {
        // The create reply's data, 55, is the new record id the order must refer to.
        backend.reply(CREATE, "{\"code\":\"100000\",\"data\":55}");
        backend.reply(ORDER, "{\"code\":\"100000\",\"data\":{}}");
        VideoAppointActivity a = openAndPick(new Intent());
        TestBackend.await(a::isFinishing);
        JSONObject record = new JSONObject(backend.last(CREATE).body);
        assertEquals(21, record.getInt("doctorId"));
        // The start time is the picked slot's time from the shared schedule.
        assertEquals("2030-05-06 09:00:00", record.getString("startTime"));
        JSONObject order = new JSONObject(backend.last(ORDER).body);
        assertEquals(55, order.getInt("recordId"));
        // The order uses category "5" and the stored user id "7".
        assertEquals("5", order.getString("categoryId"));
        assertEquals("7", order.getString("userId"));
        // The caller is asked to refresh through a boolean extra.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void movingABookingOnlyUpdatesItsTime() throws Exception {
        backend.reply("ehr/ehrvideorecord/updatetime", "{\"code\":\"100000\"}");
        // Requests before this index belong to earlier setup; only the later ones must lack a
        // create call.
        int before = backend.requests().size();
        VideoAppointActivity a = openAndPick(new Intent().putExtra("recordId", 55));
        TestBackend.await(a::isFinishing);
        // The update body uses the lowercase key recordid.
        assertEquals(55, new JSONObject(backend.last("ehr/ehrvideorecord/updatetime").body).getInt("recordid"));
        assertFalse(backend.requests().subList(before, backend.requests().size()).stream()
                .anyMatch(r -> r.path.equals(CREATE)));
    }
}

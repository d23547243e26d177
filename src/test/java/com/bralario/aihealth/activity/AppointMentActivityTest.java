/*
 * Books a family-doctor interview: the screen loads the doctor's addresses and time slots from the
 * stubbed appointTime list, the user picks a slot, and submitting sends the slot and the chosen
 * address id. SCHEDULE holds one enabled clinic, one disabled center and a single date with a
 * single slot; the second test rewrites it to enable the center and put it first. Success shows a
 * dialog whose positive button closes the screen with a refresh flag.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppointMentActivityTest {
    static final String TIMES = "ehr/familyDoctor/appointTime/list";
    /**
     * Besides the addresses, the single date with its single "09" slot makes the time grid hold
     * exactly one cell.
     */
    static final String SCHEDULE = "{\"code\":\"100000\",\"data\":{\"videodesc\":\"视频说明\",\"addrs\":["
            + "{\"addrId\":1,\"name\":\"诊所\",\"address\":\"中山路1号\",\"isEnable\":\"Y\"},"
            + "{\"addrId\":2,\"name\":\"中心\",\"address\":\"解放路2号\",\"isEnable\":\"N\"}],"
            + "\"dates\":[{\"appointDate\":\"2030-05-06\",\"list\":[{\"appointTime\":\"09\",\"canAppoint\":\"Y\"}]}]}}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    /** Taps the first time slot of the screen's time grid. */
    static void pickFirstSlot(Activity a) {
        GridView grid = (GridView) a.findViewById(R.id.time_gridview);
        // Builds a fresh cell through the adapter and clicks its button; the tests rely on that
        // click marking the slot as chosen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.interview_time_btn).performClick();
    }

    @Test
    public void bookingAnInterviewSubmitsTheSlotAndAddress() throws Exception {
        backend.reply(TIMES, SCHEDULE);
        backend.reply("ehr/familyDoctor/appoint/submit", "{\"code\":\"100000\",\"data\":{}}");
        AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class,
                new Intent().putExtra("doctorId", 12)).setup().get();
        // One grid cell means the schedule reply has been applied.
        TestBackend.await(() -> ((GridView) a.findViewById(R.id.time_gridview)).getAdapter().getCount() == 1);
        // The doctorId extra, passed as an int, is sent as a number in the request.
        assertEquals(12, new JSONObject(backend.last(TIMES).body).getInt("doctorId"));
        // The enabled clinic's address is shown by default.
        assertEquals("中山路1号", ((TextView) a.findViewById(R.id.clinic_addr_tv)).getText().toString());

        a.findViewById(R.id.interview_btn).performClick();
        // Submitting before choosing a slot is refused with a toast and sends nothing.
        assertEquals("请选择预约面谈的具体时间", ShadowToast.getTextOfLatestToast());
        pickFirstSlot(a);
        a.findViewById(R.id.interview_btn).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JSONObject sent = new JSONObject(backend.last("ehr/familyDoctor/appoint/submit").body);
        assertEquals("7", sent.getString("customerId"));
        // The date and the hour of the slot are joined into a full time: "2030-05-06" and "09"
        // become "2030-05-06 09:00:00".
        assertEquals("2030-05-06 09:00:00", sent.getString("appointTime"));
        // The address is sent as the addrId of the chosen place, here 1, the clinic.
        assertEquals("1", sent.getString("address"));

        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
        assertTrue(a.isFinishing());
        // Confirming the success dialog finishes the screen with refresh=true for the caller.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void choosingTheCenterSendsItsAddress() throws Exception {
        // The server lists the center before the clinic here; the choice still sends the center's id.
        String clinic = "{\"addrId\":1,\"name\":\"诊所\",\"address\":\"中山路1号\",\"isEnable\":\"Y\"}";
        // Three replaces: "N" to "Y" enables the center, removing the clinic and its comma leaves
        // the center alone, and the only "}]," is the one closing addrs, where the clinic goes
        // back in second.
        backend.reply(TIMES, SCHEDULE.replace("\"N\"", "\"Y\"").replace(clinic + ",", "").replace("}],", "}," + clinic + "],"));
        backend.reply("ehr/familyDoctor/appoint/submit", "{\"code\":\"100000\",\"data\":{}}");
        AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class,
                new Intent().putExtra("doctorId", 12)).setup().get();
        // Waits for the background work to settle instead of waiting on a particular view.
        TestBackend.settle();
        a.findViewById(R.id.center_radiobtn).performClick();
        pickFirstSlot(a);
        a.findViewById(R.id.interview_btn).performClick();
        TestBackend.settle();
        // addrId 2 is the center's, so the id comes from the chosen entry and not from its place
        // in the list.
        assertEquals("2", new JSONObject(backend.last("ehr/familyDoctor/appoint/submit").body).getString("address"));
    }
}

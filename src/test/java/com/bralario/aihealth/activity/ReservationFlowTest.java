/*
 * Each booking screen is started on its own with a prepared intent through start, and there is no
 * navigation between them. setUp stores user id u9 and stubs the fee reply that the office screen
 * requests. The intents each screen starts are checked against the extras the next screen needs.
 * slotIntent copies what the time screen passes, and the success screen is fed the intent that
 * booking produced. Tests wait on adapter counts, view visibility or started activities before
 * they assert.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.utils.StringUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Booking a clinic visit: office, time slot, patient, the appointment request and its success screen. */
@RunWith(RobolectricTestRunner.class)
public class ReservationFlowTest {
    /**
     * Opening of a success envelope; callers append the data value and one closing brace, so OK +
     * "{}}" gives empty data.
     */
    private static final String OK = "{\"code\":\"100000\",\"message\":\"ok\",\"data\":";
    /**
     * One stamp string, used both as the schedule day and as the slot start; expected texts are
     * derived from it through StringUtil rather than written out.
     */
    private static final String START = "1700013600000";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u9").commit();
        // The Java literal puts an escaped backslash in the JSON, so the fees value decodes to a
        // backslash followed by n, not a line break.
        backend.reply("ehr/his/fee/get_v_202", OK + "{\"fees\":\"挂号费10元\\\\n诊疗费20元\",\"feeTitle\":\"收费标准\"}}");
    }

    /**
     * Runs the activity through its full setup lifecycle and returns the instance for direct view
     * lookups.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Builds a fresh row view for a position, so each call reflects the adapter's current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Stubs a list with one patient, id 7, not preselected; isFull decides whether booking goes
     * ahead or stops at a dialog.
     */
    private void patients(String isFull) {
        backend.reply("ehr/patient/list", OK + "[{\"patientId\":7,\"name\":\"张三\",\"gender\":1,\"age\":30,"
                + "\"idNumber\":\"110101199001011234\",\"isFull\":\"" + isFull + "\",\"isSelected\":\"N\"}]}");
    }

    /**
     * The timeStr here has three spaces between date and range, matching the text the success
     * screen is expected to show.
     */
    private Intent slotIntent() {
        return intent(ReservationUserActivity.class).putExtra("slotId", "s1").putExtra("startTime", "2023-11-15 10:00:00")
                .putExtra("officeId", "o1").putExtra("officeName", "内科").putExtra("timeStr", "2023-11-15   10:00-10:30");
    }

    @Test
    public void officeScreenListsOfficesAndOpensTheirTimes() throws Exception {
        backend.reply("ehr/his/office/list", OK + "{\"name\":\"爱心诊所\",\"address\":\"北京路1号\","
                + "\"list\":[{\"officeId\":\"o1\",\"name\":\"内科\",\"code\":\"120001\"}]}}");
        ReservationVisitActivity activity = start(ReservationVisitActivity.class, intent(ReservationVisitActivity.class));
        GridView grid = activity.findViewById(R.id.office_gridView);
        TestBackend.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("爱心诊所", ((TextView) activity.findViewById(R.id.clinic_name_tv)).getText().toString());
        assertEquals("u9", new JSONObject(backend.last("ehr/his/fee/get_v_202").body).getString("customerId"));
        // Tapping an office cell opens the time screen with that office's id and name.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationVisitTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("officeId"));
        assertEquals("内科", next.getStringExtra("officeName"));
    }

    @Test
    public void officeListFailureShowsTheServerMessage() throws Exception {
        backend.reply("ehr/his/office/list", "{\"code\":\"400001\",\"message\":\"诊所未开放\"}");
        start(ReservationVisitActivity.class, intent(ReservationVisitActivity.class));
        TestBackend.await(() -> "诊所未开放".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void timeScreenAsksForTheOfficeScheduleAndOpensPatientChoice() throws Exception {
        // One day with one doctor and two morning slots: s1 has count 2 and can be booked, s2 has
        // count 0 and is full.
        backend.reply("ehr/his/schedule/info", OK + "[{\"date\":\"" + START + "\",\"doctors\":[{\"doctorName\":\"李医生\","
                + "\"title\":\"主任\",\"internalDoctorId\":3,\"isAll\":\"N\",\"amList\":[{\"slotId\":\"s1\",\"startTime\":\""
                + START + "\",\"startTimeStr\":\"10:00\",\"endTimeStr\":\"10:30\",\"count\":2,\"isExpire\":\"N\"},"
                + "{\"slotId\":\"s2\",\"startTime\":\"" + START + "\",\"startTimeStr\":\"11:00\",\"endTimeStr\":\"11:30\","
                + "\"count\":0,\"isExpire\":\"N\"}]}]}]}");
        ReservationVisitTimeActivity activity = start(ReservationVisitTimeActivity.class,
                intent(ReservationVisitTimeActivity.class).putExtra("officeId", "o1").putExtra("officeName", "内科"));
        ListView am = activity.findViewById(R.id.time_baselistView);
        TestBackend.await(() -> am.getAdapter().getCount() == 2);
        assertEquals("o1", new JSONObject(backend.last("ehr/his/schedule/info").body).getString("officeId"));
        // The zero-count slot at row 1 shows 已约满 and its button is disabled.
        Button full = row(am, 1).findViewById(R.id.select_time_btn);
        assertEquals("已约满", full.getText().toString());
        assertFalse(full.isEnabled());
        row(am, 0).findViewById(R.id.select_time_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("slotId"));
        assertEquals("o1", next.getStringExtra("officeId"));
        // The slot's stamp is passed as formatted date-time text, and timeStr is the formatted
        // date, three spaces, then the slot's start and end.
        assertEquals(StringUtil.stampToDateHMS(START), next.getStringExtra("startTime"));
        assertEquals(StringUtil.stampToDate(START) + "   10:00-10:30", next.getStringExtra("timeStr"));
    }

    @Test
    public void emptyDaysAndFailuresShowNoSchedule() throws Exception {
        // A day whose doctors list is empty shows the no-schedule text and hides the slot list.
        backend.reply("ehr/his/schedule/info", OK + "[{\"date\":\"" + START + "\",\"doctors\":[]}]}");
        ReservationVisitTimeActivity activity = start(ReservationVisitTimeActivity.class,
                intent(ReservationVisitTimeActivity.class).putExtra("officeId", "o1"));
        View none = activity.findViewById(R.id.noschedule_tv);
        TestBackend.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.time_baselistView).getVisibility());

        // A failure reply must also end at the no-schedule view, on a freshly started screen.
        backend.reply("ehr/his/schedule/info", "{\"code\":\"400001\",\"message\":\"无排班\"}");
        activity = start(ReservationVisitTimeActivity.class, intent(ReservationVisitTimeActivity.class).putExtra("officeId", "o1"));
        View none2 = activity.findViewById(R.id.noschedule_tv);
        TestBackend.await(() -> none2.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookingSendsTheAppointmentAndShowsSuccess() throws Exception {
        patients("Y");
        backend.reply("ehr/his/appoint", OK + "{}}");
        ReservationUserActivity activity = start(ReservationUserActivity.class, slotIntent());
        ListView list = activity.findViewById(R.id.reservation_user_list);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("u9", new JSONObject(backend.last("ehr/patient/list").body).getString("customerId"));
        // A patient must be selected in the row before submitting.
        row(list, 0).findViewById(R.id.select_btn).performClick();
        activity.findViewById(R.id.submit_btn).performClick();
        // The success screen is started only after the appoint reply, so the test waits for the
        // intent before reading the body.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(backend.last("ehr/his/appoint").body);
        assertEquals("s1", body.getString("slotId"));
        assertEquals("2023-11-15 10:00:00", body.getString("startTime"));
        assertEquals("o1", body.getString("officeId"));
        // memberId in the request is the chosen patient's id, 7.
        assertEquals(7, body.getInt("memberId"));
        assertEquals("u9", body.getString("customerId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationSuccessActivity.class.getName(), next.getComponent().getClassName());

        // Starting the success screen from the booking's own intent checks that name, office, time
        // and id number were all passed on.
        ReservationSuccessActivity success = start(ReservationSuccessActivity.class, next);
        assertEquals("张三", ((TextView) success.findViewById(R.id.reservation_username_tv)).getText().toString());
        assertEquals("内科", ((TextView) success.findViewById(R.id.reservation_office_tv)).getText().toString());
        assertEquals("2023-11-15   10:00-10:30", ((TextView) success.findViewById(R.id.reservation_time_tv)).getText().toString());
        assertEquals("110101199001011234", ((TextView) success.findViewById(R.id.idcard_tv)).getText().toString());
        success.findViewById(R.id.backbtn).performClick();
        assertTrue(success.isFinishing());
        // The back button finishes with a result flag close=true.
        assertTrue(shadowOf(success).getResultIntent().getBooleanExtra("close", false));
    }

    @Test
    public void submitNeedsAChosenCompletePatient() throws Exception {
        // An empty patient list must block submit with the add-patient prompt.
        backend.reply("ehr/patient/list", OK + "[]}");
        ReservationUserActivity activity = start(ReservationUserActivity.class, slotIntent());
        TestBackend.await(() -> backend.last("ehr/patient/list") != null);
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请先添加就诊人", ShadowToast.getTextOfLatestToast());

        patients("N");
        backend.reply("ehr/his/appoint", OK + "{}}");
        // Requests sent after this point are checked for any appoint call.
        int before = backend.requests().size();
        ReservationUserActivity second = start(ReservationUserActivity.class, slotIntent());
        ListView list = second.findViewById(R.id.reservation_user_list);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        second.findViewById(R.id.submit_btn).performClick();
        // Patients are listed but none is chosen, so submit asks for a selection.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.select_btn).performClick();
        second.findViewById(R.id.submit_btn).performClick();
        // A selected patient with isFull N makes submit show a dialog instead of booking.
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(backend.requests().stream().skip(before).noneMatch(r -> r.path.equals("ehr/his/appoint")));
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}

/*
 * Covers two doctor list screens against stubbed replies: the inquiry records, whose rows open the
 * chat and whose search button re-requests with a date range, and the interview appointments,
 * drawn either as rows or as an empty view. Each screen is built from an Intent carrying the
 * doctorId extra, an int for the records screen and a string for the appointments screen; both are
 * read back from the request body with getInt, which accepts either form.
 */
package com.bralario.aihealth.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.imchat.ChatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The doctor's inquiry records (InquiryrecordActivity) and interview appointments (InterviewAppointmentActivity). */
@RunWith(RobolectricTestRunner.class)
public class DoctorRecordsTest {
    private static final String VISITS = "doctorehr/visit/list";
    private static final String APPOINTS = "doctorehr/familyDoctor/appoint/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theInquiryRecordsListOpenTheChatAndSearchByDate() throws Exception {
        // One visit with isInVisit "Y", shown as the in-progress status, and a member name shown
        // with the office in parentheses.
        backend.reply(VISITS, "{\"code\":\"100000\",\"data\":{\"list\":[{\"customerId\":\"7\",\"memberName\":\"李四\","
                + "\"officeName\":\"全科\",\"isInVisit\":\"Y\",\"createTime\":\"1700000000000\",\"visitMethod\":\"1\","
                + "\"diseaseDesc\":\"头疼\",\"medicalCardId\":\"3\"}]}}");
        InquiryrecordActivity a = Robolectric.buildActivity(InquiryrecordActivity.class, new Intent()
                .putExtra("doctorId", 88).putExtra("doctorName", "李医生").putExtra("familyId", 0)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.inquiryrecord_lv);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        JSONObject sent = new JSONObject(backend.last(VISITS).body);
        assertEquals(88, sent.getInt("doctorId"));
        // familyId 0 in the Intent goes out as an empty string, and the first load carries no date
        // range.
        assertEquals("", sent.getString("familyId"));
        assertFalse(sent.has("startDate"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四(全科)", text(row, R.id.doctor_name_tv));
        assertEquals("咨询中", text(row, R.id.wenzhen_status_tv));
        assertEquals("头疼", text(row, R.id.zhenduan_zhusu));
        row.performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("identify"));

        // Search re-sends with startDate; settling afterwards lets the reply be applied before the
        // count is read. Today's date is formatted as yyyy-MM-dd in the default time zone, and
        // both ends of the range must equal it.
        a.findViewById(R.id.doctor_search).performClick();
        TestBackend.await(() -> backend.last(VISITS).body.contains("startDate"));
        TestBackend.settle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sent = new JSONObject(backend.last(VISITS).body);
        assertEquals(today, sent.getString("startDate"));
        assertEquals(today, sent.getString("endDate"));
        // The same reply is still registered, so the list holds the one entry again.
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Settles rather than waiting on a count, so the same helper serves the empty list, where no
     * count would change.
     */
    private InterviewAppointmentActivity appointments(String rows) throws Exception {
        backend.reply(APPOINTS, "{\"code\":\"100000\",\"data\":{\"list\":[" + rows + "]}}");
        InterviewAppointmentActivity a = Robolectric.buildActivity(InterviewAppointmentActivity.class,
                new Intent().putExtra("doctorId", "88")).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void theInterviewAppointmentsListWithTheirState() throws Exception {
        InterviewAppointmentActivity a = appointments("{\"customerId\":\"7\",\"customerName\":\"李四\",\"appointAddress\":\"社区医院\","
                + "\"appointTime\":\"1700000000000\",\"appointStatus\":3}");
        JSONObject sent = new JSONObject(backend.last(APPOINTS).body);
        assertEquals(88, sent.getInt("doctorId"));
        assertEquals(1, sent.getInt("currentPage"));
        ListView list = (ListView) a.findViewById(R.id.InterViewAppointment_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.name));
        // customerId 7 is shown as "NO.7", and appointStatus 3 as the cancelled label.
        assertEquals("NO.7", text(row, R.id.number));
        assertEquals("已取消", text(row, R.id.stata));
        // With a row present the empty view stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.NoData_ll).getVisibility());
    }

    @Test
    public void noInterviewAppointmentsShowTheEmptyView() throws Exception {
        InterviewAppointmentActivity a = appointments("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.NoData_ll).getVisibility());
        // An empty list shows NoData_ll and hides InterViewAppointment_prl.
        assertEquals(View.GONE, a.findViewById(R.id.InterViewAppointment_prl).getVisibility());
    }
}

/*
 * Covers the doctor list and doctor detail screens, both fed the same doctor record through canned
 * replies. The list test waits for the adapter to fill, checks the first-page request and the
 * rendered row, then follows a tap to the detail screen. The detail test checks the id sent, the
 * combined title line, and the link to the doctor's questions.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class DoctorActivityTest {
    /**
     * One record reused as a list item and as the detail payload. patientNumber (30) differs from
     * the two-week count (4), so the row check shows which of the two is displayed.
     */
    private static final String DOCTOR = "{\"doctorId\":12,\"name\":\"李医生\",\"avatar\":\"\",\"titleName\":\"主任医师\","
            + "\"hospitalName\":\"人民医院\",\"officeName\":\"内科\",\"educationName\":\"博士\",\"professional\":\"高血压\","
            + "\"patientNumber\":30,\"patientNumberRecentTwoWeek\":4,\"questionList\":[]}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void theListShowsDoctorsAndATapOpensTheDoctor() throws Exception {
        backend.reply("ehr/doctor/list", "{\"code\":\"100000\",\"data\":{\"ehrDoctorList\":[" + DOCTOR + "]}}");
        DoctorActivity a = Robolectric.buildActivity(DoctorActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.doctor_listView);
        // The adapter may still be null until the reply is processed, so both conditions are
        // awaited together.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        JSONObject sent = new JSONObject(backend.last("ehr/doctor/list").body);
        assertEquals(1, sent.getInt("currentPage"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.doctor_name_tv)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.patient_count_tv)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        // The doctor id is passed on as an int extra, 12, and read back with getIntExtra.
        assertEquals(12, next.getIntExtra("doctorId", 0));
    }

    @Test
    public void theDetailShowsTheDoctorAsked() throws Exception {
        backend.reply("ehr/doctor/detail", "{\"code\":\"100000\",\"data\":" + DOCTOR + "}");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("doctorId", 12)).setup().get();
        TextView name = (TextView) a.findViewById(R.id.doctor_name_tv);
        // The name appears only after the detail reply is applied, so waiting on it orders the
        // later checks after the load.
        TestBackend.await(() -> "李医生".contentEquals(name.getText()));
        assertEquals("12", new JSONObject(backend.last("ehr/doctor/detail").body).getString("doctorId"));
        assertEquals("李医生", name.getText().toString());
        // The title line joins titleName, officeName and educationName with slashes, in that
        // order.
        assertEquals("主任医师/内科/博士", ((TextView) a.findViewById(R.id.doctor_titleName_tv)).getText().toString());
        // The "more" link opens the doctor's question list with the same doctorId.
        a.findViewById(R.id.more_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthQuestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("doctorId", 0));
    }
}

/*
 * Drives the health-record screens under Robolectric. A visit detail screen must pass its
 * namespace and serial number on to the report and prescription query screens. Each query screen
 * must post them to its backend path, fill its list from the reply, and show an empty state on
 * failure or when there are no rows. A tapped row must open the matching detail screen. The reply
 * for a path is set before the activity starts, because setup already sends the request; the tests
 * then wait for the list or empty view to change before asserting.
 */
package com.bralario.aihealth.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** A visit's details lead to its reports and prescriptions, each listed from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MedicalQueryTest {
    /**
     * One-record data array shared by the report and prescription replies. It ends with the reply
     * envelope's closing brace, so it only forms valid JSON when appended right after "\"data\":".
     */
    private static final String ROW = "[{\"name\":\"张三\",\"age\":\"30\",\"time\":\"1700000000000\","
            + "\"title\":\"血常规\",\"serialNo\":\"S1\",\"namespace\":\"N1\"}]}";
    /**
     * Taken from TestBackend.get() before each test, then used to set the reply for a path and to
     * read back the last request body sent to it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * setup() takes the activity through create, start and resume, so any request fired there has
     * already been sent when this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Both query screens get this intent: namespace N1 and serial number S1, matching the record
     * in ROW, plus type 1.
     */
    private static Intent visit(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("namespace", "N1")
                .putExtra("serialNo", "S1").putExtra("type", 1);
    }

    @Test
    public void visitDetailOpensReportsAndPrescriptionsOfThatVisit() {
        // The detail extras use the keys "Age" and "SerialNo" with capitals, while the intents it
        // starts are checked under lower-case "serialNo". The int age must come back with the 岁
        // suffix.
        MedicalDetailActivity activity = start(MedicalDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MedicalDetailActivity.class).putExtra("name", "张三").putExtra("Age", 30).putExtra("Hospital", "第一医院")
                .putExtra("namespace", "N1").putExtra("SerialNo", "S1"));
        assertEquals("30岁", ((TextView) activity.findViewById(R.id.jz_age)).getText().toString());
        activity.findViewById(R.id.jzxq_jcbg).performClick();
        // getNextStartedActivity removes each intent from the queue as it reads it, so the second
        // click below is checked against its own intent.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportQueryActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("N1", report.getStringExtra("namespace"));
        assertEquals("S1", report.getStringExtra("serialNo"));
        activity.findViewById(R.id.jzxq_cfcx).performClick();
        Intent prescription = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrescriptionQueryActivity.class.getName(), prescription.getComponent().getClassName());
        assertEquals("S1", prescription.getStringExtra("serialNo"));
    }

    @Test
    public void reportQueryListsReportsAndOpensOne() throws Exception {
        backend.reply("ehr/his/report/list", "{\"code\":\"100000\",\"message\":\"ok\",\"data\":" + ROW);
        ReportQueryActivity activity = start(ReportQueryActivity.class, visit(ReportQueryActivity.class));
        ListView list = activity.findViewById(R.id.health_cfcx_plv);
        // The reply is handled asynchronously, so nothing is asserted until the adapter holds the
        // one row from ROW.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        JSONObject body = new JSONObject(backend.last("ehr/his/report/list").body);
        assertEquals("S1", body.getString("serialNo"));
        // The report query is keyed by the visit: the body carries the serial number but no
        // customerId.
        assertFalse(body.has("customerId"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("血常规", ((TextView) row.findViewById(R.id.cf_item_cfname)).getText().toString());
        row.findViewById(R.id.cf_item_check).performClick();
        // The intent is read from the application's shadow rather than the activity's, because
        // that is where the row button's start is expected to be recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N1", next.getStringExtra("namespace"));
    }

    @Test
    public void reportQueryFailureShowsNoReports() throws Exception {
        // A code other than 100000 must show the no-data layout and toast the server message
        // unchanged.
        backend.reply("ehr/his/report/list", "{\"code\":\"400001\",\"message\":\"查询失败\"}");
        ReportQueryActivity activity = start(ReportQueryActivity.class, visit(ReportQueryActivity.class));
        View none = activity.findViewById(R.id.health_noCf_rl);
        TestBackend.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prescriptionQueryListsPrescriptionsOrSaysNone() throws Exception {
        backend.reply("ehr/his/prescription/list", "{\"code\":\"100000\",\"message\":\"ok\",\"data\":" + ROW);
        PrescriptionQueryActivity activity = start(PrescriptionQueryActivity.class, visit(PrescriptionQueryActivity.class));
        ListView list = activity.findViewById(R.id.screen_list);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("N1", new JSONObject(backend.last("ehr/his/prescription/list").body).getString("namespace"));
        assertEquals(View.GONE, activity.findViewById(R.id.screen_empty_tv).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.cf_item_check).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), next.getComponent().getClassName());

        // An empty data array on a fresh screen must make the empty hint visible; here the wait
        // itself is the assertion.
        backend.reply("ehr/his/prescription/list", "{\"code\":\"100000\",\"message\":\"ok\",\"data\":[]}");
        PrescriptionQueryActivity empty = start(PrescriptionQueryActivity.class, visit(PrescriptionQueryActivity.class));
        TestBackend.await(() -> empty.findViewById(R.id.screen_empty_tv).getVisibility() == View.VISIBLE);
    }
}

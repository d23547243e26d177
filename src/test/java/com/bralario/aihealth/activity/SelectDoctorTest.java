/*
 * Drives OnlineActivity's family-doctor picker under Robolectric against a stub backend that
 * answers the doctor-list and doctor-select paths with queued JSON. Each test stores user id 7 in
 * the "config" preferences, queues replies, builds the activity from intent extras, then clicks
 * buttons and pages the ViewPager. It then checks what the activity sent, showed, started or
 * returned. The helper open queues the list reply before the activity is built and returns only
 * once the pager has a page. The cases are an empty list, a first pick, disabled picks, a refused
 * pick, a change of doctor, and a user with no family id.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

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

import stub.backend.BackendServer;

/** Choosing a family doctor: OnlineActivity with the picker (SelectDoctorFragment). */
@RunWith(RobolectricTestRunner.class)
public class SelectDoctorTest {
    /**
     * Path of the doctor list request, used both to queue its reply and to look up the body the
     * activity sent.
     */
    private static final String LIST = "ehr/familyDoctor/list";
    private static final String SELECT = "ehr/familyDoctor/select";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Shared stub server; every reply queued below is keyed by request path.
        backend = TestBackend.get();
        // The activity reads this id at startup and sends it as customerId, so the tests expect
        // "7" in request bodies; commit writes it before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    /**
     * Builds one doctor entry for the list reply's data array, with flags as "Y"/"N" strings;
     * doctor(32, "N", "Y") gives doctorId 32, not yet chosen and still open. Callers join several
     * entries with commas.
     */
    private static String doctor(int id, String selected, String canSelect) {
        return "{\"doctorId\":" + id + ",\"name\":\"医生" + id + "\",\"avatar\":\"\",\"titleName\":\"主治医师\","
                + "\"hospitalName\":\"社区医院\",\"officeName\":\"全科\",\"professional\":\"慢病\",\"visitDesc\":\"\","
                + "\"isSelected\":\"" + selected + "\",\"canSelect\":\"" + canSelect + "\"}";
    }

    /**
     * The list reply must be queued before setup, because setup sends the list request; familyId 3
     * is added here and its absence leads to a different path (see the last test).
     */
    private OnlineActivity open(Intent intent, String doctors) throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":[" + doctors + "]}");
        OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class, intent.putExtra("familyId", 3)).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.familydoctor_pager);
        // Later clicks and setCurrentItem calls act on loaded pages only after this; with an empty
        // list this never holds, so the empty case cannot use open.
        TestBackend.await(() -> pager.getAdapter().getCount() > 0);
        return a;
    }

    /**
     * Extras for the first-choice path: doctor tab "Y" and doctorId "0"; the change test passes
     * changeDoctor instead.
     */
    private static Intent firstTime() {
        return new Intent().putExtra("doctorTab", "Y").putExtra("doctorId", "0");
    }

    @Test
    public void anEmptyDoctorListClosesTheLoadingDialog() throws Exception {
        // Zero doctors: the test passes only if the list request was sent and the latest dialog,
        // shown while loading, is no longer showing.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":[]}");
        Robolectric.buildActivity(OnlineActivity.class, firstTime().putExtra("familyId", 3)).setup();
        TestBackend.await(() -> backend.last(LIST) != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFirstChoiceSignsTheDoctorAndOpensHisPage() throws Exception {
        backend.reply(SELECT, "{\"code\":\"100000\",\"data\":{}}");
        OnlineActivity a = open(firstTime(), doctor(31, "N", "Y") + "," + doctor(32, "N", "Y"));
        // The list request carries the stored user id as customerId.
        assertEquals("7", new JSONObject(backend.last(LIST).body).getString("customerId"));
        // On the first-choice path the picker area becomes visible only after this confirm button
        // is pressed.
        a.findViewById(R.id.makesure_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.doctor_select_start).getVisibility());
        ((ViewPager) a.findViewById(R.id.familydoctor_pager)).setCurrentItem(1);
        // The pager is on its second page, so the pick targets doctor 32, not 31.
        a.findViewById(R.id.selectdoctor_btn).performClick();

        // A successful pick finishes this activity and restarts it for the chosen doctor.
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(SELECT).body);
        assertEquals("7", sent.getString("customerId"));
        // The id goes out as a JSON number here but comes back as the string "32" in the restart
        // intent below.
        assertEquals(32, sent.getInt("doctorId"));
        // The restart carries the doctor tab and an isFirstSelect flag set to true.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32", next.getStringExtra("doctorId"));
        assertEquals("Y", next.getStringExtra("doctorTab"));
        assertTrue(next.getBooleanExtra("isFirstSelect", false));
    }

    @Test
    public void aDoctorAlreadyChosenOrFullCannotBeChosen() throws Exception {
        // Doctor 31 is already chosen, 32 is full (canSelect "N") and 33 is free; the one button's
        // state and label follow the current page.
        OnlineActivity a = open(firstTime(), doctor(31, "Y", "Y") + "," + doctor(32, "N", "N") + "," + doctor(33, "N", "Y"));
        Button select = (Button) a.findViewById(R.id.selectdoctor_btn);
        assertFalse(select.isEnabled());
        assertEquals("已选择", select.getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.familydoctor_pager);
        pager.setCurrentItem(1);
        assertFalse(select.isEnabled());
        // The expected label includes its trailing space, so the comparison is exact.
        assertEquals("已约满 ", select.getText().toString());
        pager.setCurrentItem(2);
        assertTrue(select.isEnabled());
    }

    @Test
    public void aRefusedChoiceStaysOnThePicker() throws Exception {
        // Any code other than 100000 is treated as a failure; here the activity shows a retry
        // toast instead of finishing.
        backend.reply(SELECT, "{\"code\":\"400001\",\"message\":\"失败\"}");
        OnlineActivity a = open(firstTime(), doctor(31, "N", "Y"));
        a.findViewById(R.id.selectdoctor_btn).performClick();
        TestBackend.await(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Nothing is started on failure, so the user stays on the picker.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void changingTheDoctorAsksFirstAndClosesWithTheResult() throws Exception {
        backend.reply(SELECT, "{\"code\":\"100000\",\"data\":{}}");
        // With changeDoctor instead of the first-choice extras, the picker area is visible without
        // the confirm press.
        OnlineActivity a = open(new Intent().putExtra("changeDoctor", true), doctor(31, "Y", "Y") + "," + doctor(32, "N", "Y"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.doctor_select_start).getVisibility());
        ((ViewPager) a.findViewById(R.id.familydoctor_pager)).setCurrentItem(1);
        a.findViewById(R.id.selectdoctor_btn).performClick();
        // Counted after the click and before the dialog, so exactly one new request (the select)
        // must follow confirming.
        int before = backend.requests().size();
        // In the change flow the pick asks first; pressing this dialog button is what sends the
        // select request.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativebtn).performClick();

        TestBackend.await(a::isFinishing);
        assertEquals(before + 1, backend.requests().size());
        assertEquals(32, new JSONObject(backend.last(SELECT).body).getInt("doctorId"));
        // A change returns RESULT_OK with close=true to the caller rather than starting a new
        // OnlineActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("close", false));
    }

    @Test
    public void withoutAHealthRecordTheUserIsSentToCreateOne() throws Exception {
        // Counted before the activity is built, so any request sent during setup would also break
        // the final check.
        int before = backend.requests().size();
        OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class, firstTime()).setup().get();
        // Without a familyId extra the activity shows a dialog; its button opens
        // AddFamilerActivity with createTypeId 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativebtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddFamilerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("createTypeId", 0));
        // Lets pending work finish so the unchanged count proves no list request was sent.
        TestBackend.settle();
        assertEquals(before, backend.requests().size());
    }
}

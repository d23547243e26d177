/*
 * Checks the referral picker: the first search, sent with an empty doctorName, lists every doctor
 * in the reply; a search typed after pressing the select button re-sends with that name; and the
 * send button on a row finishes the screen with that doctor as its result. doctor() builds one
 * doctor entry of the reply, with two visit options.
 */
package com.bralario.aihealth.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Referral: the doctor searches the doctors and sends the visit to one of them. */
@RunWith(RobolectricTestRunner.class)
public class SelectReferralPersonActivityTest {
    private static final String SEARCH = "doctorehr/doctor/visit/search";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * The entry lists visitMethod "2" at 80.0 ahead of visitMethod "1" at 30.0, so the amount
     * returned below shows which option is used.
     */
    private static String doctor(int id, String name) {
        return "{\"doctorId\":" + id + ",\"name\":\"" + name + "\",\"avatar\":\"\",\"titleName\":\"主任医师\","
                + "\"hospitalName\":\"协和医院\",\"officeName\":\"心内科\",\"visitCount\":12,\"visitInfos\":"
                + "[{\"visitMethod\":\"2\",\"enabled\":\"Y\",\"amount\":80.0},{\"visitMethod\":\"1\",\"enabled\":\"Y\",\"amount\":30.0}]}";
    }

    @Test
    public void searchingADoctorAndSendingTheReferralReturnsHim() throws Exception {
        backend.reply(SEARCH, "{\"code\":\"100000\",\"data\":{\"list\":[" + doctor(21, "王专家") + "," + doctor(22, "赵专家") + "]}}");
        SelectReferralPersonActivity a = Robolectric.buildActivity(SelectReferralPersonActivity.class,
                new Intent().putExtra("doctorId", 88)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.Select_lv);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        JSONObject sent = new JSONObject(backend.last(SEARCH).body);
        assertEquals(88, sent.getInt("doctorId"));
        assertEquals("", sent.getString("doctorName"));

        // The reply is swapped before the search, so the list can only shrink to one row if a new
        // request is made.
        backend.reply(SEARCH, "{\"code\":\"100000\",\"data\":{\"list\":[" + doctor(22, "赵专家") + "]}}");
        a.findViewById(R.id.select).performClick();
        EditText search = (EditText) a.findViewById(R.id.search_con_et);
        search.setText("赵");
        // The search is sent from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵", new JSONObject(backend.last(SEARCH).body).getString("doctorName"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.send).performClick();
        // This is checked without waiting, so the send button finishes the screen with no round
        // trip.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(22, result.getIntExtra("expertId", 0));
        assertEquals("赵专家", result.getStringExtra("expertName"));
        // 30.0 is the visitMethod "1" amount, not that of the first option in the list.
        assertEquals(30.0, result.getDoubleExtra("amount", 0), 0.001);
    }
}

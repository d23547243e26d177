package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.lib.selectview.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

/** Asking an expert: OnlineActivity on the "N" tab (QuestExpertFragment). */
@RunWith(RobolectricTestRunner.class)
public class QuestExpertTest {
    /**
     * Expert list endpoint; its request body is checked for paging and office filtering.
     */
    private static final String LIST = "ehr/doctor/visit/list";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    /**
     * Stubs two offices and one expert, then opens the expert tab. The adapter reaches two items
     * with a single expert, and the office selector sits in row 0, so the expert is row 1.
     */
    private OnlineActivity open() throws Exception {
        backend.reply("ehr/doctor/office/list", "{\"code\":\"100000\",\"data\":[{\"officeId\":\"4\",\"officeName\":\"内科\"},"
                + "{\"officeId\":\"9\",\"officeName\":\"儿科\"}]}");
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":{\"list\":[{\"doctorId\":21,\"name\":\"王专家\",\"avatar\":\"\","
                + "\"titleName\":\"教授\",\"hospitalName\":\"协和医院\",\"officeName\":\"心内科\",\"avgScore\":4.5,\"isOnline\":\"N\","
                + "\"visitInfos\":[{\"visitMethod\":\"1\",\"enabled\":\"N\",\"amount\":30.0}]}]}}");
        OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class, new Intent().putExtra("doctorTab", "N")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.expert_list);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        // Extra settling lets any request still pending after the list is filled complete before
        // the tests inspect the last request.
        TestBackend.settle();
        return a;
    }

    @Test
    public void theExpertsListAndOneOpensHisDetail() throws Exception {
        OnlineActivity a = open();
        // The first load is unfiltered: page 1 and no officeId.
        JSONObject sent = new JSONObject(backend.last(LIST).body);
        assertEquals("7", sent.getString("customerId"));
        assertEquals(1, sent.getInt("currentPage"));
        assertFalse(sent.has("officeId"));
        ListView list = (ListView) a.findViewById(R.id.expert_list);
        View row = list.getAdapter().getView(1, null, list);
        // Hospital and office are joined with one space.
        assertEquals("协和医院 心内科", ((TextView) row.findViewById(R.id.expert_hospital)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.online_status).getVisibility());

        // Tapping the expert row opens the detail with the expert's id and online flag.
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("expertId", 0));
        assertEquals("N", next.getStringExtra("isOnline"));
    }

    @Test
    public void choosingAnOfficeReloadsTheListForIt() throws Exception {
        OnlineActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.expert_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.office_select_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.options1)).setCurrentItem(2);
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();

        // Picking an office sends a new request, so the test waits until the latest body carries
        // officeId.
        TestBackend.await(() -> backend.last(LIST).body.contains("officeId"));
        JSONObject sent = new JSONObject(backend.last(LIST).body);
        assertEquals(9, sent.getInt("officeId"));
        // Changing the office restarts paging at page 1.
        assertEquals(1, sent.getInt("currentPage"));
    }

    @Test
    public void theConsultationRecordsOpenFromTheTitleBar() throws Exception {
        OnlineActivity a = open();
        // On the "N" tab the title bar's right button is visible and opens the consultation
        // records.
        View records = a.findViewById(R.id.top_right);
        assertEquals(View.VISIBLE, records.getVisibility());
        records.performClick();
        assertEquals(MyConsulationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfflineExpertsRowSaysOffline() throws Exception {
        OnlineActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.expert_list);
        // isOnline "N" keeps the status label visible with the text "离线".
        TextView status = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.online_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("离线", status.getText().toString());
    }

    @Test
    public void turningTheScreenKeepsTheExpertsScreenOnce() throws Exception {
        ActivityController<OnlineActivity> c = Robolectric.buildActivity(OnlineActivity.class,
                new Intent().putExtra("doctorTab", "N")).setup();
        // Recreating the activity simulates a configuration change. Afterwards the title button is
        // still visible and the content layout holds exactly one child.
        c.recreate();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.top_right).getVisibility());
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.content_layout)).getChildCount());
    }
}

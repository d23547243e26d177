/*
 * Drives the report-interpretation flow across three screens, each built from the Intent the
 * previous screen started: the apply list, the answer screen and the report detail screen. Each
 * screen's backend reply is registered before the screen is built, because building it with
 * setup() runs its startup requests. A second test checks the empty list.
 */
package com.bralario.aihealth.activity.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.ApplyAnswerActivity;
import com.bralario.aihealth.activity.ApplyDetailActivity;
import com.bralario.aihealth.activity.MyApplyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** My applies (report interpretations): the list, the doctor's answer, the report itself. */
@RunWith(RobolectricTestRunner.class)
public class MyApplyScreensTest {
    private static final String DETAIL = "ehr/bodyReport/detail";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The userId "u1" stored here in the config preferences is what the list request must send
        // as customerId, as the first test checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    @Test
    public void applyOpensTheAnswerAndThenTheReport() throws Exception {
        backend.reply("ehr/bodyReport/time/list_v_212", "{\"code\":\"100000\",\"data\":[{\"reportId\":\"r1\",\"doctorId\":\"3\","
                + "\"doctorName\":\"王医生\",\"content\":\"血常规偏高\",\"createTime\":\"1500000000000\"}]}");
        MyApplyActivity a = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        ListView l = a.findViewById(R.id.bhr_lv);
        // The reply holds exactly one entry, so a count of 1 shows the list has been filled from
        // it.
        TestBackend.await(() -> l.getAdapter().getCount() == 1);
        assertEquals("u1", new JSONObject(backend.last("ehr/bodyReport/time/list_v_212").body).getString("customerId"));
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("血常规偏高", ((TextView) row.findViewById(R.id.apply_content_tv)).getText().toString());
        // Clicking the row starts the answer screen; getNextStartedActivity also takes that Intent
        // off the queue, and its reportId extra must be the reply's "r1".
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("r1", next.getStringExtra("reportId"));

        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"content\":\"血常规偏高\",\"proposal\":\"多休息\",\"picUrlList\":[]}}");
        ApplyAnswerActivity answer = Robolectric.buildActivity(ApplyAnswerActivity.class, next).setup().get();
        TestBackend.await(() -> "多休息".equals(((TextView) answer.findViewById(R.id.proposal_tv)).getText().toString()));
        // The answer screen got reportId from the Intent built by the list row and must pass it on
        // in its detail request.
        assertEquals("r1", new JSONObject(backend.last(DETAIL).body).getString("reportId"));
        answer.findViewById(R.id.look_tv).performClick();
        Intent report = shadowOf(answer).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), report.getComponent().getClassName());

        // No new reply is registered before this screen is built; the text it waits for is the
        // content held in the DETAIL reply above.
        ApplyDetailActivity d = Robolectric.buildActivity(ApplyDetailActivity.class, report).setup().get();
        TestBackend.await(() -> "血常规偏高".equals(((TextView) d.findViewById(R.id.content_tv)).getText().toString()));
    }

    @Test
    public void noAppliesShowsTheEmptyNotice() throws Exception {
        // An empty data array is the case under test: the list must be hidden and the notice
        // layout shown in its place.
        backend.reply("ehr/bodyReport/time/list_v_212", "{\"code\":\"100000\",\"data\":[]}");
        MyApplyActivity a = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        TestBackend.await(() -> a.findViewById(R.id.no_message_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无解读记录！", ((TextView) a.findViewById(R.id.nodata_tv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.bhr_lv).getVisibility());
    }
}

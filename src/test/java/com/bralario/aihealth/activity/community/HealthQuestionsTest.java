/*
 * Checks two question lists and the detail screens they open, against a stubbed backend. For each
 * list, a test queues the search reply and opens the list with the id it searches by. It checks
 * that id in the request and reads the first row. Clicking the row yields the next intent, which
 * the test feeds straight into the detail activity to check the detail request and how fields are
 * shown. The user id in preferences is set before each test.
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
import com.bralario.aihealth.activity.HealthQuestActivity;
import com.bralario.aihealth.activity.QuestionDetailActivity;
import com.bralario.aihealth.activity.QuestionListActivity;
import com.bralario.aihealth.activity.QuestionListDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** Health questions: a doctor's questions and their detail, a family member's questions and their detail. */
@RunWith(RobolectricTestRunner.class)
public class HealthQuestionsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").commit();
    }

    @Test
    public void doctorsQuestionsOpenTheirDetailWithTheNameMasked() throws Exception {
        backend.reply("ehr/question/search/bydoctor", "{\"code\":\"100000\",\"data\":{\"questionList\":{\"list\":[{\"questionId\":5,"
                + "\"name\":\"张小明\",\"gender\":1,\"age\":\"6\",\"birthday\":\"1300000000000\",\"question\":\"发烧\","
                + "\"description\":\"发烧两天\",\"createTime\":\"1500000000000\"}]}}}");
        HealthQuestActivity a = Robolectric.buildActivity(HealthQuestActivity.class,
                new Intent().putExtra("doctorId", 3).putExtra("avatar", "")).setup().get();
        ListView l = a.findViewById(R.id.question_listView);
        // This list is a plain ListView with no header, so a count of exactly 1 means the single
        // stubbed question is bound.
        TestBackend.await(() -> l.getAdapter().getCount() == 1);
        // doctorId was put as an int extra; JSONObject.getString converts numbers, so "3" matches
        // either form in the body.
        assertEquals("3", new JSONObject(backend.last("ehr/question/search/bydoctor").body).getString("doctorId"));
        View row = l.getAdapter().getView(0, null, l);
        // A gender of 1 in the reply is shown as "男".
        assertEquals("男", ((TextView) row.findViewById(R.id.gender_tv)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Intent.getStringExtra returns null for a non-string extra, so this shows the numeric
        // questionId 5 was passed on as the text "5".
        assertEquals("5", next.getStringExtra("questionId"));

        backend.reply("ehr/medicalcard/detail", "{\"code\":\"100000\",\"data\":{\"name\":\"张小明\",\"description\":\"发烧两天\","
                + "\"doctorName\":\"王医生\",\"createTime\":\"1500000000000\"}}");
        QuestionDetailActivity d = Robolectric.buildActivity(QuestionDetailActivity.class, next).setup().get();
        // Worked case: the name "张小明" is shown as "张*明" on the detail, with its middle character
        // masked.
        TestBackend.await(() -> "张*明".equals(((TextView) d.findViewById(R.id.name_tv)).getText().toString()));
        assertEquals("5", new JSONObject(backend.last("ehr/medicalcard/detail").body).getString("questionId"));
        assertEquals("男", ((TextView) d.findViewById(R.id.gender_tv)).getText().toString());
        assertEquals("发烧两天", ((TextView) d.findViewById(R.id.jibing_tv)).getText().toString());
    }

    @Test
    public void membersQuestionsOpenTheirDetailWithEmptyFieldsShownAsNone() throws Exception {
        backend.reply("ehr/question/search/byMemberId", "{\"code\":\"100000\",\"data\":{\"questionList\":{\"list\":[{\"questionId\":\"8\","
                + "\"name\":\"小明\",\"gender\":\"1\",\"age\":\"6\",\"createTime\":\"1500000000000\",\"description\":\"咳嗽\"}]}}}");
        QuestionListActivity a = Robolectric.buildActivity(QuestionListActivity.class, new Intent().putExtra("memberId", 4)
                .putExtra("currentXibie", "1").putExtra("currentName", "小明").putExtra("userIcon", "")).setup().get();
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.bhr_tw_lv)).getRefreshableView();
        // The pull-to-refresh list includes header and footer views in its adapter, so rows are
        // only present once the count exceeds their sum.
        TestBackend.await(() -> l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount());
        assertEquals("4", new JSONObject(backend.last("ehr/question/search/byMemberId").body).getString("memberId"));
        // Reads the first data row past the headers; the row shows the description, not the name.
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertEquals("咳嗽", ((TextView) row.findViewById(R.id.bhd_ql_content)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionListDetailActivity.class.getName(), next.getComponent().getClassName());

        backend.reply("ehr/question/detail", "{\"code\":\"100000\",\"data\":{\"description\":\"咳嗽\",\"allergicHistory\":\"null\","
                + "\"isAnswer\":\"N\"}}");
        QuestionListDetailActivity d = Robolectric.buildActivity(QuestionListDetailActivity.class, next).setup().get();
        TestBackend.await(() -> "咳嗽".equals(((TextView) d.findViewById(R.id.bhd_tw_detail_bqms)).getText().toString()));
        assertEquals("8", new JSONObject(backend.last("ehr/question/detail").body).getString("questionId"));
        // An allergicHistory that is the text "null" is shown as "无", just like an empty field.
        assertEquals("无", ((TextView) d.findViewById(R.id.bhd_tw_detail_gms)).getText().toString());
    }
}

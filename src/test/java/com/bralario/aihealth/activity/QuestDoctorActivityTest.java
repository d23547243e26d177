/*
 * Robolectric tests for the ask-a-doctor form. Each test opens the activity with doctor, EHR and
 * member extras, fills the form and taps the ask button. On success the question is posted and the
 * screen finishes, opening the question list. When validation fails, a toast is shown and no
 * request is sent.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class QuestDoctorActivityTest {
    private static final String PATH = "ehr/question/create";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // User id "7" is expected as customerId in the posted question.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    /**
     * Builds the launch intent. doctorId, ehrId and memberId are int extras, and currentXibie "2"
     * is shown as "女" in the gender field.
     */
    private QuestDoctorActivity open(int ehrId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestDoctorActivity.class)
                .putExtra("doctorId", 12).putExtra("ehrId", ehrId).putExtra("memberId", 3)
                .putExtra("currentName", "张三").putExtra("currentXibie", "2")
                .putExtra("currentbirthday", "631152000000");
        return Robolectric.buildActivity(QuestDoctorActivity.class, intent).setup().get();
    }

    private static void fill(QuestDoctorActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void askingPostsTheQuestionAndOpensTheQuestionList() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{}}");
        QuestDoctorActivity a = open(5);
        assertEquals("女", ((TextView) a.findViewById(R.id.gender_tv)).getText().toString());
        fill(a, R.id.jibing_edit, "头疼三天");
        fill(a, R.id.question_edit, "要吃什么药");
        a.findViewById(R.id.question_button).performClick();

        // Success finishes the activity, so waiting on isFinishing also waits for the post to
        // complete.
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(PATH).body);
        // doctorId and ehrId are sent as strings while memberId stays a number.
        assertEquals("12", sent.getString("doctorId"));
        assertEquals("5", sent.getString("ehrId"));
        assertEquals("7", sent.getString("customerId"));
        assertEquals(3, sent.getInt("memberId"));
        assertEquals("头疼三天", sent.getString("description"));
        assertEquals("要吃什么药", sent.getString("question"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("doctorId", 0));
        assertEquals(3, next.getIntExtra("memberId", 0));
    }

    @Test
    public void withoutAnEhrTheKeyIsLeftOut() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{}}");
        // An ehrId of 0 means there is no record, and the ehrId key is left out of the body
        // entirely.
        QuestDoctorActivity a = open(0);
        fill(a, R.id.jibing_edit, "咳嗽");
        a.findViewById(R.id.question_button).performClick();
        TestBackend.await(a::isFinishing);
        assertFalse(new JSONObject(backend.last(PATH).body).has("ehrId"));
    }

    @Test
    public void aMissingOrTooLongDescriptionIsNotSent() throws Exception {
        QuestDoctorActivity a = open(5);
        // Counts the requests first, so the final assertion proves neither failed click sent
        // anything.
        int before = backend.requests().size();
        a.findViewById(R.id.question_button).performClick();
        assertEquals("请编写您的病情描述", ShadowToast.getTextOfLatestToast());
        fill(a, R.id.jibing_edit, "咳嗽");
        // Builds 301 copies of one character, one more than the 300-character limit on the allergy
        // history field.
        fill(a, R.id.guomie_edit, new String(new char[301]).replace('\0', '药'));
        a.findViewById(R.id.question_button).performClick();
        assertEquals("请输入300字以内的过敏史", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
    }
}

/*
 * Checks the visit-evaluation dialog, which loads the visit's doctor and duration. It collects a
 * star rating, two yes/no answers and free text, then posts them to the evaluation input endpoint.
 * setUp stubs the detail reply with a zero score, so every dialog opens unrated. A submit without
 * a rating must be refused, and a successful submit opens the thanks screen for the same visit.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EvaluteDialogActivityTest {
    private static final String INPUT = "ehr/visit/evaluate/input";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Both tests read this detail reply. Score 0 leaves the rating empty, and the doctor name
        // is what open waits for.
        backend.reply("ehr/visit/evaluate/detail", "{\"code\":\"100000\",\"data\":{\"doctorId\":21,"
                + "\"doctorName\":\"王专家\",\"avatar\":\"\",\"score\":0,\"timeLength\":125}}");
    }

    private EvaluteDialogActivity open() throws Exception {
        EvaluteDialogActivity a = Robolectric.buildActivity(EvaluteDialogActivity.class,
                new Intent().putExtra("visitId", 9).putExtra("type", 2)).setup().get();
        // The name appears only once the detail reply is applied, so it marks the dialog as
        // loaded.
        TestBackend.await(() -> "王专家".contentEquals(((TextView) a.findViewById(R.id.expert_name)).getText()));
        return a;
    }

    @Test
    public void evaluatingAVisitPostsTheAnswersAndOpensTheThanks() throws Exception {
        // The success code here is a JSON number rather than a string, and the test still expects
        // the post to count as successful.
        backend.reply(INPUT, "{\"code\":100000}");
        EvaluteDialogActivity a = open();
        // timeLength is in seconds: 125 = 2 × 60 + 5, so the total reads as 2 minutes 5 seconds.
        assertEquals("咨询总时长2分5秒", ((TextView) a.findViewById(R.id.total_time_tv)).getText().toString());
        ((RatingBar) a.findViewById(R.id.ratbar)).setRating(4);
        // A rating of 4 is expected to show this satisfaction label.
        assertEquals("基本满意", ((TextView) a.findViewById(R.id.evaluate_score_tv)).getText().toString());
        // surezhen_btn must leave isDiagnosis at "Y" and lowspeed_btn must set replySpeed to "N",
        // as the posted body checked below shows.
        a.findViewById(R.id.surezhen_btn).performClick();
        a.findViewById(R.id.lowspeed_btn).performClick();
        ((EditText) a.findViewById(R.id.evaluate_content_edit)).setText("很耐心");
        a.findViewById(R.id.commit_evalute_btn).performClick();

        // The thanks screen starts only after the post succeeds, so its appearance marks the
        // request as sent and answered.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        JSONObject sent = new JSONObject(backend.last(INPUT).body);
        assertEquals(9, sent.getInt("visitId"));
        assertEquals(4, sent.getInt("score"));
        assertEquals("Y", sent.getString("isDiagnosis"));
        assertEquals("N", sent.getString("replySpeed"));
        assertEquals("很耐心", sent.getString("content"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluteFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("visitId", 0));
    }

    @Test
    public void aRatingIsNeededAndTheOtherAnswersDefaultToYes() throws Exception {
        backend.reply(INPUT, "{\"code\":100000}");
        EvaluteDialogActivity a = open();
        int before = backend.requests().size();
        // With the rating still zero, submit only shows a toast; the unchanged request count
        // proves nothing was posted.
        a.findViewById(R.id.commit_evalute_btn).performClick();
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());

        ((RatingBar) a.findViewById(R.id.ratbar)).setRating(2);
        // Neither answer button is pressed, so both fields are expected to go out as their default
        // "Y".
        a.findViewById(R.id.commit_evalute_btn).performClick();
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        JSONObject sent = new JSONObject(backend.last(INPUT).body);
        assertEquals(2, sent.getInt("score"));
        assertEquals("Y", sent.getString("isDiagnosis"));
        assertEquals("Y", sent.getString("replySpeed"));
    }
}

/*
 * Tests four cloud clinic screens: the assessment list, the pager over one assessment's entries,
 * rating the doctor, and the report request screen. setUp clears the "config" preferences and
 * stores user u4 with a nickname, and doctor() supplies the doctor extras shared by all screens.
 * ENTRIES feeds both the list reply and, parsed with Gson, the detail screen. Both screens
 * therefore see the same two entries: 57 not yet rated and 58 already rated. Each test drives a
 * screen, then checks the request body, started intent, toast or result.
 */
package com.bralario.aihealth.activity.cloudclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.ReportInterpretation.ApplicationInterpretationActivity;
import com.bralario.aihealth.javabean.ClinicHealthAssListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Cloud clinic: health assessments, one assessment's pages, rating the doctor, the report request screen. */
@RunWith(RobolectricTestRunner.class)
public class CloudClinicTest {
    private static final String LIST = "ehr/assessment/list";
    private static final String EVALUATE = "ehr/newvisit/evaluate/input";
    /**
     * Two entries: 57 is unrated and has assessment and advice, 58 is rated and has only a title;
     * the detail screen offers rating only for the first.
     */
    private static final String ENTRIES = "[{\"assessmentId\":57,\"hasEvaluate\":false,\"memberName\":\"王芳\","
            + "\"assessment\":\"心血管低风险\",\"advice\":\"多运动\"},{\"assessmentId\":58,\"hasEvaluate\":true,"
            + "\"memberName\":\"王强\",\"assessmentTitle\":\"风险\"}]";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // clear() drops keys left by other code so only these two values are present.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "u4").putString("nickName", "小王").commit();
    }

    /**
     * Builds and fully sets up an activity of the given type.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The doctor id is a string here and must come back as the string "31".
     */
    private static Intent doctor() {
        return new Intent().putExtra("doctorName", "李医生").putExtra("doctorId", "31");
    }

    @Test
    public void assessmentsListAndOpenOne() throws Exception {
        // One group whose list holds both ENTRIES; createTime is a millisecond string.
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":[{\"assessmentName\":\"年度评估\",\"createTime\":\"1500000000000\","
                + "\"list\":" + ENTRIES + "}]}");
        // This screen takes the avatar under "avatar" and passes it on under "avator".
        ClinicHealthAssessmentActivity a = open(ClinicHealthAssessmentActivity.class, doctor().putExtra("avatar", "a.png"));
        // The pull-to-refresh view wraps a ListView whose adapter counts header and footer views
        // too.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.bhr_lv)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        // Data rows equal count minus headers minus footers; one group gives 1.
        TestBackend.await(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 1);
        assertEquals("u4", new JSONObject(backend.last(LIST).body).getString("customerId"));
        assertEquals("小王", text(a.getWindow().getDecorView(), R.id.bha_user_name));
        // Builds the row for the first data position, just after the headers.
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("年度评估", text(row, R.id.basichealth_name));
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClinicHealthAssessentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries both entries of the group, its name as title and the doctor
        // extras.
        assertEquals(2, next.getParcelableArrayListExtra("data").size());
        assertEquals("年度评估", next.getStringExtra("title"));
        assertEquals("31", next.getStringExtra("doctorId"));
        assertEquals("a.png", next.getStringExtra("avator"));
    }

    @Test
    public void noAssessmentsOffersReloadWhichAsksAgain() throws Exception {
        backend.reply(LIST, "{\"code\":\"100000\",\"data\":[]}");
        ClinicHealthAssessmentActivity a = open(ClinicHealthAssessmentActivity.class, doctor());
        View reload = a.findViewById(R.id.bhd_cxjz_ll);
        // An empty data array shows the reload row and a toast, and hides the list.
        TestBackend.await(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.bhr_lv).getVisibility());
        int before = backend.requests().size();
        reload.performClick();
        TestBackend.await(() -> backend.requests().size() > before);
        // A reload click sends the list request again as the next request.
        assertEquals(LIST, backend.requests().get(before).path);
    }

    /**
     * Gson parses ENTRIES into beans, which go into an ArrayList because the parcelable extra
     * needs one.
     */
    private ClinicHealthAssessentDetailActivity openDetail() {
        ArrayList<ClinicHealthAssListBean.DataBean.ListBean> entries = new ArrayList<>();
        for (ClinicHealthAssListBean.DataBean.ListBean entry
                : new Gson().fromJson(ENTRIES, ClinicHealthAssListBean.DataBean.ListBean[].class)) {
            entries.add(entry);
        }
        return open(ClinicHealthAssessentDetailActivity.class, doctor().putExtra("avator", "a.png")
                .putExtra("title", "年度评估").putParcelableArrayListExtra("data", entries));
    }

    @Test
    public void assessmentPagesShowEachEntryAndOfferRatingOnlyWhereNotRated() throws Exception {
        ClinicHealthAssessentDetailActivity a = openDetail();
        // The rating entry; its visibility follows whether the current entry is rated.
        View top = a.findViewById(R.id.top_right);
        assertEquals(View.VISIBLE, top.getVisibility());
        ViewPager pager = a.findViewById(R.id.clinichealthass_vp);
        View page = pager.getChildAt(0);
        assertEquals("王芳", text(page, R.id.member_name));
        assertEquals("心血管低风险", text(page, R.id.clinichealth_alladvice));
        // These texts are fixed labels and placeholders shown when an entry has no value for the
        // field.
        assertEquals("主要疾病风险预估", text(page, R.id.clinichealth_allTitle));
        assertEquals("暂无", text(page, R.id.clinichealth_healthOther));
        pager.setCurrentItem(1);
        // Entry 58 is already rated, so the rating entry is hidden on its page.
        assertEquals(View.GONE, top.getVisibility());
        pager.setCurrentItem(0);
        top.performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(CloudClinicEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        // The rating screen gets the current entry's id and the avatar under "avatar".
        assertEquals(57, rate.getIntExtra("assessmentId", 0));
        assertEquals("a.png", rate.getStringExtra("avatar"));
        // A RESULT_OK from rating finishes the detail screen and returns close=true.
        shadowOf(a).receiveResult(rate, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("close", false));
    }

    private CloudClinicEvaluationActivity openRating() {
        // Rates assessment 57 for the shared doctor.
        return open(CloudClinicEvaluationActivity.class, doctor().putExtra("assessmentId", 57));
    }

    @Test
    public void ratingSendsTheScoreAndAnswersAndCloses() throws Exception {
        backend.reply(EVALUATE, "{\"code\":\"100000\",\"data\":{}}");
        CloudClinicEvaluationActivity a = openRating();
        assertEquals("李医生", text(a.getWindow().getDecorView(), R.id.expert_name));
        ((RatingBar) a.findViewById(R.id.ratbar)).setRating(4f);
        assertEquals("基本满意", text(a.getWindow().getDecorView(), R.id.evaluate_score_tv));
        ((RadioButton) a.findViewById(R.id.rb_01_false)).setChecked(true);
        ((EditText) a.findViewById(R.id.evaluate_content_edit)).setText("很耐心");
        a.findViewById(R.id.commit_evalute_btn).performClick();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(EVALUATE).body);
        assertEquals("31", sent.getString("doctorId"));
        // The rated item is sent as referAction 2 with referId 57; the score is the whole number
        // of stars.
        assertEquals(2, sent.getInt("referAction"));
        assertEquals(57, sent.getInt("referId"));
        assertEquals(4, sent.getInt("score"));
        assertFalse(sent.getBoolean("isSolve"));
        // The untouched second answer goes out as true.
        assertTrue(sent.getBoolean("isAttitude"));
        assertEquals("很耐心", sent.getString("content"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Success shows a toast and finishes with RESULT_OK, which the detail screen above acts
        // on.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void ratingNeedsAScoreAndReportsARefusal() throws Exception {
        backend.reply(EVALUATE, "{\"code\":\"400001\",\"message\":\"已评价\"}");
        CloudClinicEvaluationActivity a = openRating();
        int before = backend.requests().size();
        // With no stars, the click only shows a toast asking for a score.
        a.findViewById(R.id.commit_evalute_btn).performClick();
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        // Lets pending work finish, so the unchanged count proves no request was sent.
        TestBackend.settle();
        assertEquals(before, backend.requests().size());
        ((RatingBar) a.findViewById(R.id.ratbar)).setRating(1f);
        assertEquals("很不满意", text(a.getWindow().getDecorView(), R.id.evaluate_score_tv));
        // A non-success code shows a failure toast and the screen stays open.
        a.findViewById(R.id.commit_evalute_btn).performClick();
        TestBackend.await(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void reportRequestOffersApplyingOnlyWithReadingsLeft() throws Exception {
        CloubClinicReportRequestActivity first = open(CloubClinicReportRequestActivity.class, doctor());
        // Without a reportTimes extra, apply is hidden, reading is offered, and the tips row can
        // be closed.
        assertEquals(View.GONE, first.findViewById(R.id.report_first_apply).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.report_first_reading).getVisibility());
        first.findViewById(R.id.report_tips_close).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.report_tips_rl).getVisibility());
        CloubClinicReportRequestActivity a = open(CloubClinicReportRequestActivity.class, doctor().putExtra("reportTimes", 3));
        // With readings left the tips row starts hidden, and apply opens
        // ApplicationInterpretationActivity.
        assertEquals(View.GONE, a.findViewById(R.id.report_tips_rl).getVisibility());
        a.findViewById(R.id.report_first_apply).performClick();
        Intent apply = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplicationInterpretationActivity.class.getName(), apply.getComponent().getClassName());
        // The apply intent marks the clinic origin and passes the doctor's id and name.
        assertTrue(apply.getBooleanExtra("isClinic", false));
        assertEquals("31", apply.getStringExtra("doctorId"));
        assertEquals("李医生", apply.getStringExtra("doctorName"));
    }
}

/*
 * Exercises several health-record screens against canned backend replies: the consultation list
 * with its image-text and video tabs, a family member's interrogation list, and one
 * interrogation's detail. Each test registers replies first, builds the activity and waits for the
 * asynchronous load. It then checks the request body, the rendered rows and the intent started by
 * a tap. The user id comes from shared preferences written in setUp, and list requests are
 * expected to start from page 1.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** My consultations (MyConsulationActivity) and a member's interrogation records and their detail. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordsTest {
    /**
     * Endpoint paths used both to register replies and to look up the last request sent to each.
     */
    private static final String VISITS = "ehr/visit/my/customerId";
    private static final String QUESTIONS = "ehr/question/search/byMemberId";
    private static final String DETAIL = "ehr/question/detail";
    private static final String VIDEO = "ehr/ehrvideorecord/listForAPP";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Writes the user id with commit, which is synchronous, so it is stored before any
        // activity reads it. The consultation tests expect this "7" as customerId in their request
        // bodies.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    /**
     * Reads a TextView under any view, so it serves adapter rows and a window's decor view alike.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myConsultationsListAndOpenTheChatOrTheEvaluation() throws Exception {
        // The single visit is finished ("isEnd" Y), uses visitMethod "1" and can be evaluated.
        // These fields drive the status, type and evaluate-button expectations below.
        backend.reply(VISITS, "{\"code\":\"100000\",\"data\":{\"list\":[{\"visitId\":9,\"doctorId\":21,\"doctorName\":\"王专家\","
                + "\"officeName\":\"心内科\",\"isEnd\":\"Y\",\"createTime\":\"1700000000000\",\"visitMethod\":\"1\","
                + "\"patientContent\":\"头疼\",\"canEvaluate\":\"Y\"}]}}");
        MyConsulationActivity a = Robolectric.buildActivity(MyConsulationActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.visit_list);
        // The adapter fills only after the reply is processed, so the count is awaited rather than
        // read at once.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        JSONObject sent = new JSONObject(backend.last(VISITS).body);
        assertEquals("7", sent.getString("customerId"));
        assertEquals(1, sent.getInt("currentPage"));
        View row = list.getAdapter().getView(0, null, list);
        // The name label combines the doctor and office names in the form name(office).
        assertEquals("王专家(心内科)", text(row, R.id.doctor_name_tv));
        assertEquals("已完成", text(row, R.id.wenzhen_status_tv));
        assertEquals("图文咨询", text(row, R.id.wenzhen_type_tv));
        assertEquals("头疼", text(row, R.id.zhenduan_zhusu));

        // A tap on the row opens the chat keyed by the doctor id as a string, so 21 becomes "21".
        // The evaluate button on the same row opens the rating screen with the visit id and type
        // 2.
        row.performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("21", chat.getStringExtra("identify"));
        row.findViewById(R.id.evluate_btn).performClick();
        Intent evaluate = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluteDialogActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(9, evaluate.getIntExtra("visitId", 0));
        assertEquals(2, evaluate.getIntExtra("type", 0));
    }

    @Test
    public void theVideoTabLoadsTheVideoRecordsAndReloadsAfterATimeChange() throws Exception {
        // The visits reply is an empty list, so the default tab shows nothing; only the video
        // tab's reply carries a record.
        backend.reply(VISITS, "{\"code\":\"100000\",\"data\":{\"list\":[]}}");
        backend.reply(VIDEO, "{\"code\":\"100000\",\"data\":{\"ehrVideoRecordReponseList\":[{\"recordid\":31,"
                + "\"doctorId\":12,\"doctorName\":\"李医生\",\"startTime\":\"1700000000000\",\"statusId\":2,\"changenum\":0}]}}");
        MyConsulationActivity a = Robolectric.buildActivity(MyConsulationActivity.class).setup().get();
        // Switching tabs must send the video request and move the underline from the chat tab to
        // the video tab.
        a.findViewById(R.id.video_wenzhen_ll).performClick();
        TestBackend.settle();
        assertEquals("7", new JSONObject(backend.last(VIDEO).body).getString("customerId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.online_video_line).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.online_im_line).getVisibility());

        ListView list = a.findViewById(R.id.videorecord_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李医生", text(row, R.id.doctor_name_tv));
        // Changing the time starts the appointment screen for a result, passing the record id 31.
        row.findViewById(R.id.change_time_btn).performClick();
        Intent change = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoAppointActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(31, change.getIntExtra("recordId", 0));
        // Counting requests before the result comes back lets the test prove two things: the
        // refresh sends exactly one new request, and that request restarts from page 1.
        int loads = backend.requests().size();
        shadowOf(a).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        TestBackend.settle();
        assertEquals(loads + 1, backend.requests().size());
        assertEquals(1, new JSONObject(backend.last(VIDEO).body).getInt("currentPage"));
    }

    /**
     * Wraps the rows in the nested questionList.list shape the screen reads, starts it for member
     * 5, and settles the load before returning.
     */
    private MyInterrogationActivity interrogations(String rows) throws Exception {
        backend.reply(QUESTIONS, "{\"code\":\"100000\",\"data\":{\"questionList\":{\"list\":[" + rows + "]}}}");
        MyInterrogationActivity a = Robolectric.buildActivity(MyInterrogationActivity.class, new Intent()
                .putExtra("memberId", 5).putExtra("currentName", "李四").putExtra("currentXibie", "1")
                .putExtra("userIcon", "")).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void aMembersInterrogationsListAndOneOpensItsDetail() throws Exception {
        MyInterrogationActivity a = interrogations("{\"questionId\":\"q8\",\"createTime\":\"1700000000000\",\"description\":\"咳嗽三天\"}");
        JSONObject sent = new JSONObject(backend.last(QUESTIONS).body);
        assertEquals("5", sent.getString("memberId"));
        assertEquals(1, sent.getInt("currentPage"));
        assertEquals("李四", text(a.getWindow().getDecorView(), R.id.bhr_wz_name));
        // The list sits inside a pull-to-refresh view, so the inner ListView is fetched to reach
        // its adapter.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.bhr_wz_lv)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("咳嗽三天", text(row, R.id.bhd_ql_content));
        // A tap passes the row's questionId on to the detail screen.
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyInterrogationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("q8", next.getStringExtra("questionId"));
    }

    @Test
    public void noInterrogationsShowTheEmptyView() throws Exception {
        // An empty rows string gives an empty JSON array, which must swap the list for the empty
        // view.
        MyInterrogationActivity a = interrogations("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.bhd_wz_null).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bhr_wz_lv).getVisibility());
    }

    private MyInterrogationDetailActivity detail(String answer) throws Exception {
        // The answer fragment is spliced in just before the closing braces, so a non-empty
        // fragment must begin with a comma. An empty fragment leaves a record with no answer
        // fields.
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"familyMemberId\":\"5\",\"familyMemberName\":\"李四\","
                + "\"mobile\":\"13800138000\",\"diseaseName\":\"感冒\",\"content\":\"咳嗽三天\",\"tentativeDiagnosis\":\"N\"" + answer + "}}");
        MyInterrogationDetailActivity a = Robolectric.buildActivity(MyInterrogationDetailActivity.class,
                new Intent().putExtra("questionId", "q8")).setup().get();
        TextView name = (TextView) a.findViewById(R.id.bhr_wz_detail_wzr);
        // The member name appears only after the detail reply is applied, so it marks the screen
        // as loaded.
        TestBackend.await(() -> "李四".contentEquals(name.getText()));
        return a;
    }

    @Test
    public void theDetailShowsTheQuestionAndTheDoctorsAnswer() throws Exception {
        MyInterrogationDetailActivity a = detail(",\"answerTime\":\"1700000000000\",\"doctorAdvice\":\"多喝水\"");
        assertEquals("q8", new JSONObject(backend.last(DETAIL).body).getString("questionId"));
        View screen = a.getWindow().getDecorView();
        assertEquals("感冒", text(screen, R.id.bhr_wz_detail_jbmc));
        // This label is the one expected when tentativeDiagnosis is "N".
        assertEquals("复诊：", text(screen, R.id.cz));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bhr_doctor_answer).getVisibility());
        assertEquals("多喝水", text(screen, R.id.bhr_wz_detail_yszd));
        assertEquals(View.GONE, a.findViewById(R.id.bhr_wz_detail_axjy_ly).getVisibility());

        // The base-info tap forwards the response's familyMemberId as the member id, since the
        // intent only carries the questionId.
        a.findViewById(R.id.bhr_wz_detail_base).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicHealthInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("memberId"));
    }

    @Test
    public void anUnansweredQuestionHidesTheAnswer() throws Exception {
        // Without answerTime or doctorAdvice, the doctor-answer block must stay hidden.
        MyInterrogationDetailActivity a = detail("");
        assertEquals(View.GONE, a.findViewById(R.id.bhr_doctor_answer).getVisibility());
    }
}

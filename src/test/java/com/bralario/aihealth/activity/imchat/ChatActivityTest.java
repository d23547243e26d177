/*
 * Exercises the one-to-one chat screen under Robolectric and reads messages back through
 * TIMManager. Sent text and diagnosis cards must be stored in the conversation and shown in the
 * list, and earlier messages must reappear when the chat is reopened. When the chat is opened
 * without the family-doctor flag, the screen asks the backend for the recent visit and sets its
 * timer, input and status from the reply. setUp stores patient 7 in the config preferences, and
 * the visit request reads that value as customerId; one test switches to a doctor account. The
 * controller field keeps the last screen opened so that tearDown can destroy it.
 */
package com.bralario.aihealth.activity.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.EvaluteDialogActivity;
import com.bralario.aihealth.activity.doctor.FillInTheDiagnosticRecordActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.ui.ChatInput;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Path for the patient's latest visit with a doctor. Its reply sets the timer, input panel and
     * status text.
     */
    private static final String RECENT = "ehr/visit/recent";
    private BackendServer backend;
    /**
     * Holds only the most recently opened screen; each call to open() overwrites it.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Patient account 7, not a doctor. It is written before any screen opens because the visit
        // request takes customerId from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").putBoolean("isDoctor", false).commit();
    }

    /**
     * Opens a C2C conversation with the given doctor id. familyDoctor only adds
     * isFamilyDoctor=true; the visit tests open without it and expect the recent-visit request.
     */
    private ChatActivity open(String doctor, boolean familyDoctor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("identify", doctor).putExtra("type", TIMConversationType.C2C);
        if (familyDoctor) {
            intent.putExtra("isFamilyDoctor", true);
        }
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    /** Closing the chat stops its consultation countdown, whose timer would otherwise tick into later tests. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Finds a direct child Button of the input panel by its label and fails the test if none
     * matches. Nested buttons are not searched.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Collects the text of every TextView under a row, depth first, so the test needs no ids from
     * the row layout.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Reads up to 50 messages of the doctor's C2C conversation. The list is returned as soon as
     * getMessage returns, so it holds messages only if the callback has already run by then;
     * onError leaves it empty.
     */
    private static List<TIMMessage> stored(String doctor) {
        List<TIMMessage> out = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, doctor).getMessage(50, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        out.addAll(messages);
                    }
                });
        return out;
    }

    @Test
    public void sendingTextStoresItAndShowsItInTheList() {
        ChatActivity chat = open("101", true);
        ChatInput input = (ChatInput) chat.findViewById(R.id.input_panel);
        input.setText("医生您好，我头疼");
        button(input, "发送").performClick();

        List<TIMMessage> messages = stored("101");
        // Exactly one stored message, whose first element is the sent text; the input box is
        // cleared after sending.
        assertEquals(1, messages.size());
        assertEquals("医生您好，我头疼", ((TIMTextElem) messages.get(0).getElement(0)).getText());
        assertEquals("", input.getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.list);
        // The message is also the only list row, and its text must appear in one of the row's
        // TextViews.
        assertEquals(1, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        texts(list.getAdapter().getView(0, null, list), shown);
        assertTrue(shown.toString(), shown.contains("医生您好，我头疼"));
    }

    @Test
    public void reopeningTheChatShowsEarlierMessages() {
        ChatActivity first = open("102", true);
        ChatInput input = (ChatInput) first.findViewById(R.id.input_panel);
        input.setText("第一条");
        button(input, "发送").performClick();

        // A second screen on the same conversation must load the message sent from the first when
        // it opens.
        ChatActivity again = open("102", true);
        assertEquals(1, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void anEndedVisitHidesTheInput() throws Exception {
        // isEnd Y marks the visit as over and leaveTimeLength 0 leaves no time; isCanVisiter is N.
        backend.reply(RECENT, "{\"code\":\"100000\",\"data\":{\"visitId\":9,\"isCanVisiter\":\"N\","
                + "\"isEnd\":\"Y\",\"leaveTimeLength\":0}}");
        ChatActivity chat = open("103", false);
        // The timer layout turning visible shows that the visit reply has been handled.
        TestBackend.await(() -> chat.findViewById(R.id.timer_layout).getVisibility() == View.VISIBLE);
        JSONObject sent = new JSONObject(backend.last(RECENT).body);
        // The request pairs the signed-in patient 7 with the chat partner id 103.
        assertEquals("7", sent.getString("customerId"));
        assertEquals("103", sent.getString("doctorId"));
        assertEquals(View.GONE, chat.findViewById(R.id.input_panel).getVisibility());
        assertEquals("当前状态：本次咨询已结束，请您重新发起咨询。",
                ((TextView) chat.findViewById(R.id.visit_status_tv)).getText().toString());
    }

    @Test
    public void endingARunningVisitPostsTheEndAndAsksForAnEvaluation() throws Exception {
        // A running visit with leaveTimeLength 600. The end and sendCustomerMsg paths are answered
        // in advance for the end flow.
        backend.reply(RECENT, "{\"code\":\"100000\",\"data\":{\"visitId\":9,\"isCanVisiter\":\"N\","
                + "\"isEnd\":\"N\",\"leaveTimeLength\":600}}");
        backend.reply("ehr/visit/end", "{\"code\":\"100000\",\"message\":\"ok\"}");
        backend.reply("aiservice/txy/sendCustomerMsg", "{\"code\":\"100000\"}");
        ChatActivity chat = open("104", false);
        // The end button is only shown once the visit reply has arrived.
        TestBackend.await(() -> chat.findViewById(R.id.endVisit_btn).isShown());
        chat.findViewById(R.id.endVisit_btn).performClick();
        // Ending asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();

        TestBackend.await(() -> backend.last("ehr/visit/end") != null);
        // The end request carries visitId 9 from the recent-visit reply. The evaluation screen
        // below gets the same id and type 2.
        assertEquals(9, new JSONObject(backend.last("ehr/visit/end").body).getInt("visitId"));
        assertEquals(View.GONE, chat.findViewById(R.id.input_panel).getVisibility());
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(EvaluteDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("visitId", 0));
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void theDoctorsSavedDiagnosisIsSentToTheChatAsItsCard() throws Exception {
        // Switches this test to doctor account 88; this commit overwrites the values written in
        // setUp.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "88").putBoolean("isDoctor", true).commit();
        // For the doctor, the visit reply also carries the patient's medical card id, name, gender
        // and age.
        backend.reply(RECENT, "{\"code\":\"100000\",\"data\":{\"visitId\":9,\"isCanVisiter\":\"N\",\"isEnd\":\"N\","
                + "\"leaveTimeLength\":600,\"medicalCardId\":\"3\",\"name\":\"张三\",\"gender\":\"1\",\"age\":30}}");
        ChatActivity chat = open("105", false);
        // Lets the visit reply be handled before the diagnosis button is pressed.
        TestBackend.settle();
        button((ChatInput) chat.findViewById(R.id.input_panel), "诊断").performClick();
        // The diagnosis form is started for a result. receiveResult returns RESULT_OK with only
        // firstDiagnosis set.
        Intent fill = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FillInTheDiagnosticRecordActivity.class.getName(), fill.getComponent().getClassName());
        shadowOf(chat).receiveResult(fill, Activity.RESULT_OK, new Intent().putExtra("firstDiagnosis", "上呼吸道感染"));

        List<TIMMessage> messages = stored("105");
        assertEquals(1, messages.size());
        // The card is a custom element whose data is UTF-8 JSON: msgType diagnosisRecord, the
        // returned diagnosis, and visitId 9 from the visit reply.
        JSONObject card = new JSONObject(new String(((TIMCustomElem) messages.get(0).getElement(0)).getData(), "UTF-8"));
        assertEquals("diagnosisRecord", card.getString("msgType"));
        assertEquals("上呼吸道感染", card.getString("firstDiagnosis"));
        assertEquals(9, card.getInt("visitId"));
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
    }
}

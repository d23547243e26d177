/*
 * Exercises the doctor's home screen against stubbed replies: the profile and counters drawn from
 * the index page reply, the screens it opens, editing the speciality, taking a consultation
 * request that arrives as an IM custom message, and signing out. Each test starts through open(),
 * which registers the index reply and waits for the doctor's name, so later checks see a filled
 * screen. The preferences and the MessageEvent instance are reset in setUp, as both outlive a
 * single test.
 */
package com.bralario.aihealth.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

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

/** The doctor's first page: profile and services, new consultation requests over IM, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class DoctorFristPageActivityTest {
    private static final String INDEX = "doctorehr/doctor/indexpage";
    private static final String SEND = "aiservice/txy/sendCustomerMsg";
    private BackendServer backend;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // MessageEvent is reached through getInstance, so one instance serves every test in the
        // process; it is cleared before each test so state from earlier tests does not carry over.
        MessageEvent.getInstance().clear();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // clear() drops whatever an earlier test stored; userId "88" is the doctor id the screen
        // must send and pass on, and isDoctor marks a signed-in doctor.
        sp.edit().clear().putString("userId", "88").putString("channelUserKey", "k88").putBoolean("isDoctor", true).commit();
    }

    /**
     * Registers the index reply before building the screen, because setup() triggers the request,
     * then waits until the name from that reply is shown.
     */
    private DoctorFristPageActivity open() throws Exception {
        backend.reply(INDEX, "{\"code\":\"100000\",\"data\":{\"name\":\"李医生\",\"avatar\":\"\",\"titleName\":\"主任医师\","
                + "\"hospitalName\":\"协和医院\",\"officeName\":\"全科\",\"professional\":\"高血压\",\"familyCount\":3,"
                + "\"visitCount\":12,\"avgScore\":\"4.8\",\"appointTimes\":2,\"liveTimes\":1,"
                + "\"visitInfos\":[{\"visitMethod\":\"1\",\"enabled\":\"Y\",\"amount\":\"30\"}]}}");
        DoctorFristPageActivity a = Robolectric.buildActivity(DoctorFristPageActivity.class).setup().get();
        TextView name = (TextView) a.findViewById(R.id.doctorfirst_dactorname);
        TestBackend.await(() -> "李医生".contentEquals(name.getText()));
        return a;
    }

    private static String text(DoctorFristPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstPageShowsTheDoctorAndOpensRecordsAndAppointments() throws Exception {
        DoctorFristPageActivity a = open();
        // The doctorId sent comes from the userId stored in setUp.
        assertEquals("88", new JSONObject(backend.last(INDEX).body).getString("doctorId"));
        // Hospital and office are shown joined by one space, and the counters gain a unit suffix:
        // familyCount 3 shows as "3个", visitCount 12 as "12个" and avgScore "4.8" as "4.8分".
        assertEquals("协和医院 全科", text(a, R.id.doctorfirst_yiyuan));
        assertEquals("3个", text(a, R.id.doctor_family));
        assertEquals("12个", text(a, R.id.doctor_count));
        assertEquals("4.8分", text(a, R.id.doctor_score));
        assertEquals("2", text(a, R.id.yuyue_count_view));

        ListView services = (ListView) a.findViewById(R.id.MyService);
        // Row 0 of the services list opens the inquiry records; doctorId travels there as the int
        // 88, but as the string "88" to the appointments screen below.
        services.getAdapter().getView(0, null, services).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(InquiryrecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(88, records.getIntExtra("doctorId", 0));
        assertEquals("李医生", records.getStringExtra("doctorName"));

        a.findViewById(R.id.doctorfirst_yuyue).performClick();
        Intent talks = shadowOf(a).getNextStartedActivity();
        assertEquals(InterviewAppointmentActivity.class.getName(), talks.getComponent().getClassName());
        assertEquals("88", talks.getStringExtra("doctorId"));
    }

    @Test
    public void editingTheSpecialitySavesIt() throws Exception {
        backend.reply("doctorehr/doctor/professional/modify", "{\"code\":\"100000\"}");
        DoctorFristPageActivity a = open();
        // The first click switches the button to its done label and the field to editing; the
        // second click sends the change and switches the label back.
        a.findViewById(R.id.doctorfirst_edit).performClick();
        assertEquals("完成", text(a, R.id.doctorfirst_edit));
        ((EditText) a.findViewById(R.id.doctorfirst_begoodai)).setText("糖尿病");
        a.findViewById(R.id.doctorfirst_edit).performClick();

        TestBackend.await(() -> "信息编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(backend.last("doctorehr/doctor/professional/modify").body);
        assertEquals("88", sent.getString("doctorId"));
        assertEquals("糖尿病", sent.getString("professional"));
        assertEquals("编辑", text(a, R.id.doctorfirst_edit));
    }

    @Test
    public void aNewConsultationRequestIsTakenAndOpensTheChat() throws Exception {
        backend.reply("doctorehr/visit/create", "{\"code\":\"100000\",\"data\":{\"visitId\":9,\"timeLength\":600}}");
        backend.reply(SEND, "{\"code\":100000}");
        DoctorFristPageActivity a = open();
        TIMCustomElem elem = new TIMCustomElem();
        // A custom element whose JSON payload has msgType visitCreate is how a new request reaches
        // the doctor; baseinfo is itself a JSON string nested inside that payload.
        elem.setData(("{\"msgType\":\"visitCreate\",\"customerId\":\"7\",\"doctorId\":\"88\",\"medicalCardId\":\"3\","
                + "\"familyMemberId\":5,\"expertName\":\"李医生\",\"baseinfo\":\"{}\",\"payMethod\":\"2\"}").getBytes("UTF-8"));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Sending on the C2C conversation with peer "7" delivers the message; idling the main
        // looper lets the screen handle it before the badge is read.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "7").sendMessage(msg, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(a, R.id.message_count_view));

        // The request count is taken before accepting, so the loop below looks only at requests
        // made after the click.
        int from = backend.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity further down
        // still finds it.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        JSONObject visit = new JSONObject(backend.last("doctorehr/visit/create").body);
        assertEquals("7", visit.getString("customerId"));
        // The visit request carries the message's fields, customerId among them, but not its
        // msgType.
        assertFalse(visit.has("msgType"));
        // Settling first lets any notices sent after the chat was started reach the backend before
        // they are read.
        TestBackend.settle();
        String notices = "";
        // Joins the data field of each SEND request into one string, while other paths add
        // nothing. The reply's timeLength of 600 must appear as "10" in the notice text.
        for (BackendServer.Request r : backend.requests().subList(from, backend.requests().size())) {
            notices += r.path.equals(SEND) ? new JSONObject(r.body).getString("data") : "";
        }
        assertTrue(notices, notices.contains("\"msgType\":\"medicalCard\""));
        assertTrue(notices, notices.contains("李医生已经接诊，本次咨询现在开始，咨询限时10分。"));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("identify"));
    }

    @Test
    public void signingOutForgetsTheDoctorAndGoesHome() throws Exception {
        backend.reply("user/doctor/logout", "{\"code\":\"100000\"}");
        DoctorFristPageActivity a = open();
        a.findViewById(R.id.doctortoUser).performClick();
        // Waiting for the screen to finish covers the logout round trip. After it, userId must be
        // empty, isDoctor false and isExitLogin true, and the main screen must have been started.
        TestBackend.await(a::isFinishing);
        assertEquals("", sp.getString("userId", ""));
        assertFalse(sp.getBoolean("isDoctor", false));
        assertTrue(sp.getBoolean("isExitLogin", false));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the signed family doctor view against a stubbed backend. open queues the doctor reply with
 * a list of face-to-face interviews, opens the activity with extras naming the tab, doctor and
 * family, and waits until the doctor's name shows. Each test then clicks a button or a dialog
 * button and checks the started intent or the toast. The interview statuses in the reply decide
 * whether the face-to-face button opens the appointment screen or refuses. Extra flags in the
 * starting intent make a dialog appear on entry.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.tencent.TIMConversationType;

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

/** My family doctor: OnlineActivity on the "Y" tab with a signed doctor (FamilyDoctorFragment). */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorTest {
    private static final String MY = "ehr/familyDoctor/my";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    private OnlineActivity open(String interviews, Intent extras) throws Exception {
        // interviews is pasted inside the list array as is, so an empty string gives an empty list
        // and several interviews must be joined with commas by the caller.
        backend.reply(MY, "{\"code\":\"100000\",\"data\":{\"doctorId\":21,\"name\":\"张医生\",\"avatar\":\"\","
                + "\"officeName\":\"全科\",\"professional\":\"慢病管理\",\"isOnline\":\"Y\",\"list\":[" + interviews + "]}}");
        // doctorId goes in as a string while the reply carries it as a number. The started screens
        // receive it as a string or an int depending on the target, as the tests assert.
        OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class, extras.putExtra("doctorTab", "Y")
                .putExtra("doctorId", "21").putExtra("familyId", 3)).setup().get();
        TextView name = (TextView) a.findViewById(R.id.doctor_name_tv);
        TestBackend.await(() -> "张医生".contentEquals(name.getText()));
        return a;
    }

    private static String interview(int status) {
        // appointStatus is the only varied field. In the tests, 3 alone allows booking, an added 1
        // gives the already-booked toast, and 2 gives the only-once toast.
        return "{\"appointId\":5,\"appointTime\":\"1700000000000\",\"appointAddress\":\"社区医院\",\"appointStatus\":" + status + "}";
    }

    @Test
    public void theFamilyDoctorShowsAndTheChatOpensWithHim() throws Exception {
        OnlineActivity a = open("", new Intent());
        JSONObject sent = new JSONObject(backend.last(MY).body);
        assertEquals("7", sent.getString("customerId"));
        // The first load asks for page 1 of the list.
        assertEquals(1, sent.getInt("currentPage"));
        assertEquals("全科", ((TextView) a.findViewById(R.id.office_tv)).getText().toString());
        assertEquals("慢病管理", ((TextView) a.findViewById(R.id.professional_tv)).getText().toString());

        a.findViewById(R.id.chat_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat target is the doctor id as a string, with the one-to-one conversation type and
        // the family doctor flag set.
        assertEquals("21", next.getStringExtra("identify"));
        assertEquals(TIMConversationType.C2C, next.getSerializableExtra("type"));
        assertTrue(next.getBooleanExtra("isFamilyDoctor", false));
    }

    @Test
    public void aFaceToFaceTalkCanBeBookedOnlyOnce() throws Exception {
        OnlineActivity free = open(interview(3), new Intent());
        free.findViewById(R.id.facechat_btn).performClick();
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals(AppointMentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("doctorId", 0));

        // A blocking status listed after an allowing one still refuses the booking.
        OnlineActivity booked = open(interview(3) + "," + interview(1), new Intent());
        booked.findViewById(R.id.facechat_btn).performClick();
        assertEquals("您已经预约过面谈了，请在面谈记录中点击“更改时间”，以更改面谈时间。", ShadowToast.getTextOfLatestToast());
        OnlineActivity done = open(interview(2), new Intent());
        done.findViewById(R.id.facechat_btn).performClick();
        assertEquals("对不起，家庭医生面谈只能预约一次。", ShadowToast.getTextOfLatestToast());
        // No appointment screen was started for the refused click.
        assertEquals(null, shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void aFirstChoiceInvitesToBookTheTalk() throws Exception {
        OnlineActivity a = open("", new Intent().putExtra("isFirstSelect", true));
        // isFirstSelect makes a dialog appear on entry, and its negative button is the one that
        // leads to booking the talk.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativebtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointMentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("doctorId", 0));
    }

    @Test
    public void aDoctorWhoCanNoLongerServeSendsTheUserToChooseAnother() throws Exception {
        OnlineActivity a = open("", new Intent().putExtra("doctorIsEnable", "N"));
        // With doctorIsEnable N, the positive button of the entry dialog starts a fresh doctor
        // choice carrying the current doctor and finishes this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("changeDoctor", false));
        assertEquals("21", next.getStringExtra("doctorId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTalkRecordsAndChangingTheDoctorOpenTheirScreens() throws Exception {
        OnlineActivity a = open("", new Intent());
        // Each getNextStartedActivity call consumes one intent, so the two checks must follow the
        // click order.
        a.findViewById(R.id.facechat_tv).performClick();
        assertEquals(InterViewHistoryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.change_doctor_tv).performClick();
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("changeDoctor", false));
    }
}

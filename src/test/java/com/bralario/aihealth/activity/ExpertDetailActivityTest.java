/*
 * Drives the expert detail screen against a stubbed backend. Each test queues canned replies by
 * path, opens the screen for expert 21 through open, and then checks the shown fields, the request
 * bodies recorded by the backend, and the screen started or toast shown after a click. The detail
 * reply varies the text service's enabled flag and the expert's online flag per test. Those two
 * flags decide between starting a text consultation and the two refusal toasts. The user id stored
 * in the config preferences during setUp is what the card-check request carries as customerId.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
public class ExpertDetailActivityTest {
    private static final String DETAIL = "ehr/doctor/indexpage";
    private static final String CAN = "ehr/medicalcard/input/can";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // commit writes synchronously, so the user id is in place before any screen is built and
        // sends the card check.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "7").commit();
    }

    private ExpertDetailActivity open(String online, String textEnabled) throws Exception {
        // The first visit method is the text service, whose enabled flag is the textEnabled
        // argument. Its rightId r1 and amount 30 are what a started consultation must carry. The
        // second method is left enabled.
        backend.reply(DETAIL, "{\"code\":\"100000\",\"data\":{\"doctorId\":21,\"name\":\"王专家\",\"avatar\":\"\","
                + "\"titleName\":\"教授\",\"hospitalName\":\"协和医院\",\"officeName\":\"心内科\",\"avgScore\":4.6666665,"
                + "\"isOnline\":\"" + online + "\",\"visitInfos\":[{\"visitMethod\":\"1\",\"enabled\":\"" + textEnabled
                + "\",\"amount\":30.0,\"rightId\":\"r1\"},{\"visitMethod\":\"2\",\"enabled\":\"Y\",\"amount\":80.0,\"rightId\":\"r2\"}]}}");
        ExpertDetailActivity a = Robolectric.buildActivity(ExpertDetailActivity.class,
                new Intent().putExtra("expertId", 21)).setup().get();
        TextView name = (TextView) a.findViewById(R.id.expert_name);
        // The detail is shown only after its reply is handled, so the helper waits for the expert
        // name before any test inspects or clicks the screen.
        TestBackend.await(() -> "王专家".contentEquals(name.getText()));
        return a;
    }

    @Test
    public void theDetailShowsTheExpertAndATextConsultationStartsWithTheCardCheck() throws Exception {
        // flag 1 in the card-check reply leads straight to the picture-and-word screen, as
        // asserted below.
        backend.reply(CAN, "{\"code\":100000,\"data\":{\"flag\":1}}");
        ExpertDetailActivity a = open("Y", "Y");
        assertEquals(21, new JSONObject(backend.last(DETAIL).body).getInt("doctorId"));
        assertEquals("协和医院 心内科", ((TextView) a.findViewById(R.id.expert_hospital)).getText().toString());
        // An avgScore of 4.6666665 is expected as 4.66, so the score is cut to two decimals rather
        // than rounded, which would give 4.67.
        assertEquals("4.66分", ((TextView) a.findViewById(R.id.rat_number_tv)).getText().toString());

        a.findViewById(R.id.im_wenzhen_layout).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("7", new JSONObject(backend.last(CAN).body).getString("customerId"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("doctorId"));
        assertEquals("r1", next.getStringExtra("rightId"));
        assertEquals(30.0, next.getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    public void aCardOnFileOpensTheVisitAndSendsTheCardWithTheMembersAge() throws Exception {
        // flag 4 with a member and card leads instead to creating a visit and sending a card
        // message. The visit reply queued next supplies visitId 9.
        backend.reply(CAN, "{\"code\":100000,\"data\":{\"flag\":4,\"familyMemberId\":5,\"medicalCardId\":3,"
                + "\"memberName\":\"张小明\",\"memberSex\":\"男\",\"memberAge\":\"6\"}}");
        backend.reply("ehr/visit/create", "{\"code\":\"100000\",\"data\":{\"visitId\":9}}");
        open("Y", "Y").findViewById(R.id.im_wenzhen_layout).performClick();
        TestBackend.await(() -> backend.last("aiservice/txy/sendCustomerMsg") != null);
        // The message body holds its card as a JSON string under data, so it is parsed twice.
        JSONObject card = new JSONObject(new JSONObject(backend.last("aiservice/txy/sendCustomerMsg").body).getString("data"));
        assertEquals(9, card.getInt("visitId"));
        // memberAge arrives as the bare string 6, and the card's baseinfo carries it with the age
        // unit appended.
        assertEquals("6岁", new JSONObject(card.getString("baseinfo")).getString("age"));
    }

    @Test
    public void aTextConsultationNeedsTheServiceAndTheExpertOnline() throws Exception {
        // A disabled service is checked on an online expert, and offline on an enabled service, so
        // each toast isolates one condition.
        ExpertDetailActivity off = open("Y", "N");
        off.findViewById(R.id.im_wenzhen_layout).performClick();
        assertEquals("医生暂未开通此功能", ShadowToast.getTextOfLatestToast());
        ExpertDetailActivity busy = open("N", "Y");
        busy.findViewById(R.id.im_wenzhen_layout).performClick();
        assertEquals("医生当前忙碌中，请咨询在线专家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(busy).getNextStartedActivity());
    }

    @Test
    public void aVideoConsultationOpensTheAppointment() throws Exception {
        // Both flags are N here, so the video entry depends on neither of them. The appointment
        // screen gets doctorId as an int.
        ExpertDetailActivity a = open("N", "N");
        a.findViewById(R.id.video_wenzhen_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoAppointActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("doctorId", 0));
    }
}

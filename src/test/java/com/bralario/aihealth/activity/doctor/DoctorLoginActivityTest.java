/*
 * Checks doctor sign-in by verification code: the code request, the login request that must echo
 * the code's exp and token, what is stored in the config preferences, and the screen that follows.
 * signIn() runs the steps in the order the screen needs: phone number, code request, typed code,
 * then login. The last test checks that a malformed phone number is rejected before any request is
 * made.
 */
package com.bralario.aihealth.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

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
public class DoctorLoginActivityTest {
    private static final String LOGIN = "user/doctor/login";
    private BackendServer backend;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Each test starts from empty preferences, so isDoctor is false unless a sign-in stores
        // it.
        sp.edit().clear().commit();
        // The exp "e1" and token "t1" in this reply must come back in the login request as
        // verifyExp and verifyToken.
        backend.reply("aiservice/verifycode/sendVerifyCode",
                "{\"code\":\"100000\",\"data\":{\"exp\":\"e1\",\"token\":\"t1\"}}");
    }

    /**
     * Waits for the send button to turn disabled before typing the code, and returns as soon as a
     * login request has been made, whatever its reply.
     */
    private DoctorLoginActivity signIn() throws Exception {
        DoctorLoginActivity a = Robolectric.buildActivity(DoctorLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_edit)).setText("13800138000");
        a.findViewById(R.id.sendcode_btn).performClick();
        TestBackend.await(() -> !a.findViewById(R.id.sendcode_btn).isEnabled());
        ((EditText) a.findViewById(R.id.code_edit)).setText("1234");
        a.findViewById(R.id.loginbtn).performClick();
        TestBackend.await(() -> backend.last(LOGIN) != null);
        return a;
    }

    @Test
    public void signingInStoresTheDoctorAndOpensTheDoctorHome() throws Exception {
        backend.reply(LOGIN, "{\"code\":\"100000\",\"data\":{\"doctorID\":88,\"name\":\"李医生\","
                + "\"mobile\":\"13800138000\",\"userSig\":\"sig\",\"channelUserKey\":\"k88\",\"doctorAvatar\":\"\"}}");
        DoctorLoginActivity a = signIn();
        TestBackend.await(a::isFinishing);
        JSONObject sent = new JSONObject(backend.last(LOGIN).body);
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals("1234", sent.getString("verifyCode"));
        assertEquals("e1", sent.getString("verifyExp"));
        assertEquals("t1", sent.getString("verifyToken"));
        // The reply's numeric doctorID 88 is stored, and passed to the next screen, as the string
        // "88".
        assertEquals("88", sp.getString("userId", ""));
        assertEquals("k88", sp.getString("channelUserKey", ""));
        assertTrue(sp.getBoolean("isDoctor", false));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorFristPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("doctorId"));
    }

    @Test
    public void aRefusedSignInShowsTheMessageAndStoresNothing() throws Exception {
        backend.reply(LOGIN, "{\"code\":\"400001\",\"message\":\"验证码错误\"}");
        // With code 400001 the message from the reply is toasted, the screen stays open and
        // nothing is stored.
        DoctorLoginActivity a = signIn();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(sp.getBoolean("isDoctor", false));
    }

    @Test
    public void aBadPhoneNumberGetsNoCode() throws Exception {
        DoctorLoginActivity a = Robolectric.buildActivity(DoctorLoginActivity.class).setup().get();
        // The count is taken before the click; an equal count afterwards shows no code request was
        // made. The toast is read straight after the click, so the phone check runs without any
        // round trip.
        int before = backend.requests().size();
        ((EditText) a.findViewById(R.id.phone_edit)).setText("12345");
        a.findViewById(R.id.sendcode_btn).performClick();
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
    }
}

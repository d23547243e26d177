/*
 * Covers changing the password with a voice verification code. The stub answers the voice-code
 * request with a token and an exp value, and the password change body must echo both along with
 * the typed code and the stored phone. The helper asks for a code, fills the form and keeps
 * tapping submit until a tap is accepted, so each test sees exactly one change request sent after
 * the code reply has been handled.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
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
public class AlterPasswordActivityTest {
    private static final String CHANGE = "aiservice/v2/user/changePassword";
    private static final String VOICE_CODE = "aiservice/verifycode/sendVoiceVerifyCode";

    private BackendServer backend;
    private AlterPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Registered before the activity is built so that the reply is ready the first time the
        // voice-code row is tapped.
        backend.reply(VOICE_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"1700000001\",\"token\":\"vt1\"}}");
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("phone", "13800000000").commit();
        activity = Robolectric.buildActivity(AlterPasswordActivity.class, new Intent()).setup().get();
    }

    /** Asks for a voice code for the stored phone, then submits once its reply has come. */
    private void alter(String reply) throws Exception {
        backend.reply(CHANGE, reply);
        // Sends the stored phone to the voice-code endpoint; the token and exp in the reply are
        // needed before the change can be sent.
        activity.findViewById(R.id.voice_code_layout).performClick();
        ((EditText) activity.findViewById(R.id.code_edit)).setText("112233");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("newpass99");
        // Reference of the previous change request, if any, so that the wait below recognizes a
        // newly recorded one.
        BackendServer.Request before = backend.last(CHANGE);
        // Refused with a toast until the code's reply has come; the first tap without one sends.
        TestBackend.await(() -> {
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.alterPassword_btn).performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
        TestBackend.await(() -> backend.last(CHANGE) != before);
    }

    @Test
    public void alterPostsTheNewPasswordWithTheVoiceCodeTokenAndCloses() throws Exception {
        alter("{\"code\":\"100000\",\"message\":\"ok\"}");
        TestBackend.await(() -> activity.isFinishing());

        // The voice-code request is form-encoded, while the change request below is JSON.
        assertEquals("mobilePhone=13800000000", backend.last(VOICE_CODE).body);
        JSONObject body = new JSONObject(backend.last(CHANGE).body);
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("newpass99", body.getString("password"));
        assertEquals("112233", body.getString("verifyCode"));
        // token and exp are the values from the voice-code reply in setUp, which shows that the
        // screen keeps them and forwards them.
        assertEquals("vt1", body.getString("token"));
        assertEquals("1700000001", body.getString("exp"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureReplyShowsItsMessage() throws Exception {
        // A refusal code with a message: the message is shown as a toast and the screen stays
        // open.
        alter("{\"code\":\"400002\",\"message\":\"验证码错误\"}");
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Tests the registration screen. The form is filled in setUp and a send-code reply is stubbed
 * there; its token and exp must then reappear in the signup body. The register helper asks for a
 * code and keeps tapping register until a tap shows no refusal toast. It then waits for a new
 * signup request. Each test checks either the posted body, the failure message, or that a signup
 * is refused before any request is sent.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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
public class RegisterActivityTest {
    private static final String SIGNUP = "aiservice/v2/user/phone/signup";
    private static final String SEND_CODE = "aiservice/verifycode/sendVerifyCode";

    private BackendServer backend;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The token tk1 and exp from this reply are expected later inside the signup request body.
        backend.reply(SEND_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"1700000000\",\"token\":\"tk1\"}}");
        activity = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.username_edit)).setText("13700000000");
        ((EditText) activity.findViewById(R.id.code_edit)).setText("654321");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("pass1234");
    }

    /** Asks for a code, then taps register (refused with a toast) until the code's reply lets it go out. */
    private void register(String reply) throws Exception {
        backend.reply(SIGNUP, reply);
        ((CheckBox) activity.findViewById(R.id.agree_box)).setChecked(true);
        activity.findViewById(R.id.sendcode_tv).performClick();
        // The last recorded signup request is kept so that a new one can be detected by reference
        // afterwards.
        BackendServer.Request before = backend.last(SIGNUP);
        // While the code reply has not arrived, each tap is refused with a new toast; the poll
        // stops at the first tap that adds no toast, which is the one that was let through.
        TestBackend.await(() -> {
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.registerbtn).performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
        // Compares by reference, so even a signup body identical to an earlier one counts as a new
        // request.
        TestBackend.await(() -> backend.last(SIGNUP) != before);
    }

    @Test
    public void registerPostsTheFormWithTheCodeTokenAndCloses() throws Exception {
        register("{\"code\":\"100000\",\"data\":{\"userId\":\"u2\"}}");
        // A successful reply closes the screen.
        TestBackend.await(() -> activity.isFinishing());

        // The send-code request is form-encoded with the phone number, not sent as JSON.
        assertEquals("mobilePhone=13700000000", backend.last(SEND_CODE).body);
        JSONObject body = new JSONObject(backend.last(SIGNUP).body);
        assertEquals("13700000000", body.getString("mobile"));
        assertEquals("pass1234", body.getString("password"));
        assertEquals("654321", body.getString("verifyCode"));
        assertEquals("tk1", body.getString("token"));
        assertEquals("1700000000", body.getString("exp"));
        assertEquals("5", body.getString("applicationId"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureReplyShowsItsMessage() throws Exception {
        register("{\"code\":\"400003\",\"message\":\"该手机号已注册\"}");
        TestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // On a failure reply the screen stays open, so the user can retry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerIsRefusedWithoutACodeOrTheAgreement() throws Exception {
        // Captured before any tap; the assertSame at the end shows that neither refusal sent a
        // signup.
        BackendServer.Request before = backend.last(SIGNUP);
        ((CheckBox) activity.findViewById(R.id.agree_box)).setChecked(true);
        // The agreement is checked, but no code has been requested, so the refusal must be about
        // the code.
        activity.findViewById(R.id.registerbtn).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.agree_box)).setChecked(false);
        activity.findViewById(R.id.sendcode_tv).performClick();
        // With a code requested but the agreement unchecked, the refusal changes from the code
        // message to the agreement message once the code reply lands.
        TestBackend.await(() -> {
            activity.findViewById(R.id.registerbtn).performClick();
            return "请同意《用户注册协议》".equals(ShadowToast.getTextOfLatestToast());
        });
        assertSame(before, backend.last(SIGNUP));
    }
}

/*
 * Covers LoginActivity's password, SMS-code and voice-code logins and what each writes to the
 * "config" preferences. USER is a success reply whose %s fills goPwdPage, which decides whether
 * SetPasswordActivity opens after login. passwordLogin queues a reply, switches to the password
 * tab, fills the fields and waits until a new login request is recorded. Successful logins finish
 * with result code 1006; failures toast and leave userId unset.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String LOGIN = "aiservice/v2/user/login";
    private static final String SEND_CODE = "aiservice/verifycode/sendVerifyCode";
    private static final String VOICE_CODE = "aiservice/verifycode/sendVoiceVerifyCode";
    /**
     * applicationId 5 here reappears as the prefix of the password-login username.
     */
    private static final String USER = "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"channelUserKey\":\"k1\","
            + "\"userId\":\"u1\",\"userSig\":\"sig\",\"nickName\":\"小明\",\"mobileNumber\":\"13800000000\","
            + "\"unionId\":\"un1\",\"applicationId\":5,\"isOpenMember\":\"N\",\"bindingMobileNumber\":true,"
            + "\"goPwdPage\":%s}}";

    private BackendServer backend;
    private LoginActivity activity;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The same preferences file the activity writes its session into.
        sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void passwordLogin(String reply) throws Exception {
        backend.reply(LOGIN, reply);
        activity.findViewById(R.id.password_login_tabbar).performClick();
        type(R.id.username_edit, "13800000000");
        type(R.id.password_edit, "abc123");
        // last returns the newest request for a path, so comparing by reference with the one seen
        // before the tap detects a new request even if an older one exists.
        BackendServer.Request before = backend.last(LOGIN);
        activity.findViewById(R.id.password_loginbtn).performClick();
        TestBackend.await(() -> backend.last(LOGIN) != before);
    }

    @Test
    public void passwordLoginStoresTheSessionAndReturns1006() throws Exception {
        passwordLogin(String.format(USER, "false"));
        TestBackend.await(() -> activity.isFinishing());

        JSONObject body = new JSONObject(backend.last(LOGIN).body);
        assertEquals("5", body.getString("applicationId"));
        // The password login joins applicationId and phone with "||": 5 and 13800000000 give
        // "5||13800000000".
        assertEquals("5||13800000000", body.getString("username"));
        assertEquals("abc123", body.getString("password"));
        assertEquals("k1", sp.getString("channelUserKey", ""));
        assertEquals("u1", sp.getString("userId", ""));
        // Some reply fields are stored under other keys: userSig as usersign, mobileNumber as
        // phone, bindingMobileNumber as bindMobileNumber.
        assertEquals("sig", sp.getString("usersign", ""));
        assertEquals("13800000000", sp.getString("phone", ""));
        assertEquals("un1", sp.getString("unionId", ""));
        assertTrue(sp.getBoolean("bindMobileNumber", false));
        assertEquals(1006, shadowOf(activity).getResultCode());
        // With goPwdPage false, nothing else is started after login.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void codeLoginSendsTheCodeTokenAndOpensSetPasswordWhenAsked() throws Exception {
        backend.reply(SEND_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"1700000000\",\"token\":\"tk9\"}}");
        backend.reply(LOGIN, String.format(USER, "true"));
        type(R.id.phone_edit, "13900000000");
        activity.findViewById(R.id.sendcode_tv).performClick();
        type(R.id.code_edit, "123456");
        BackendServer.Request before = backend.last(LOGIN);
        // Login stays refused with a toast ("请先获取验证码") until the send-code reply has brought
        // exp and token; the first tap without a toast sends it.
        TestBackend.await(() -> {
            // A tap counts as sent when it adds no toast; until the send-code reply arrives, each
            // tap adds the refusal toast and the wait retries.
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.loginbtn).performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
        TestBackend.await(() -> backend.last(LOGIN) != before);
        TestBackend.await(() -> activity.isFinishing());

        // The send-code request is form-encoded, not JSON.
        assertEquals("mobilePhone=13900000000", backend.last(SEND_CODE).body);
        JSONObject body = new JSONObject(backend.last(LOGIN).body);
        // Code login prefixes the phone with 10, unlike password login, which uses the
        // applicationId from the earlier reply.
        assertEquals("10||13900000000", body.getString("username"));
        assertEquals("123456", body.getString("verifyCode"));
        // token and exp from the send-code reply are echoed back as verifyToken and verifyExp.
        assertEquals("tk9", body.getString("verifyToken"));
        assertEquals("1700000000", body.getString("verifyExp"));
        assertEquals(1006, shadowOf(activity).getResultCode());
        // goPwdPage true opens SetPasswordActivity with the phone and the new userId, while the
        // login screen still finishes with 1006.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000000", next.getStringExtra("mobile"));
        assertEquals("u1", next.getStringExtra("userId"));
    }

    @Test
    public void voiceCodeIsAskedForByVoiceAndItsTokenSignsIn() throws Exception {
        backend.reply(VOICE_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"1700000001\",\"token\":\"tv9\"}}");
        backend.reply(LOGIN, String.format(USER, "false"));
        type(R.id.phone_edit, "13900000000");
        activity.findViewById(R.id.voice_code_tv).performClick();
        // Settling lets the voice-code reply, and with it the token, arrive before the login tap,
        // so no retry loop is needed here.
        TestBackend.settle();
        assertEquals("mobilePhone=13900000000", backend.last(VOICE_CODE).body);
        // The voice button uses only the voice path.
        assertNull(backend.last(SEND_CODE));
        type(R.id.code_edit, "123456");
        activity.findViewById(R.id.loginbtn).performClick();
        TestBackend.settle();
        assertEquals("tv9", new JSONObject(backend.last(LOGIN).body).getString("verifyToken"));
    }

    @Test
    public void failureReplyShowsItsMessageAndStoresNothing() throws Exception {
        // Any code other than 100000 is a failure whose message is toasted.
        passwordLogin("{\"code\":\"400001\",\"message\":\"密码错误\"}");
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", sp.getString("userId", ""));
    }

    @Test
    public void replyWithoutChannelUserKeyIsAFailedLogin() throws Exception {
        // Seeded first so the test can show that a reply with a null channelUserKey clears these
        // keys as well as storing no userId.
        sp.edit().putString("openId", "o1").putString("targetUrl", "t").commit();
        passwordLogin("{\"code\":\"100000\",\"data\":{\"channelUserKey\":null,\"userId\":\"u1\"}}");
        TestBackend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", sp.getString("userId", ""));
        assertFalse(sp.contains("openId"));
        assertFalse(sp.contains("targetUrl"));
    }

    @Test
    public void invalidInputIsRefusedBeforeAnyRequest() throws Exception {
        BackendServer.Request before = backend.last(LOGIN);
        // Three refusals in turn: an invalid phone, a code typed before one was fetched, and a
        // three-character password that fails the 6–18 rule. assertSame below proves no login
        // request went out.
        type(R.id.phone_edit, "12345");
        activity.findViewById(R.id.loginbtn).performClick();
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.phone_edit, "13900000000");
        type(R.id.code_edit, "123456");
        activity.findViewById(R.id.loginbtn).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.username_edit, "13800000000");
        type(R.id.password_edit, "abc");
        activity.findViewById(R.id.password_loginbtn).performClick();
        assertEquals("请输入6-18位数字、字母组合", ShadowToast.getTextOfLatestToast());
        assertSame(before, backend.last(LOGIN));
    }
}

/*
 * Checks phone binding for an account that signed in without a bound phone. setUp stubs the
 * verification-code reply, starts the screen and then seeds the preferences with a user id and an
 * unbound flag; bind() types the phone, asks for a code, waits until the screen holds the code's
 * token, fills code and password and waits for the binding request. The success test checks the
 * request body and the saved phone, bound flag and returned token; the failure test checks that
 * the reply's message is toasted, the screen stays open and nothing is marked bound.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private static final String BIND = "aiservice/v2/user/wechat/mobile/binding";
    private static final String SEND_CODE = "aiservice/verifycode/sendVerifyCode";

    private BackendServer backend;
    private BindPhoneActivity activity;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        backend.reply(SEND_CODE, "{\"code\":\"100000\",\"data\":{\"exp\":\"1700000002\",\"token\":\"bt1\"}}");
        // The preferences are written after setup, so the user id only reaches the binding body if
        // the screen reads it after creation.
        activity = Robolectric.buildActivity(BindPhoneActivity.class, new Intent()).setup().get();
        sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // As a WeChat sign-in without a bound phone leaves it.
        sp.edit().putString("userId", "u1").putString("channelUserKey", "k1")
                .putBoolean("bindMobileNumber", false).commit();
    }

    /** The code's token, which the screen keeps and sends with the binding. */
    private String token() throws Exception {
        // The wait in bind() calls isEmpty on this value, so a null field would throw there and
        // end the wait with an AssertionError instead of retrying.
        Field field = BindPhoneActivity.class.getDeclaredField("token");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    private void bind(String reply) throws Exception {
        backend.reply(BIND, reply);
        ((EditText) activity.findViewById(R.id.username_edit)).setText("13500000000");
        activity.findViewById(R.id.sendcode_tv).performClick();
        // Sending the code is asynchronous; binding must wait for the token, since the success
        // test expects the code reply's token and exp in the binding body.
        TestBackend.await(() -> {
            try {
                return !token().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) activity.findViewById(R.id.code_edit)).setText("445566");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("pwd12345");
        // The last binding request so far, possibly null, is kept so the wait can tell by identity
        // when a new one arrives.
        BackendServer.Request before = backend.last(BIND);
        activity.findViewById(R.id.bindphone_btn).performClick();
        TestBackend.await(() -> backend.last(BIND) != before);
    }

    @Test
    public void bindPostsThePhoneWithTheCodeTokenAndStoresTheBinding() throws Exception {
        bind("{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"aixintongToken\":\"axt1\"}}");
        // Finishing the screen is the success signal the test waits for before reading the request
        // and the preferences.
        TestBackend.await(() -> activity.isFinishing());

        JSONObject body = new JSONObject(backend.last(BIND).body);
        assertEquals("u1", body.getString("userId"));
        assertEquals("13500000000", body.getString("mobileNumber"));
        assertEquals("445566", body.getString("verifyCode"));
        assertEquals("bt1", body.getString("token"));
        // exp is the string from the code reply, passed through as it came.
        assertEquals("1700000002", body.getString("exp"));
        assertEquals("pwd12345", body.getString("password"));
        assertEquals("13500000000", sp.getString("phone", ""));
        assertTrue(sp.getBoolean("bindMobileNumber", false));
        assertEquals("axt1", sp.getString("axcptoken", ""));
    }

    @Test
    public void failureReplyShowsItsMessageAndKeepsThePhoneUnbound() throws Exception {
        // A non-success code carries its message as the toast text.
        bind("{\"code\":\"500010\",\"message\":\"验证码已过期\"}");
        TestBackend.await(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(sp.getBoolean("bindMobileNumber", false));
    }
}

/*
 * Exercises SetPasswordActivity as started with mobile and userId extras. It checks the
 * set-password and skip requests, and that local checks refuse bad input before anything is sent.
 * Each test types into the two fields or clicks skip, then reads the latest body the stub backend
 * recorded for the path.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private static final String SET = "aiservice/v2/user/setPassword";
    private static final String JUMP = "aiservice/v2/user/jump";

    private BackendServer backend;
    private SetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // As LoginActivity starts it after a sign-in whose reply asks for a password.
        Intent intent = new Intent().putExtra("mobile", "13900000000").putExtra("userId", "u1");
        // Built once per test; every test reuses these two extras.
        activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields directly with setText; nothing is sent until the confirm button is
     * clicked.
     */
    private void typePasswords(String first, String again) {
        ((EditText) activity.findViewById(R.id.password_edit)).setText(first);
        ((EditText) activity.findViewById(R.id.password_agin_edit)).setText(again);
    }

    @Test
    public void setPostsThePasswordForTheSignedInUserAndCloses() throws Exception {
        // Queued before the click so the request gets a success code and the activity finishes.
        backend.reply(SET, "{\"code\":\"100000\",\"message\":\"ok\"}");
        typePasswords("abc12345", "abc12345");
        activity.findViewById(R.id.makesure_btn).performClick();
        TestBackend.await(() -> activity.isFinishing());

        // The body joins the two intent extras with the typed password.
        JSONObject body = new JSONObject(backend.last(SET).body);
        assertEquals("13900000000", body.getString("mobile"));
        assertEquals("u1", body.getString("userId"));
        assertEquals("abc12345", body.getString("password"));
    }

    @Test
    public void skipTellsTheServerAndCloses() throws Exception {
        backend.reply(JUMP, "{\"code\":\"100000\",\"message\":\"ok\"}");
        activity.findViewById(R.id.skip_tv).performClick();
        TestBackend.await(() -> activity.isFinishing());

        JSONObject body = new JSONObject(backend.last(JUMP).body);
        assertEquals("u1", body.getString("userId"));
        // Skipping sends only the user id and isJump "Y"; no password field is read.
        assertEquals("Y", body.getString("isJump"));
    }

    @Test
    public void mismatchedOrMalformedPasswordsAreRefused() {
        // May be null if nothing was recorded yet; assertSame at the end still holds as long as no
        // new set request arrives.
        BackendServer.Request before = backend.last(SET);
        typePasswords("abc12345", "abc12346");
        activity.findViewById(R.id.makesure_btn).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // These two entries match, so only the 6 to 18 character rule can reject them; three
        // characters fall below it.
        typePasswords("abc", "abc");
        activity.findViewById(R.id.makesure_btn).performClick();
        assertEquals("请输入6-18位数字、字母组合", ShadowToast.getTextOfLatestToast());
        assertSame(before, backend.last(SET));
        assertFalse(activity.isFinishing());
    }
}

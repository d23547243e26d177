/*
 * Checks SettingsActivity in the signed-in and signed-out states, which it reads from the "config"
 * preferences at startup. signIn writes the keys that logout must later remove; without them the
 * logout row is hidden and the feedback row sends the user to LoginActivity. Robolectric shadows
 * record each started intent and the result code for the assertions.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static final String LOGOUT = "aiservice/v2/user/logout";

    /**
     * The same preferences file the activity reads and clears.
     */
    private SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
    }

    /**
     * commit rather than apply, so the keys are stored before the activity is built.
     */
    private void signIn() {
        sp().edit().putString("channelUserKey", "k1").putString("userId", "u1").putString("phone", "13800000000")
                .putString("nickName", "小明").putString("unionId", "un1").putBoolean("bindMobileNumber", true)
                .commit();
    }

    @Test
    public void logoutTellsTheServerClearsTheSignInAndReturns1007() throws Exception {
        BackendServer backend = TestBackend.get();
        backend.reply(LOGOUT, "{\"code\":\"100000\",\"message\":\"ok\"}");
        signIn();
        SettingsActivity activity = open();
        // The logout row only opens a confirm dialog; nothing is sent until the dialog button is
        // pressed.
        activity.findViewById(R.id.exit_linearlayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taken after the dialog opens so the identity check below proves the confirm sent a new
        // logout request.
        BackendServer.Request before = backend.last(LOGOUT);
        dialog.findViewById(R.id.vertial_negative).performClick();
        TestBackend.await(() -> activity.isFinishing());

        assertTrue(backend.last(LOGOUT) != before);
        // The logout body is an empty JSON object; the user is not named in it.
        assertEquals("{}", backend.last(LOGOUT).body);
        SharedPreferences sp = sp();
        // Each sign-in key must be gone; the key is the failure message, so a failure names the
        // leftover key.
        for (String key : new String[] {"channelUserKey", "userId", "phone", "nickName", "unionId", "bindMobileNumber"}) {
            assertFalse(key, sp.contains(key));
        }
        // Logout also sets isExitLogin to true.
        assertTrue(sp.getBoolean("isExitLogin", false));
        // The caller is told of the logout through result code 1007.
        assertEquals(1007, shadowOf(activity).getResultCode());
    }

    @Test
    public void signedInRowsOpenTheirScreens() {
        signIn();
        SettingsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_linearlayout).getVisibility());
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // second start.
        activity.findViewById(R.id.feedback_framelayout).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.alterpassword_framelayout).performClick();
        assertEquals(AlterPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedOutHidesLogoutAndSendsFeedbackToLogin() {
        // No signIn here, so the activity sees no stored user.
        SettingsActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.exit_linearlayout).getVisibility());
        activity.findViewById(R.id.feedback_framelayout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sending a signed-out user to LoginActivity also finishes the settings screen.
        assertTrue(activity.isFinishing());
    }
}

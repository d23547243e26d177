/*
 * Covers TuibaoActivity's quit flow. It loads a summary for the group and applicant passed in the
 * intent and shows the amounts. A dialog then sends a code to the summary's mobile, and the
 * activity validates the typed code with the exp and token from the send reply. Only when
 * validation returns true does it post the quit detail and finish with result 1008. setUp queues
 * the summary, send and quit replies and each test adds its own validate reply; the controller is
 * kept so tearDown can destroy the activity.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TuibaoActivityTest {
    private static final String SUMMARY = "aiservice/group/quit/acceptance";
    private static final String SEND = "aiservice/verifycode/sendVerifyCode";
    private static final String VALIDATE = "aiservice/verifycode/validateVerifyCode";
    private static final String QUIT = "aiservice/group/quit/detail";
    private BackendServer backend;
    private ActivityController<TuibaoActivity> controller;
    private TuibaoActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Amounts arrive as strings and are shown with two decimals and a unit suffix: "12.3"
        // becomes "12.30元".
        backend.reply(SUMMARY, "{\"code\":\"100000\",\"data\":{\"groupName\":\"实验小学\",\"contractCode\":\"P007\","
                + "\"claimAmount\":\"12.3\",\"totalRefundAmount\":\"0.5\",\"mobile\":\"13800000000\"}}");
        // exp and token from this reply must come back in the validate request.
        backend.reply(SEND, "{\"code\":\"100000\",\"data\":{\"exp\":\"e1\",\"token\":\"t1\"}}");
        backend.reply(QUIT, "{\"code\":\"100000\",\"data\":{}}");
        controller = Robolectric.buildActivity(TuibaoActivity.class,
                new Intent().putExtra("groupId", "g1").putExtra("applicantId", "a1")).setup();
        activity = controller.get();
        // Blocks until the summary has been shown, so every test starts with the mobile and
        // amounts loaded.
        TestBackend.await(() -> "实验小学".equals(text(R.id.groupname_tv)));
    }

    /** Closing the screen stops the code countdown, whose timer would otherwise tick into later tests. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Reads a view's current text from the activity.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the code dialog, sends a code and confirms with the given code. */
    private Dialog confirm(String code) throws Exception {
        activity.findViewById(R.id.surebtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the mobile taken from the summary reply, not from the intent.
        assertEquals("13800000000", ((TextView) dialog.findViewById(R.id.phone_tv)).getText().toString());
        dialog.findViewById(R.id.sendcode_btn).performClick();
        // The send button is disabled once the code is sent, so exp and token are known before
        // confirming.
        TestBackend.await(() -> !dialog.findViewById(R.id.sendcode_btn).isEnabled());
        ((EditText) dialog.findViewById(R.id.code_edit)).setText(code);
        // Confirms the code; validation and then the quit request follow asynchronously.
        dialog.findViewById(R.id.vertial_negative).performClick();
        return dialog;
    }

    @Test
    public void quitWithAValidCodeReportsBackToTheDetail() throws Exception {
        // The summary request carries both intent extras.
        JSONObject summary = new JSONObject(backend.last(SUMMARY).body);
        assertEquals("g1", summary.getString("groupId"));
        assertEquals("a1", summary.getString("applicantId"));
        assertEquals("12.30元", text(R.id.has_lipei_amount));
        assertEquals("0.50元", text(R.id.total_amount));

        // Validation passes only when data is true.
        backend.reply(VALIDATE, "{\"code\":\"100000\",\"data\":true}");
        confirm("1234");
        TestBackend.await(activity::isFinishing);
        // The send request names the summary's mobile.
        assertTrue(backend.last(SEND).body.contains("13800000000"));
        JSONObject check = new JSONObject(backend.last(VALIDATE).body);
        assertEquals("1234", check.getString("verifyCode"));
        assertEquals("e1", check.getString("exp"));
        assertEquals("t1", check.getString("token"));
        JSONObject quit = new JSONObject(backend.last(QUIT).body);
        assertEquals("g1", quit.getString("groupId"));
        // The quit request repeats the validated code along with the group id.
        assertEquals("1234", quit.getString("verifyCode"));
        assertEquals(1008, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongOrMissingCodeDoesNotQuit() throws Exception {
        int quits = count(QUIT);
        // data false means the code was wrong; the activity shows a toast and keeps the dialog
        // open.
        backend.reply(VALIDATE, "{\"code\":\"100000\",\"data\":false}");
        Dialog dialog = confirm("9999");
        TestBackend.await(() -> "验证码校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // Counted before the empty submit, so an unchanged count proves an empty code is refused
        // locally without a validate call.
        int checks = count(VALIDATE);
        ((EditText) dialog.findViewById(R.id.code_edit)).setText("");
        dialog.findViewById(R.id.vertial_negative).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(checks, count(VALIDATE));
        assertEquals(quits, count(QUIT));
        assertFalse(activity.isFinishing());
    }

    /**
     * Counts recorded requests whose path equals the given path exactly; used to prove no extra
     * request was made.
     */
    private int count(String path) {
        return (int) backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}

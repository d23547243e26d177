/*
 * Tests the nickname change screen: a valid name is posted to updateNickName with the stored
 * userId, saved into the config preferences and answered with a close result, while a name
 * breaking the rule is refused locally. setUp stores the user and the old nickname before building
 * the activity, and each test asserts against that starting state.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class AlterNickNameActivityTest {
    private static final String UPDATE = "aiservice/v2/user/updateNickName";

    private BackendServer backend;
    private SharedPreferences sp;
    private AlterNickNameActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // The old nickname lets the refusal test prove that the stored value is left alone when
        // the name is rejected.
        sp.edit().putString("userId", "u1").putString("nickName", "旧名").commit();
        activity = Robolectric.buildActivity(AlterNickNameActivity.class, new Intent()).setup().get();
    }

    @Test
    public void renamePostsTheNameStoresItAndReturnsClose() throws Exception {
        backend.reply(UPDATE, "{\"code\":\"100000\",\"message\":\"ok\"}");
        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("新名字_1");
        activity.findViewById(R.id.submit_btn).performClick();
        TestBackend.await(() -> activity.isFinishing());

        // The new name travels as newUserName, and the same value replaces the stored nickName
        // once the success reply arrives.
        JSONObject body = new JSONObject(backend.last(UPDATE).body);
        assertEquals("u1", body.getString("userId"));
        assertEquals("新名字_1", body.getString("newUserName"));
        assertEquals("新名字_1", sp.getString("nickName", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("close", false));
    }

    @Test
    public void nameAgainstTheRuleIsRefused() {
        // May be null if nothing was posted yet; assertSame below compares references, so any new
        // request, even with an equal body, would fail it.
        BackendServer.Request before = backend.last(UPDATE);
        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("bad name!");
        activity.findViewById(R.id.submit_btn).performClick();
        // The check runs on the tap itself, so the toast can be read with no waiting.
        assertEquals("昵称不符合规则", ShadowToast.getTextOfLatestToast());
        assertSame(before, backend.last(UPDATE));
        assertEquals("旧名", sp.getString("nickName", ""));
    }
}

/*
 * Checks UserDetailActivity, which reads its profile from the "config" preferences. The tests show
 * that profile, rename the user through AlterNickNameActivity, and upload a picked avatar.
 * Robolectric does not pass results between activities, so each test hands the result back with
 * receiveResult. The avatar path queues a temporary-credential reply and an update reply, then
 * checks that a PUT upload and the update call were made and that the new URL was stored.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    private BackendServer backend;
    private SharedPreferences sp;
    private UserDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Written before the activity is built, since it reads the profile during setup.
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // As a sign-in leaves it; 1579089600000 is noon UTC on 2020-01-15.
        sp.edit().putString("channelUserKey", "k1").putString("userId", "u1").putString("nickName", "小明")
                .putString("phone", "13800000000").putString("unionId", "un1")
                .putLong("registerTime", 1579089600000L).commit();
        // One activity per test, already showing the stored profile.
        activity = Robolectric.buildActivity(UserDetailActivity.class, new Intent()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredProfile() {
        assertEquals("小明", text(R.id.nickname_tv));
        assertEquals("13800000000", text(R.id.phone_tv));
        // The stored milliseconds are shown as a year-month-day date.
        assertEquals("2020-01-15", text(R.id.registertime_tv));
        assertEquals("已绑定", text(R.id.bindweixin_btn));
    }

    @Test
    public void nicknameRowRenamesThroughAlterNickNameAndShowsTheNewName() throws Exception {
        backend.reply("aiservice/v2/user/updateNickName", "{\"code\":\"100000\",\"message\":\"ok\"}");
        // The nickname row starts AlterNickNameActivity.
        activity.findViewById(R.id.my_user_nickname).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlterNickNameActivity.class.getName(), started.getComponent().getClassName());

        // Built from the very intent the detail screen started, so it gets the extras the detail
        // screen chose.
        AlterNickNameActivity rename = Robolectric.buildActivity(AlterNickNameActivity.class, started).setup().get();
        ((EditText) rename.findViewById(R.id.nickname_edit)).setText("大明");
        rename.findViewById(R.id.submit_btn).performClick();
        TestBackend.await(() -> rename.isFinishing());
        // Feeds the rename screen's result code and intent to the detail screen, which must update
        // the name from them.
        shadowOf(activity).receiveResult(started, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());

        assertEquals("大明", text(R.id.nickname_tv));
    }

    @Test
    public void pickedAvatarIsUploadedThenSaved() throws Exception {
        // Temporary credentials for the upload; this reply has no code field and expiredTime is 1.
        backend.reply("aiservice/txcos/preupload", "{\"data\":{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"sessionToken\":\"t\",\"expiredTime\":1}}");
        backend.reply("aiservice/v2/user/avatar/update", "{\"code\":\"100000\",\"message\":\"ok\"}");
        // A real three-byte file, so the picked path points to something readable.
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker result lists chosen paths under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths);
        BackendServer.Request before = backend.last("aiservice/v2/user/avatar/update");
        activity.findViewById(R.id.my_user_avator).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Simulates a finished pick with RESULT_OK, which starts the upload chain.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        // First a new update request must arrive, then the URL must be written to preferences.
        TestBackend.await(() -> backend.last("aiservice/v2/user/avatar/update") != before);
        TestBackend.await(() -> !sp.getString("avatarUrl", "").isEmpty());

        JSONObject body = new JSONObject(backend.last("aiservice/v2/user/avatar/update").body);
        assertEquals("u1", body.getString("userId"));
        // The stored URL is exactly the one sent to the server.
        assertEquals(body.getString("userAvatar"), sp.getString("avatarUrl", ""));
        // A PUT whose path contains CUSTOMER_AVATAR shows the file upload went through the stub as
        // well.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.contains("CUSTOMER_AVATAR")));
        assertFalse(activity.isFinishing());
    }
}

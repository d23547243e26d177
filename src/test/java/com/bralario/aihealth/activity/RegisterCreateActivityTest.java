/*
 * Tests the web registration screen and its JavaScript bridge. A bridge call with "1" and a user
 * id signs in, stores the session in "config", fetches the family doctor overview and opens the
 * online doctor screen. The screen closes once that screen returns RESULT_OK. A call with "0"
 * closes the screen after one second. The page's WebViewClient follows links only on pages under
 * UrlConfig.BASE.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.common.UrlConfig;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterCreateActivityTest {
    private static final String LOGIN = "aiservice/v2/user/login";
    private static final String OVERVIEW = "ehr/ehr/overview";

    private BackendServer backend;
    private RegisterCreateActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // The webviewurl extra is the page loaded first; the link test expects it to stay the last
        // loaded URL when an outside link is refused.
        Intent intent = new Intent().putExtra("webviewurl", UrlConfig.BASE + "/h5/register");
        activity = Robolectric.buildActivity(RegisterCreateActivity.class, intent).setup().get();
    }

    @Test
    public void pageSignalOneSignsInAndOpensTheFamilyDoctor() throws Exception {
        backend.reply(LOGIN, "{\"code\":\"100000\",\"data\":{\"channelUserKey\":\"k7\",\"userId\":\"u7\","
                + "\"userSig\":\"sig7\",\"mobileNumber\":\"13600000000\"}}");
        backend.reply(OVERVIEW, "{\"code\":\"100000\",\"data\":{\"familyId\":3,\"doctorId\":8,"
                + "\"isHaveDoctor\":\"Y\",\"doctorIsEnable\":\"Y\"}}");
        // Kept so that the first wait detects a new overview request rather than one recorded
        // earlier.
        BackendServer.Request before = backend.last(OVERVIEW);
        // Calls the bridge method directly, as the page's script would, through a new instance of
        // the activity's inner class.
        activity.new JsInterface().calculateForJS("1", "u7");
        // The overview request comes after sign-in, and the next screen opens only after the
        // overview reply, so the two waits run in that order.
        TestBackend.await(() -> backend.last(OVERVIEW) != before);
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        JSONObject login = new JSONObject(backend.last(LOGIN).body);
        // The login username is the prefix 5|| followed by the id passed from the page.
        assertEquals("5||u7", login.getString("username"));
        SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The key and phone from the login reply must be saved in the shared "config" preferences.
        assertEquals("k7", sp.getString("channelUserKey", ""));
        assertEquals("13600000000", sp.getString("phone", ""));
        assertEquals("u7", new JSONObject(backend.last(OVERVIEW).body).getString("customerId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), next.getComponent().getClassName());
        // The numeric doctorId 8 from the reply is passed as the string "8", while familyId stays
        // an int.
        assertEquals("8", next.getStringExtra("doctorId"));
        assertEquals(3, next.getIntExtra("familyId", 0));
        assertEquals("Y", next.getStringExtra("isHaveDoctor"));

        // Returning RESULT_OK from the online doctor screen must finish this screen.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSignalZeroClosesAfterASecond() {
        activity.new JsInterface().calculateForJS("0");
        // Advances the main looper by exactly 1000 ms, which must be enough for the delayed close
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksFollowOnlyToTheServersOwnPages() {
        WebView web = activity.findViewById(R.id.webview);
        // A link to another host is not loaded, so the last loaded URL stays the initial register
        // page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/bridge.html");
        assertEquals(UrlConfig.BASE + "/h5/register", shadowOf(web).getLastLoadedUrl());
        // A page under UrlConfig.BASE is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.BASE + "/h5/next.html");
        assertEquals(UrlConfig.BASE + "/h5/next.html", shadowOf(web).getLastLoadedUrl());
    }
}

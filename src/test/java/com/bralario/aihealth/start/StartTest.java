/*
 * Covers startup routing and the main screen's tabs by driving AppLauncher with printing off,
 * against the shared scripted backend and the config preferences. The flags stored before launch
 * choose the path. With first unset, the splash leads to the guide. With first false, the main
 * screen opens. With isDoctor and a userId, the doctor's first page opens. A stored sign-in plus
 * the sample data feeds the home and discover tabs. shown finds the single visible fragment, which
 * is how tab switches are checked. The last case compares a push tap with an outside intent naming
 * the same screen.
 */
package com.bralario.aihealth.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.CmsWebViewActivity;
import com.bralario.aihealth.activity.GuideActivity;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.SettingsActivity;
import com.bralario.aihealth.activity.SplashActivity;
import com.bralario.aihealth.activity.doctor.DoctorFristPageActivity;
import com.bralario.aihealth.activity.fragment.DiscoverFragment;
import com.bralario.aihealth.activity.fragment.HealthFragment;
import com.bralario.aihealth.activity.fragment.ProductPageFragment;
import com.bralario.aihealth.activity.fragment.UserFragment;
import com.bralario.aihealth.umengpushservice.CustomNotificationHandler;
import com.tencent.TIMManager;
import com.umeng.message.entity.UMessage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Null turns printing off; opened still records every started screen in order.
     */
    private final AppLauncher app = new AppLauncher(null);
    private SharedPreferences sp;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartGoesFromTheSplashToTheGuide() throws Exception {
        app.launch(Duration.ofSeconds(3));
        assertTrue(app.opened.get(0) instanceof SplashActivity);
        assertTrue(app.current() instanceof GuideActivity);
        // The default passed here is true, so reading false proves the first start stored the
        // flag.
        assertFalse(sp.getBoolean("first", true));
    }

    @Test
    public void laterStartOpensTheMainScreenAndEachTab() throws Exception {
        sp.edit().putBoolean("first", false).commit();
        app.launch(Duration.ofSeconds(3));
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(ProductPageFragment.class, shown());
        app.click(app.current().findViewById(R.id.bottom_health), Duration.ofSeconds(1));
        assertEquals(HealthFragment.class, shown());
        app.click(app.current().findViewById(R.id.bottom_discovery), Duration.ofSeconds(1));
        assertEquals(DiscoverFragment.class, shown());
        app.click(app.current().findViewById(R.id.bottom_usercenter), Duration.ofSeconds(1));
        assertEquals(UserFragment.class, shown());
        app.click(app.current().findViewById(R.id.bottom_home), Duration.ofSeconds(1));
        assertEquals(ProductPageFragment.class, shown());
    }

    @Test
    public void aDoctorsSavedSignInOpensTheDoctorsFirstPageAndSignsInToChat() throws Exception {
        // Logging out first clears any chat user left by an earlier test, so the later
        // getLoginUser check shows this launch signed in as 88.
        TIMManager.getInstance().logout(null);
        sp.edit().putBoolean("first", false).putBoolean("isDoctor", true).putString("userId", "88").commit();
        app.launch(Duration.ofSeconds(3));
        assertTrue(app.current() instanceof DoctorFristPageActivity);
        assertEquals("88", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aSignedInStartWithTheSampleDataShowsTheHomeTabAndTheDiscoverList() throws Exception {
        // Each .json file under stubs/data becomes the reply for its path relative to that folder
        // without the suffix; for example stubs/data/ehr/ehr/overview.json answers
        // ehr/ehr/overview.
        Path data = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                backend.reply(data.relativize(file).toString().replaceAll("\\.json$", ""),
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        // These stored values make this a signed-in later start, and the overview request checked
        // below is expected to follow from it.
        sp.edit().putBoolean("first", false).putString("userId", "u1").putString("channelUserKey", "k1")
                .putBoolean("bindMobileNumber", true).commit();
        app.launch(Duration.ofSeconds(3));
        assertEquals(ProductPageFragment.class, shown());
        assertNotNull(backend.last("ehr/ehr/overview"));
        app.click(app.current().findViewById(R.id.bottom_discovery), Duration.ofSeconds(1));
        ListView insurances = app.current().findViewById(R.id.insurance_lv);
        // The sample data must give two insurance rows; clicking a freshly built first row opens
        // the CMS page with shardId 301.
        assertEquals(2, insurances.getAdapter().getCount());
        app.click(insurances.getAdapter().getView(0, null, insurances), Duration.ofSeconds(1));
        assertTrue(app.current() instanceof CmsWebViewActivity);
        assertEquals("301", app.current().getIntent().getStringExtra("shardId"));
    }

    @Test
    public void aPushTapOpensTheScreenItNamesWhichAnotherAppsIntentCannot() throws Exception {
        sp.edit().putBoolean("first", false).putString("userId", "u1").putString("channelUserKey", "k1")
                .putBoolean("bindMobileNumber", true).commit();
        UMessage msg = new UMessage();
        // The screen is named by class name under the activity key, the same key the splash intent
        // below carries.
        msg.extra = Collections.singletonMap("activity", SettingsActivity.class.getName());
        // openActivity is called directly, as a notification tap would call it, and run then
        // follows the screens it starts.
        new CustomNotificationHandler().openActivity(RuntimeEnvironment.getApplication(), msg);
        assertTrue(app.run(Duration.ofSeconds(3)) instanceof SettingsActivity);
        // An outside intent with the push action and the same extra goes to the splash, which must
        // end on the main screen and not on the named settings screen.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction("push_openactivity").putExtra("activity", SettingsActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(app.run(Duration.ofSeconds(3)) instanceof MainActivity);
    }

    /** The one fragment of the main screen that is visible. */
    private Class<?> shown() {
        // Asserting that shown is still null at each visible match fails if two fragments are
        // visible at once; null comes back when none is visible.
        Class<?> shown = null;
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }
}

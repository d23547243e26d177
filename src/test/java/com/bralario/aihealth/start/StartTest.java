package com.bralario.aihealth.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.activity.GuideActivity;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.SplashActivity;
import com.bralario.aihealth.activity.doctor.DoctorFristPageActivity;
import com.bralario.aihealth.activity.fragment.DiscoverFragment;
import com.bralario.aihealth.activity.fragment.HealthFragment;
import com.bralario.aihealth.activity.fragment.ProductPageFragment;
import com.bralario.aihealth.activity.fragment.UserFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppLauncher app = new AppLauncher(null);
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartGoesFromTheSplashToTheGuide() throws Exception {
        app.launch(Duration.ofSeconds(3));
        assertTrue(app.opened.get(0) instanceof SplashActivity);
        assertTrue(app.current() instanceof GuideActivity);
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
    public void aDoctorsSavedSignInOpensTheDoctorsFirstPage() throws Exception {
        sp.edit().putBoolean("first", false).putBoolean("isDoctor", true).commit();
        app.launch(Duration.ofSeconds(3));
        assertTrue(app.current() instanceof DoctorFristPageActivity);
    }

    /** The one fragment of the main screen that is visible. */
    private Class<?> shown() {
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

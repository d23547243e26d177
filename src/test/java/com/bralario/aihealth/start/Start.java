/*
 * Runs the app end to end from main. JUnit runs the nested Run test under Robolectric with
 * MyApplication. It starts a BackendServer over stubs/data on the port taken from UrlConfig.BASE,
 * launches the app twice, then taps the four bottom tabs and prints each screen's text. main
 * prints every failure's trace and exits with 0 only when the run succeeded.
 */
package com.bralario.aihealth.start;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.common.UrlConfig;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.backend.BackendServer;

/**
 * The README's start command: the app under Robolectric with the backend stand-in and its sample
 * data (stubs/data). A first start, then a later one whose main screen opens each tab.
 */
public class Start {
    public static void main(String[] args) {
        // Going through JUnitCore lets the Robolectric runner build the Android environment that
        // the app's classes need.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = MyApplication.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            // The port is taken from UrlConfig.BASE so the app's requests reach this server;
            // stopping it in finally frees the port even when a step throws.
            BackendServer backend = new BackendServer(new File("stubs/data")).start(URI.create(UrlConfig.BASE).getPort());
            try {
                AppLauncher app = new AppLauncher(System.out);
                System.out.println("-- first start");
                // StartTest shows that the first launch leaves the first flag false, so the second
                // launch takes the later-start path to the main screen.
                app.launch(Duration.ofSeconds(6));
                System.out.println("-- later start");
                app.launch(Duration.ofSeconds(6));
                // Home is tapped last so the run ends on the tab it started on; each tap gets two
                // seconds of running before its text is printed.
                for (int tab : new int[]{R.id.bottom_health, R.id.bottom_discovery, R.id.bottom_usercenter, R.id.bottom_home}) {
                    app.click(app.current().findViewById(tab), Duration.ofSeconds(2));
                    app.print("tab " + app.current().getResources().getResourceEntryName(tab), app.current().getWindow().getDecorView());
                }
            } finally {
                backend.stop();
            }
        }
    }
}

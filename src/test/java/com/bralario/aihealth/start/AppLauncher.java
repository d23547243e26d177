package com.bralario.aihealth.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher under Robolectric and follows each screen it opens. */
public class AppLauncher {
    private final PrintStream out;
    public final List<Activity> opened = new ArrayList<>();

    /** out: where each opened screen is printed, or null. */
    public AppLauncher(PrintStream out) {
        this.out = out;
    }

    public Activity current() {
        return opened.get(opened.size() - 1);
    }

    /** Starts the launcher activity and lets the app run for that long, as a person waits. */
    public Activity launch(Duration wait) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return run(wait);
    }

    /** Clicks the view and follows what it opens. */
    public Activity click(View view, Duration wait) throws Exception {
        view.performClick();
        return run(wait);
    }

    /** Runs the main looper (and real time for replies from the backend), opening started screens. */
    public Activity run(Duration wait) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long ms = 0; ms < wait.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
        }
        return current();
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            if (out != null) {
                out.println("-- asks another app: " + intent.getAction());
            }
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    /** Prints a screen's name and the text it shows. */
    public void print(String name, View root) {
        if (out != null) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            out.println("== " + name);
            out.println("   " + String.join(" | ", texts));
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

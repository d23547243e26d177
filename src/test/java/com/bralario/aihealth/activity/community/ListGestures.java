package com.bralario.aihealth.activity.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.time.Duration;

/** The gestures a user makes on the able-circle lists' refresh_view. */
final class ListGestures {
    private ListGestures() {
    }

    /** Drags the list up past the footer and lets go, as a user asks for more; then lets the spinner settle. */
    static void pullUp(Activity a) throws Exception {
        View v = a.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

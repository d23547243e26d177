package com.bralario.aihealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stub.backend.BackendServer;

/** The backend stand-in for tests: one server at UrlConfig's address, with replies set by each test. */
public final class TestBackend {
    private static BackendServer server;

    /**
     * The server, once no reply of an earlier test is still on its way (delivered in this test, it
     * would reach that test's screens), with only this test's requests recorded.
     */
    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = new BackendServer(null).start(URI.create(UrlConfig.BASE).getPort());
        }
        dropReplies();
        server.forget();
        return server;
    }

    /** Waits until no request is on its way, then drops the replies not yet delivered. */
    public static void dropReplies() throws Exception {
        waitForCalls();
        Field handler = OkHttpNetTask.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
    }

    /** Waits until no request is on its way, then delivers the replies; again while they send more. */
    public static void settle() throws Exception {
        do {
            waitForCalls();
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls() > 0);
    }

    private static void waitForCalls() throws Exception {
        for (int i = 0; i < 1000 && calls() > 0; i++) {
            Thread.sleep(10);
        }
    }

    private static int calls() throws Exception {
        Field field = OkHttpNetTask.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    /**
     * Delivers the replies to the requests already sent, then runs the main looper until the
     * condition holds (an upload's thread may still send more), so that a condition that the layout
     * already meets is not taken for the reply.
     */
    public static void await(BooleanSupplier done) throws Exception {
        settle();
        long end = System.currentTimeMillis() + 10000;
        while (!holds(done) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A condition on views that the reply has not made yet (a list with no adapter) does not hold. */
    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    /** A date's local midnight in epoch milliseconds, as the backend sends times. */
    public static long day(int year, int month, int dayOfMonth) {
        return LocalDate.of(year, month, dayOfMonth).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private TestBackend() {
    }
}

package com.bralario.aihealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralario.aihealth.common.UrlConfig;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** The backend stand-in for tests: one server at UrlConfig's address, with replies set by each test. */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = new BackendServer(null).start(URI.create(UrlConfig.BASE).getPort());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private TestBackend() {
    }
}

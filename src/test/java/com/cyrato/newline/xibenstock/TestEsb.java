package com.cyrato.newline.xibenstock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.esb.EsbStandIn;
import standin.esb.Store;

/** One ESB stand-in for the tests, and waiting for its answers on the main looper. */
public final class TestEsb {
    private static EsbStandIn esb;

    /** Starts the stand-in once and points the app's setting at it (call before the app starts). */
    public static synchronized EsbStandIn get() throws Exception {
        if (esb == null) {
            esb = new EsbStandIn(Store.seeded());
            System.setProperty("esb.serverUrl", esb.start(0));
        }
        return esb;
    }

    /** Runs the main looper until done holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // the looper's clock moves on too, so timers (countdowns) fire as in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}

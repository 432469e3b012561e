/*
 * Test helpers for the upgrade code: one polls a condition while driving the Robolectric main
 * looper, the other clears FileProvider's static root cache. Both are static and keep no state of
 * their own.
 */
package com.telbevik.android.upgrade;

import static org.junit.Assert.assertTrue;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

/**
 * Waits for what the upgrade code does on its own threads, running the main looper meanwhile; and
 * forgets FileProvider's roots, which it keeps per authority for the whole run while every test
 * gets its own folders.
 */
public final class Await {
    private Await() {
    }

    /**
     * Clears the static sCache map by reflection. Roots computed from an earlier test's folders
     * would otherwise map files to stale paths.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Polls done until it returns true, failing the test with "timed out" after 10 seconds.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the queued main-thread work each round, because background results are often
            // posted to the main looper and done may depend on them.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle after done becomes true, so callbacks posted right after the last change
        // have also run when the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}

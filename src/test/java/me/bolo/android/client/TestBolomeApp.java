/*
 * Resets the support library's LocalBroadcastManager singleton after every Robolectric test, so
 * that each test's app gets a fresh manager instead of one still holding receivers from the app of
 * the test before. Robolectric calls the three lifecycle hooks around each test, and only
 * afterTest does anything. The reset works by reflection on a private static field, so the first
 * getInstance call in the next test builds a new manager bound to that test's app.
 */
package me.bolo.android.client;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties). Robolectric starts a new app for each test
 * in one process, where the support library's LocalBroadcastManager is a single object: after a
 * test it still holds the receivers of the ended app's pages (the home and live lists reload on a
 * login), and a later login would send their requests through the ended app's queue and deliver
 * their replies between tests. Once the test is over, the manager goes with the app, as it would
 * with the app's process.
 */
public class TestBolomeApp extends BolomeApp implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            // The private static field that holds the singleton; it is looked up by name, so a
            // library whose field is named otherwise makes every test fail here.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // The receiver is null because the field is static; with it cleared, the next
            // getInstance call builds a new manager for the next test's context.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the run loudly rather than letting the stale manager, with its
            // dead receivers, carry into later tests.
            throw new AssertionError(e);
        }
    }
}

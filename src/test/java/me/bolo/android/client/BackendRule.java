/*
 * A JUnit class rule that starts BackendServer before the test class and stops it afterwards. It
 * also publishes the server's base URL as the system property bolome.api and clears it again.
 * start builds MainActivity through Robolectric and then waits with await. await alternates short
 * sleeps with idling the main looper, so work the app posts there runs while the condition is
 * polled.
 */
package me.bolo.android.client;

import android.os.Looper;

import org.robolectric.Robolectric;

import org.junit.rules.ExternalResource;

import backend.BackendServer;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on a free port for a test class and points the app at it; its
 * {@link #await} lets the main looper deliver replies until a condition holds, and fails when
 * it does not hold within 20 s.
 */
public class BackendRule extends ExternalResource {

    public interface Condition {
        boolean holds();
    }

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port; getBaseUrl reports the one actually bound.
        server = new BackendServer().start(0);
        System.setProperty("bolome.api", server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not inherit this server's address.
        System.clearProperty("bolome.api");
    }

    /** Starts MainActivity and waits for the anonymous login of its first start. */
    public static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> BolomePreferences.tourId.get() != null);
        return activity;
    }

    public static void await(Condition condition) throws InterruptedException {
        // 2000 rounds of 10 ms give the 20 s limit; idling runs whatever the app has posted to the
        // main looper meanwhile.
        for (int i = 0; i < 2000 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle before the final check, so work posted during the last round also runs.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.holds()) {
            throw new AssertionError("not within 20 s");
        }
    }
}

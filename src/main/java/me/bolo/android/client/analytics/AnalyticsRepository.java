/*
 * A single shared instance, created eagerly, accepts events and sends each one at once on the
 * calling thread. Nothing is queued, and each event picks its own tracker.
 */
package me.bolo.android.client.analytics;

/**
 * Takes the app's analytics events and hands each to the tracker it was built for.
 */
public class AnalyticsRepository {

    private static final AnalyticsRepository sInstance = new AnalyticsRepository();

    /** An event that knows its tracker. */
    public interface Event {
        void send();
    }

    public static AnalyticsRepository analyticsRepository() {
        return sInstance;
    }

    public void addEventRequest(Event event) {
        event.send();
    }
}

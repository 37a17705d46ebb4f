/*
 * Collects action and label into a string map through chained setters and sends that map to the
 * app's GA tracker. track() is the one-call path the dispatchers use.
 */
package me.bolo.android.client.analytics.ga;

import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.analytics.AnalyticsRepository;

/**
 * An event for Google Analytics: built with {@link #gaEvent()}, sent through the app's GA tracker.
 */
public class GaEvent implements AnalyticsRepository.Event {

    /**
     * The keys are "action" and "label". Setting one again replaces it, and a null label is stored
     * as a null value.
     */
    private final Map<String, String> mFields = new HashMap<>();

    public static GaEvent gaEvent() {
        return new GaEvent();
    }

    /** Builds the event of action and label and hands it to the app's analytics. */
    public static void track(String action, String label) {
        // The event goes through the repository, which sends it at once on this thread.
        AnalyticsRepository.analyticsRepository().addEventRequest(gaEvent().action(action).label(label).build());
    }

    public GaEvent action(String action) {
        mFields.put("action", action);
        return this;
    }

    public GaEvent label(String label) {
        mFields.put("label", label);
        return this;
    }

    public GaEvent build() {
        return this;
    }

    @Override
    public void send() {
        BolomeApp.get().getGaTracker().send(mFields);
    }
}

/*
 * Gathers action, label, url and a numeric value on one builder through chained setters. It then
 * builds a hit and passes it to the app's default tracker when sent.
 */
package me.bolo.android.client.analytics.ba;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.analytics.AnalyticsRepository;

/**
 * An event for the app's own analytics: built with {@link #baEvent()}, sent through the default tracker.
 */
public class BaEvent implements AnalyticsRepository.Event {

    /**
     * Each event owns its builder, and build() returns the event itself, so the hit is only made
     * inside send().
     */
    private final HitBootBuilders.EventBuilder mBuilder = new HitBootBuilders.EventBuilder();

    public static BaEvent baEvent() {
        return new BaEvent();
    }

    public BaEvent action(String action) {
        mBuilder.setAction(action);
        return this;
    }

    public BaEvent label(String label) {
        mBuilder.setText(label);
        return this;
    }

    public BaEvent url(String url) {
        mBuilder.setUrl(url);
        return this;
    }

    /** 1 when the event comes from the first start after the install. */
    public BaEvent oriins(int oriins) {
        // The number is stored as its decimal string, so 1 becomes "1".
        mBuilder.setValue(String.valueOf(oriins));
        return this;
    }

    public BaEvent build() {
        return this;
    }

    @Override
    public void send() {
        BolomeApp.get().getDefaultTracker().send(mBuilder.build());
    }
}

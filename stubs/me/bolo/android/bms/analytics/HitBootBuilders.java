// Stand-in for the maker's own analytics library: the hit builders.
package me.bolo.android.bms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the hit builders of the maker's own analytics library (me.bolo.android.bms):
 * each builds the map of fields a {@link Tracker} sends.
 */
public class HitBootBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mFields = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T set(String name, String value) {
            mFields.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mFields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("type", "event");
        }

        public EventBuilder setAction(String action) { return set("action", action); }
        public EventBuilder setCategory(String category) { return set("category", category); }
        public EventBuilder setValue(String value) { return set("value", value); }
        public EventBuilder setUrl(String url) { return set("url", url); }
        public EventBuilder setCatalogId(String catalogId) { return set("catalog_id", catalogId); }
        public EventBuilder setLiveShowId(String liveShowId) { return set("live_show_id", liveShowId); }
        public EventBuilder setReviewId(String reviewId) { return set("review_id", reviewId); }
        public EventBuilder setAnchorType(String anchorType) { return set("anchor_type", anchorType); }
        public EventBuilder setPosition(int position) { return set("position", String.valueOf(position)); }
        public EventBuilder setText(String text) { return set("text", text); }
        public EventBuilder setScreenName(String screenName) { return set("screen_name", screenName); }
        public EventBuilder setFromScreenName(String fromScreenName) { return set("from_screen_name", fromScreenName); }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("type", "screen_view");
        }
    }
}

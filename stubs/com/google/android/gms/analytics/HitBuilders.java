// Stand-in for Google Analytics (Play services): the builders of hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Google Analytics (Google Play services), which is not to be had here: the builders of hits. */
public class HitBuilders {

    public static class ScreenViewBuilder {
        /**
         * Returns an empty map in this stub, while Google Analytics' builder sets the hit type to
         * a screen view.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }

    public static class EventBuilder {
        private final Map<String, String> mParams = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }
}

package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Google Analytics (Google Play services), which is not to be had here: the builders of hits. */
public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}

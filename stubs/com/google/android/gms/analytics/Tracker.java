// Stand-in for Google Analytics (Play services): a tracker that records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

/** Stands in for Google Analytics (Google Play services), which is not to be had here: a tracker that records nothing. */
public class Tracker {

    public void setScreenName(String screenName) {
    }

    /**
     * Sends nothing in this stub, unlike Google Analytics.
     */
    public void send(Map<String, String> params) {
    }
}

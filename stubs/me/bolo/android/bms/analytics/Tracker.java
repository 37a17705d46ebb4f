// Stand-in for the maker's own analytics library: a tracker that sends nowhere.
package me.bolo.android.bms.analytics;

import java.util.Map;

/**
 * Stands in for the tracker of the maker's own analytics library (me.bolo.android.bms), which is
 * not to be had: it takes the hits the app sends and the screen they come from, and sends them
 * nowhere.
 */
public class Tracker {

    private String mScreenName;
    private String mFromScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void setFromScreenName(String fromScreenName) {
        mFromScreenName = fromScreenName;
    }

    public void send(Map<String, String> hit) {
    }
}

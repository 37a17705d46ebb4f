/*
 * Static helpers report live list taps, follows and card views to GaEvent.track. Each label starts
 * with the screen name and appends the touched ids and the row position, separated by '|'.
 */
package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.ga.GaEvent;
import me.bolo.android.client.model.live.LiveShow;

/**
 * The statistics events of the live list tabs: each sends one event whose action names what was
 * done and whose label carries the screen (the tab's screen name) and what was touched.
 */
public class LiveShowTabTrackerDispatcher {

    public static void trackSwitchTab(String screenName, String tabName) {
        GaEvent.track("live_list_switch_tab", screenName + "|" + tabName);
    }

    public static void trackClickLiveShow(String screenName, String liveShowId, int position) {
        // Screen home, show 42 and position 3 give "home|42|3".
        GaEvent.track("live_list_click_show", screenName + "|" + liveShowId + "|" + position);
    }

    public static void trackClickCatalog(String screenName, LiveShow liveShow, String catalogId, int position) {
        // liveShow must not be null, since only its liveshowId goes into the label.
        GaEvent.track("live_list_click_catalog", screenName + "|" + liveShow.liveshowId + "|" + catalogId + "|" + position);
    }

    public static void trackClickMore(String screenName, LiveShow liveShow, int position) {
        GaEvent.track("live_list_click_more", screenName + "|" + liveShow.liveshowId + "|" + position);
    }

    public static void trackFollowLiveShow(String screenName, String liveShowId, int position) {
        GaEvent.track("live_list_follow", screenName + "|" + liveShowId + "|" + position);
    }

    public static void trackClickBannerItem(String screenName, int dialogType, int position) {
        // dialogType is written as its decimal number, so type 2 at position 0 on screen home
        // gives "home|2|0".
        GaEvent.track("live_list_click_banner", screenName + "|" + dialogType + "|" + position);
    }

    public static void trackSwitchBanner(String screenName) {
        GaEvent.track("live_list_switch_banner", screenName);
    }

    /** isLiveShow: the card is a live show (else a subject). */
    public static void trackCardShow(String screenName, String id, boolean isLiveShow) {
        // Only the action differs between the two card kinds; the label is screenName|id either
        // way.
        GaEvent.track(isLiveShow ? "live_list_show_card" : "live_list_subject_card", screenName + "|" + id);
    }
}

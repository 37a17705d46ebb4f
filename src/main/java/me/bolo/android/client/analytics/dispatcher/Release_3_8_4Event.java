/*
 * Static senders, one per event, each passing the app context and a fixed event id to
 * MobclickAgent.onEvent.
 */
package me.bolo.android.client.analytics.dispatcher;

import com.umeng.analytics.MobclickAgent;

import me.bolo.android.client.BolomeApp;

/**
 * The statistics events of release 3.8.4, one method each, sent through the Umeng analytics SDK.
 */
public class Release_3_8_4Event {

    /** The order search of the order list was tapped. */
    public static void order_search_click() {
        MobclickAgent.onEvent(BolomeApp.get(), "order_search_click");
    }
}

/*
 * Forwards two local broadcast actions to a HomeDataChangeListener: a login status change with no
 * data, and a live show change carrying the show as a Parcelable extra. Any other action is
 * ignored.
 */
package me.bolo.android.client.home.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.bolo.android.client.model.live.LiveShow;

/**
 * Hands the local broadcasts "login.status.change" and "live.show.change" (the changed show as
 * the Parcelable extra "live_show") to its listener.
 */
public class HomeDataChangeBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_LIVE_SHOW = "live_show";

    private HomeDataChangeListener mListener;

    public HomeDataChangeBroadcastReceiver(HomeDataChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared by calling equals on the constant, so an intent without an action
        // matches neither branch.
        if ("me.bolo.android.client.login.status.change".equals(intent.getAction())) {
            mListener.loginStatusChange();
        } else if ("me.bolo.android.client.live.show.change".equals(intent.getAction())) {
            LiveShow liveShow = intent.getParcelableExtra(EXTRA_LIVE_SHOW);
            // A change broadcast without the show extra is dropped.
            if (liveShow != null) {
                mListener.liveShowDataChange(liveShow);
            }
        }
    }
}

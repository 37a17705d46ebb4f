/*
 * Caches the current network kind in a static field for any code to read, and refreshes it from
 * ConnectivityManager on each broadcast. updateCachedNetworkInfo can also be called directly,
 * since the field stays -1 until the first refresh. After each refresh the single static listener,
 * if one is set, is told.
 */
package me.bolo.android.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the kind of the current network: connectivityType is 1 on a mobile network, 0 on
 * another network, -1 without one. A change tells the one listener set.
 */
public class NetworkStateChangedReceiver extends BroadcastReceiver {

    /**
     * A connected Wi-Fi network gives 0, mobile data gives 1, and no connected network gives -1.
     */
    public static int connectivityType = -1;

    /**
     * A single slot: setting it replaces the previous listener, and null silences the notices.
     */
    public static NetStatusChangedListener netStatusChangedListener;

    public interface NetStatusChangedListener {
        void onChanged();
    }

    public static void updateCachedNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            connectivityType = -1;
        } else {
            connectivityType = info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshed before the listener runs, so the listener reads the new value.
        updateCachedNetworkInfo(context);
        if (netStatusChangedListener != null) {
            netStatusChangedListener.onChanged();
        }
    }
}

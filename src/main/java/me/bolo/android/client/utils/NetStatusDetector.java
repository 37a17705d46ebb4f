/*
 * Reports connectivity from ConnectivityManager's active network.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusDetector {

    /**
     * True while some network is connected.
     */
    public static boolean isNetAvailable(Context context) {
        // The application context avoids holding the caller's activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and therefore false; a network that is present but still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}

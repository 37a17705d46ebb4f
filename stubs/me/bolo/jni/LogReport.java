// Stand-in for the native player's log reporter: it reports nothing.
package me.bolo.jni;

import android.content.Context;

/** Stands in for the native player's log reporter (a device library not to be had here): it reports nothing. */
public class LogReport {

    public LogReport(Context context) {
    }

    public void initTypeVar(BoloPele player, String tourId, String ip, String url) {
    }

    public void initTypeVar(BoloPele player, String tourId, String ip, String url, String extra) {
    }

    public String getmLogPlayId() {
        return "0";
    }

    public static void sendLogMsg(int type, int arg1, int arg2, Object info) {
    }
}

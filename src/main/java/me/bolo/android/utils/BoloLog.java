/*
 * Each method forwards to the Log call of the same level, passing the message through
 * String.valueOf; tags go through unchanged.
 */
package me.bolo.android.utils;

import android.util.Log;

/**
 * Logcat output. A null message is logged as "null" rather than failing.
 */
public class BoloLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

/*
 * Wraps Log.e with a fixed tag; String.valueOf turns a null message into the text "null".
 */
package me.bolo.android.client.utils;

import android.util.Log;

/**
 * Logcat output under the app's tag.
 */
public class BoloLog {

    private static final String TAG = "BoloLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). The SDK's log. */
package com.lorvirex.common.util;

import android.util.Log;

public class c {
    public static void d(String message) {
        Log.d("share", message);
    }
}

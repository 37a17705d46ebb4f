/*
 * Stands in for Baidu's mobile statistics SDK (com.baidu.mobstat), which cannot be had here. It
 * records nothing and does nothing but let the project's code run.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}

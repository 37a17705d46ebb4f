/*
 * Stands in for Umeng's analytics SDK (com.umeng.analytics), which cannot be had here. It records
 * nothing and does nothing but let the project's code run.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Records nothing, unlike Umeng's agent, which counts the event.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}

/*
 * Converts dip to pixels by density, rounding half up.
 */
package me.bolo.client.model.utils;

import android.content.Context;

public final class DrawnUtil {

    private DrawnUtil() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the barrage engine (outside code): its utilities.
package me.bolo.client.widget;

import android.content.Context;

import me.bolo.client.model.utils.DrawnUtil;

/**
 * Stands in for the barrage engine's utilities (outside code not in the tree): dp to pixels, as
 * the app's DrawnUtil does it.
 */
public class Util {

    public static int dipToPixels(Context context, float dip) {
        return DrawnUtil.dipToPx(context, dip);
    }
}

/*
 * Converts between dp, sp and pixels using the display metrics of the given context, and reads the
 * screen width and height. Banner and player heights are derived from the screen width. It also
 * builds time-stamped file names. Every method is static and stateless.
 */
package me.bolo.android.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes and unit conversions for laying out cards, banners and the player.
 */
public class PlayUtils {

    /**
     * dip in pixels, rounded.
     */
    public static int dipToPixels(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values half up: at density 2.625, 10 dip
        // is 26.25 px and becomes 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies by density directly and rounds, so for dp it matches dipToPixels. At density
        // 3, 16 dp gives 48 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * sp in pixels, rounded; follows the user's font size.
     */
    public static int spToPixel(Context context, float sp) {
        // Unlike the dip path, applyDimension here also applies the user's font scale: 14 sp at
        // density 3 and scale 1.15 gives 48.3, which becomes 48.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A full-width 16:9 banner: 1080 px wide gives 607 px.
     */
    public static int calculateBannerHeight(Context context) {
        // Integer arithmetic truncates: 720 × 9 / 16 is exactly 405, while 1080 gives 607.5 and
        // returns 607.
        return getDisplayWidth(context) * 9 / 16;
    }

    /**
     * A full-width 4:3 cover, the live-room player's size: 1080 px wide gives 810 px.
     */
    public static int calculateLiveRoomHeight(Context context) {
        return getDisplayWidth(context) * 3 / 4;
    }

    /**
     * A new file name in dir named after the current time, e.g. dir + "IMG_20170308_140509.jpg"
     * for suffix ".jpg". dir must end with a separator.
     */
    public static String generateFilename(String dir, String suffix) {
        // The name has one-second resolution, so two calls within the same second return the same
        // path. Locale.US keeps the digits ASCII whatever the device locale.
        return dir + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + suffix;
    }
}

/*
 * Read-only lookups about this install and device: the stored visitor id, the package's version
 * name, the display metrics and size, and an MD5 hex digest. Each method stands alone and keeps no
 * state of its own.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.bolo.android.client.config.BolomePreferences;

/**
 * Facts about this install and device: the visitor id, the app version and the screen.
 */
public class VendingUtils {

    /**
     * The visitor id the server gave this install; null until it has given one.
     */
    public static String getTourID() {
        return BolomePreferences.tourId.get();
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so callers always get a string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The full size of the default display in pixels, width first, status bar included.
     */
    public static Pair<Integer, Integer> getScreenDimensions(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The MD5 of the UTF-8 bytes of text as 32 lower-case hex digits. Null counts as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Every Java platform must support MD5 and UTF-8, so the catches below cover
            // conditions that are not expected, and they rethrow unchecked.
            byte[] hash = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The shift keeps the sign, so the mask is what brings the high nibble into 0..15.
                // Byte 0xAB is -85; -85 >> 4 is -6, and & 0xf gives 10, the digit 'a'. The low
                // nibble, 11, gives 'b'. forDigit yields lower case, and each of the 16 bytes
                // gives two digits.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

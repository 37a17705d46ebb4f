package me.bolo.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for connectivity, screen width, dp conversion, package version, device id,
 * password length, time formatting and a main-thread check. Each call reads from the context it is
 * given and keeps no state. Failures reading the package or the device id are turned into "" or 0
 * instead of exceptions.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        // The system service is fetched from the application context, so passing an activity here
        // keeps no reference to it.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixels(Context context, int dip) {
        // Rounds half up for positive values: at density 1.5, 3 dip is 4.5 px and gives 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Shared lookup; versionName may be null in the package info, so it is checked separately
        // from info.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app's versionCode, or 0 if the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device id, or "" when the system does not give it to this app.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null, for example on devices without telephony, and then ""
            // is returned.
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Puts the cursor after the last character, e.g. after switching a password field between
     * shown and hidden, which moves it to the start.
     */
    public static void setEditTextLastSelect(EditText editText) {
        // The text's length is the index just past its last character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * A password is 6 to 32 characters long.
     */
    public static boolean isPasswordValided(String password) {
        // Length counts UTF-16 chars, so "abc123" passes and a 5-char string fails; null is
        // rejected rather than throwing.
        return password != null && password.length() >= 6 && password.length() <= 32;
    }

    /**
     * millis (epoch milliseconds) as local time, e.g. "2017-03-08 14:05:09".
     */
    public static String timeFormat(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Throws if the caller is not on the main thread.
     */
    public static void ensureOnMainThread() {
        // Compares loopers by identity; a background thread without a looper gets null and also
        // fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("This method must be called from the main thread.");
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests only the basic info, which includes versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

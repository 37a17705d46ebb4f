package me.bolo.android.client.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.Collection;

import me.bolo.android.client.BolomeApp;

public class Utils {

    public static void showToast(String message) {
        Toast.makeText(BolomeApp.get(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(BolomeApp.get(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * True for null or empty.
     */
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The height of the status bar in pixels, from the system dimension; 0 if there is none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

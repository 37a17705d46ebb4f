/*
 * App-wide helpers: toasts shown through the application object, a null-tolerant empty check, the
 * status-bar height, and a recursive converter from org.json trees to React Native bridge maps and
 * arrays. The converter's two methods call each other, one for each container kind, so nesting of
 * any depth is copied level by level.
 */
package me.bolo.android.client.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.Collection;

import me.bolo.android.client.BolomeApp;

public class Utils {

    /**
     * Uses the application object, so no activity is needed. Toast still needs a Looper thread, so
     * call this from the main thread.
     */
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
        // getIdentifier returns 0 when the platform has no such dimension, which is why only a
        // positive id is looked up.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The JSON object as a React Native map, nested objects and arrays included, for an event to JS.
     */
    public static com.facebook.react.bridge.WritableMap convertJsonToMap(org.json.JSONObject jsonObject)
            throws org.json.JSONException {
        com.facebook.react.bridge.WritableMap map = com.facebook.react.bridge.Arguments.createMap();
        java.util.Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The type tests run in order. Integer comes before Number, so a value like 3 goes in
            // as an int, while 3.5 or a Long such as 10000000000 goes in as a double.
            // JSONObject.NULL becomes a real null, and anything else, strings included, is stored
            // through toString.
            Object value = jsonObject.get(key);
            if (value instanceof org.json.JSONObject) {
                map.putMap(key, convertJsonToMap((org.json.JSONObject) value));
            } else if (value instanceof org.json.JSONArray) {
                map.putArray(key, convertJsonToArray((org.json.JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == org.json.JSONObject.NULL) {
                map.putNull(key);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static com.facebook.react.bridge.WritableArray convertJsonToArray(org.json.JSONArray jsonArray)
            throws org.json.JSONException {
        com.facebook.react.bridge.WritableArray array = com.facebook.react.bridge.Arguments.createArray();
        // Walks by index so element order is kept. Each element goes through the same type ladder
        // as convertJsonToMap, recursing into nested objects and arrays.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof org.json.JSONObject) {
                array.pushMap(convertJsonToMap((org.json.JSONObject) value));
            } else if (value instanceof org.json.JSONArray) {
                array.pushArray(convertJsonToArray((org.json.JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == org.json.JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}

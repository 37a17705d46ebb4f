/*
 * Stands in for the MLink deep-link SDK, which can't be had here: it keeps the callbacks the app
 * registers per link key. No link service reaches this machine, so none is ever run.
 */
package com.lorvirex;

import android.content.Context;

import com.lorvirex.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink sInstance;
    private final Map<String, MLinkCallback> mCallbacks = new HashMap<>();
    private MLinkCallback mDefault;

    public static synchronized MLink getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLink();
        }
        return sInstance;
    }

    public void register(String key, MLinkCallback callback) {
        mCallbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        mDefault = callback;
    }
}

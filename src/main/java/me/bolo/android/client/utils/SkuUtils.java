/*
 * getSkuComponents serialises a choice through a sorted map so that equal choices give identical
 * strings; reformSkuComponents parses such a string back into a plain map and tolerates bad input.
 */
package me.bolo.android.client.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts between a SKU's components string and the choice it stands for, a map from component
 * key (e.g. "color") to option key (e.g. "2").
 *
 * The string is a JSON object with its keys in sorted order, e.g. {"color":"2","size":"1"}, so a
 * choice always gives the same string and can be matched against sku.components with equals.
 */
public class SkuUtils {

    private static final Gson GSON = new Gson();

    public static String getSkuComponents(Map<String, String> components) {
        if (components == null) {
            // A null choice gives "{}".
            return GSON.toJson(new TreeMap<String, String>());
        }
        // The TreeMap sorts the keys, so {size=1, color=2} entered in either order serialises as
        // {"color":"2","size":"1"}.
        return GSON.toJson(new TreeMap<String, String>(components));
    }

    /**
     * An empty map for a null, empty or unreadable string.
     */
    public static HashMap<String, String> reformSkuComponents(String components) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(components)) {
            return result;
        }
        try {
            Map<String, String> parsed = GSON.fromJson(components,
                    new TypeToken<Map<String, String>>() {}.getType());
            // Gson can return null, for example for the JSON literal null, which leaves the map
            // empty.
            if (parsed != null) {
                result.putAll(parsed);
            }
        } catch (JsonParseException e) {
            BoloLog.e("Unreadable sku components: " + components);
        }
        return result;
    }
}

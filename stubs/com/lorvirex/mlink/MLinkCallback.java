/* Stands in for the MLink deep-link SDK, which can't be had here: the callback a link key runs. */
package com.lorvirex.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> parameters, Uri uri, Context context);
}

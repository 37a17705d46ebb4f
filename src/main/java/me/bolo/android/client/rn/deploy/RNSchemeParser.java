/*
 * Reads a deep link into a view id (the last path segment) and a Bundle of string props (the query
 * parameters).
 */
package me.bolo.android.client.rn.deploy;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads a React Native link: its last path segment names the view, its query parameters are the
 * view's initial props.
 */
public class RNSchemeParser {

    public String getViewID(Uri uri) {
        // A path of /rn/home gives "home", and a link with no path gives null.
        return uri.getLastPathSegment();
    }

    /** The query parameters as strings, or null when the link has none. */
    public Bundle getArguments(Uri uri) {
        // A link without a query yields null, not an empty Bundle.
        if (uri.getQueryParameterNames().isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            // For a name repeated in the query, only its first value is kept.
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }
}

package me.bolo.android.client.remoting.api;

import android.net.Uri;

/**
 * Where the app's server is, and its paths. The server's address is a setting: the string
 * resource api_base_url, or the system property "bolome.api" where the host sets one.
 */
public class ApiUri {

    public static Uri BASE_API_URI;

    public static final Uri ANONYMOUS_LOGIN = Uri.parse("v1/users/anonymous");

    public static void setBaseUri(String baseUri) {
        BASE_API_URI = Uri.parse(baseUri.endsWith("/") ? baseUri : baseUri + "/");
    }

    static String url(Uri path) {
        return Uri.withAppendedPath(BASE_API_URI, path.toString()).toString();
    }
}

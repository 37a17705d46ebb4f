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
        STATIC_URI = Uri.withAppendedPath(BASE_API_URI, "static/");
    }

    static String url(Uri path) {
        return Uri.withAppendedPath(BASE_API_URI, path.toString()).toString();
    }

    public static final String USERS = "v1/users";

    public static final Uri LOGIN = Uri.parse("v1/users/login");

    public static final Uri REGISTER = Uri.parse(USERS);

    public static final Uri LOGOUT = Uri.parse("v1/users/logout");

    public static final Uri FORGET_PASSWORD = Uri.parse("v1/users/password");

    public static final Uri SMS_CODES = Uri.parse("v1/sms_codes");

    public static final Uri QUOTES_COUNT = Uri.parse("v1/quotes/count");

    /** Where an avatar goes before its user exists. */
    public static final Uri REGISTER_UPLOAD_AVATAR = Uri.parse("v1/avatars");

    public static final Uri REFUND_ATTACHMENT = Uri.parse("v1/refunds/attachments");

    /** The image host: the server's "static/" path. */
    public static Uri STATIC_URI;
}

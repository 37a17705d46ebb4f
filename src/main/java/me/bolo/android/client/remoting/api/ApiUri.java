/*
 * Holds the server's base address and the relative paths of its endpoints. setBaseUri must run
 * before any URL is built, because BASE_API_URI stays null until then and url() joins every path
 * onto it.
 */
package me.bolo.android.client.remoting.api;

import android.net.Uri;

/**
 * Where the app's server is, and its paths. The server's address is a setting: the string
 * resource api_base_url, or the system property "bolome.api" where the host sets one.
 */
public class ApiUri {

    public static Uri BASE_API_URI;

    /** The web page of a past show's video (its id as past_show_id), on the app's server. */
    public static Uri VIDEO_DETAIL;

    public static final Uri ANONYMOUS_LOGIN = Uri.parse("v1/users/anonymous");

    public static void setBaseUri(String baseUri) {
        // Only one trailing slash is added, so the stored base always ends in "/": a setting
        // ending in "api" becomes "api/", and one ending in "api/" is kept as it is.
        BASE_API_URI = Uri.parse(baseUri.endsWith("/") ? baseUri : baseUri + "/");
        // Must come after the assignment above, since url() reads BASE_API_URI; the video page
        // therefore follows the base set most recently.
        VIDEO_DETAIL = Uri.parse(url(Uri.parse("html5/video_detail.html")));
    }

    static String url(Uri path) {
        // path.toString() gives back the text it was parsed from, and Uri.withAppendedPath adds
        // that text as already-encoded path under the base, slashes included.
        return Uri.withAppendedPath(BASE_API_URI, path.toString()).toString();
    }

    public static final String USERS = "v1/users";

    public static final Uri LOGIN = Uri.parse("v1/users/login");

    public static final Uri REGISTER = Uri.parse(USERS);

    public static final Uri LOGOUT = Uri.parse("v1/users/logout");

    public static final Uri FORGET_PASSWORD = Uri.parse("v1/users/password");

    public static final Uri SMS_CODES = Uri.parse("v1/sms_codes");

    /** Where an avatar goes before its user exists. */
    public static final Uri REGISTER_UPLOAD_AVATAR = Uri.parse("v1/avatars");

    public static final Uri REFUND_ATTACHMENT = Uri.parse("v1/refunds/attachments");


    /** The merge-order lists of the filtered page: a cart promotion's catalogs
     * (QUOTE_V2/TYPE/rule/RULE_TYPE/ID/recommend), a rule's catalogs (RULE_CATALOGS_V3/RULE_TYPE/ID)
     * and the catalogs to top the cart up with (QUOTE_V3/TYPE/RECOMMEND_TYPE/recommend). */
    public static final Uri QUOTE_V2 = Uri.parse("v2/quotes");
    public static final Uri RULE_CATALOGS_V3 = Uri.parse("v3/rules/catalogs");
    public static final Uri QUOTE_V3 = Uri.parse("v3/quotes");
}

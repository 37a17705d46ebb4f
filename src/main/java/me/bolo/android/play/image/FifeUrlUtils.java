/*
 * Turns a picture path into a full url with a style query for the wanted size.
 */
package me.bolo.android.play.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the url of a picture in a size: the picture's path under the static address, with the
 * size's style.
 */
public class FifeUrlUtils {

    public static String buildFifeUrl(Uri staticUri, String path, FifeImageSize size) {
        // A null or empty path comes back unchanged, with no style added.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = Uri.parse(path);
        // A relative path is resolved under staticUri with one leading slash dropped; a path with
        // a scheme keeps its own host.
        if (uri.getScheme() == null) {
            uri = Uri.withAppendedPath(staticUri, path.startsWith("/") ? path.substring(1) : path);
        }
        return uri.buildUpon().appendQueryParameter("style", size.style).build().toString();
    }
}

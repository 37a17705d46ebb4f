package me.bolo.android.play.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The address of a stored image at a given size.
 */
public class FifeUrlUtils {

    /**
     * A relative image path is resolved against the image host; a full address stays. The width
     * goes as the "w" query parameter, none for the original size.
     */
    public static String buildFifeUrl(Uri staticUri, String path, FifeImageSize size) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.withAppendedPath(staticUri, path);
        if (size.width == 0) {
            return uri.toString();
        }
        return uri.buildUpon().appendQueryParameter("w", String.valueOf(size.width)).toString();
    }
}

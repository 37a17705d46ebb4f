/*
 * Keeps one eagerly built factory that holds one Fresco delegate, shared by every caller, and
 * turns the server's picture paths into full urls with an optional size style.
 */
package me.bolo.android.image;

import android.net.Uri;
import android.text.TextUtils;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

/**
 * Hands out the image delegate of a kind (1000: Fresco, the only one) and builds picture urls.
 */
public class ImageDelegateFactory {

    public static final int FRESCO = 1000;

    private static final ImageDelegateFactory sInstance = new ImageDelegateFactory();

    private final FrescoImageDelegate mFrescoImageDelegate = new FrescoImageDelegateImpl();

    public static ImageDelegateFactory getInstance() {
        return sInstance;
    }

    public static FrescoImageDelegate getImageDelegate() {
        return sInstance.getImageDelegate(FRESCO);
    }

    /**
     * type is not checked: FRESCO and every other value get the same delegate.
     */
    public FrescoImageDelegate getImageDelegate(int type) {
        return mFrescoImageDelegate;
    }

    /**
     * The url of a picture in a size style: a path is taken relative to the picture host (the
     * server's imgHost, else the static address); the style goes in the "style" parameter.
     */
    public static Uri buildImgUri(String url, String size) {
        Uri uri = Uri.parse(url);
        // A url without a scheme is a server path. Example: with imgHost empty, "/a/b.jpg" loses
        // its leading slash and is appended to STATIC_URI as "a/b.jpg".
        if (uri.getScheme() == null) {
            String host = BolomePreferences.imgHost.get();
            Uri base = TextUtils.isEmpty(host) ? BolomeApi.STATIC_URI : Uri.parse(host);
            uri = Uri.withAppendedPath(base, url.startsWith("/") ? url.substring(1) : url);
        }
        // A null or empty size returns the uri with no style parameter, which the full-size loads
        // rely on.
        if (TextUtils.isEmpty(size)) {
            return uri;
        }
        // Example: size "middleWebp" appends style=middleWebp, kept alongside any query the url
        // already has.
        return uri.buildUpon().appendQueryParameter("style", size).build();
    }
}

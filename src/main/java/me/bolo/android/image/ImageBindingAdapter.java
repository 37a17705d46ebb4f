/*
 * Static setters for data-binding layouts. Each one passes the view and url to the shared Fresco
 * delegate together with a size style, and the delegate clears the view when the url is empty.
 */
package me.bolo.android.image;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The picture setters the data bindings call, each loading through the Fresco image delegate.
 */
public class ImageBindingAdapter {

    /**
     * The size style that thumbnails request; banners and icons use the delegate's own styles.
     */
    private static final String THUMBNAIL_SIZE = "middleWebp";

    public static void loadBanner(SimpleDraweeView view, String url) {
        ImageDelegateFactory.getImageDelegate().loadBanner(view, url);
    }

    public static void loadThumbnail(SimpleDraweeView view, String url) {
        ImageDelegateFactory.getImageDelegate().loadThumbnail(view, url, THUMBNAIL_SIZE);
    }

    public static void loadIcon(SimpleDraweeView view, String url) {
        ImageDelegateFactory.getImageDelegate().loadIcon(view, url);
    }

    /** A country's flag. */
    public static void bindFlagIcon(SimpleDraweeView view, String url) {
        // Flags, insurance marks, tab icons and service pictures all load at icon size through
        // loadIcon.
        loadIcon(view, url);
    }

    /** The insurance mark of a catalog. */
    public static void bindPiccIcon(SimpleDraweeView view, String url) {
        loadIcon(view, url);
    }

    /** The icon of a tab of a tab bar. */
    public static void bindTabHostIcon(SimpleDraweeView view, String url) {
        loadIcon(view, url);
    }

    /** The picture of a service a catalog comes with. */
    public static void loadServiceImg(SimpleDraweeView view, String url) {
        loadIcon(view, url);
    }

    /**
     * Lets a binding toggle the enabled state of any view, not only picture views.
     */
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }
}

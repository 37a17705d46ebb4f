package me.bolo.android.image.delegate;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads the app's pictures into drawee views. Urls are the server's picture paths, relative to
 * the picture host, or full urls.
 */
public interface FrescoImageDelegate {

    /** A picture in the given size style, e.g. "middleWebp". */
    void loadThumbnail(SimpleDraweeView view, String url, String size);

    /** A wide picture at its full size. */
    void loadBanner(SimpleDraweeView view, String url);

    /** A small icon. */
    void loadIcon(SimpleDraweeView view, String url);

    /** A drawable of the app. */
    void loadDrawable(SimpleDraweeView view, int resId);

    /** An animated picture (gif), played as soon as it is loaded. */
    void loadAnimation(SimpleDraweeView view, String url);

    /** A logo at its own proportions: the listener sizes the view once the picture is in. */
    void loadCustomLogo(SimpleDraweeView view, String url,
            com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener);

    /** A picture file of the device, decoded at the given size. */
    void loadFile(SimpleDraweeView view, String path, int width, int height);

    /** A drawable of the app, decoded at the given size. */
    void loadDrawable(SimpleDraweeView view, int resId, int width, int height);
}

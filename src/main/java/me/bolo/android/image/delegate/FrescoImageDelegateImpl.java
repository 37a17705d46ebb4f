package me.bolo.android.image.delegate;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.image.ImageDelegateFactory;

/**
 * The Fresco image delegate: each load sets the view's uri; an empty url clears the view.
 */
public class FrescoImageDelegateImpl implements FrescoImageDelegate {

    private static final String BANNER_SIZE = "largeWebp";
    private static final String ICON_SIZE = "smallPng";

    @Override
    public void loadThumbnail(SimpleDraweeView view, String url, String size) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : ImageDelegateFactory.buildImgUri(url, size));
    }

    @Override
    public void loadBanner(SimpleDraweeView view, String url) {
        loadThumbnail(view, url, BANNER_SIZE);
    }

    @Override
    public void loadIcon(SimpleDraweeView view, String url) {
        loadThumbnail(view, url, ICON_SIZE);
    }

    @Override
    public void loadDrawable(SimpleDraweeView view, int resId) {
        view.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    @Override
    public void loadAnimation(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(ImageDelegateFactory.buildImgUri(url, null))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}

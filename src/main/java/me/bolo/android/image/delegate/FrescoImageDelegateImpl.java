/*
 * Carries out every picture load on Fresco. Remote urls go through
 * ImageDelegateFactory.buildImgUri, app drawables become res uris and device files become file
 * uris. Plain loads only set the view's uri, while animations, logos and resized loads build a
 * controller that reuses the view's old one. Nine-patch and postprocessed loads bypass the view
 * and fetch through the image pipeline, with results delivered on the UI thread.
 */
package me.bolo.android.image.delegate;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.NinePatchSubscriber;

/**
 * The Fresco image delegate: each load sets the view's uri; an empty url clears the view.
 */
public class FrescoImageDelegateImpl implements FrescoImageDelegate {

    /**
     * The size styles that banners and icons request; thumbnails take theirs from the caller.
     */
    private static final String BANNER_SIZE = "largeWebp";
    private static final String ICON_SIZE = "smallPng";

    @Override
    public void loadThumbnail(SimpleDraweeView view, String url, String size) {
        // A null uri clears the view, so an empty url shows nothing rather than the previous
        // picture.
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
        // A res uri whose path is the resource id, the form Fresco reads app drawables from.
        view.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    @Override
    public void loadAnimation(SimpleDraweeView view, String url) {
        // An empty url clears the view and stops, the same as loadThumbnail.
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        // A controller is needed to turn on autoplay; handing over the old controller lets Fresco
        // reuse it instead of building a fresh one on each bind.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(ImageDelegateFactory.buildImgUri(url, null))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    /** Fetches the encoded picture so its nine-patch chunk survives, and hands it to the subscriber. */
    public void loadNinePatch(String url, NinePatchSubscriber subscriber) {
        // The url goes through buildImgUri without a size style. Results are delivered immediately
        // on the UI thread, so the subscriber's onNewResult may touch views.
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(ImageDelegateFactory.buildImgUri(url, null)), null)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /** Decodes the picture through the postprocessor, which receives the bitmap. */
    public void postProcess(Resources resources, String url, BasePostprocessor postprocessor) {
        // There is no size style, so the plain url is fetched.
        decode(ImageRequestBuilder.newBuilderWithSource(ImageDelegateFactory.buildImgUri(url, null))
                .setPostprocessor(postprocessor).build());
    }

    @Override
    public void loadCustomLogo(SimpleDraweeView view, String url,
            com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener) {
        // The same empty-url handling as loadAnimation.
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        // The listener receives the picture's size in onFinalImageSet, e.g. a
        // PostControllerListener that then resizes the view.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(ImageDelegateFactory.buildImgUri(url, null))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /** The same, the picture decoded at the given size. */
    public void postProcess(Resources resources, String url, int width, int height, BasePostprocessor postprocessor) {
        // ResizeOptions lets the pipeline decode the picture smaller than its source before the
        // postprocessor runs.
        decode(ImageRequestBuilder.newBuilderWithSource(ImageDelegateFactory.buildImgUri(url, null))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height))
                .setPostprocessor(postprocessor).build());
    }

    /** Decodes the picture of the request; its postprocessor receives the bitmap. */
    private static void decode(ImageRequest request) {
        // The subscriber does nothing with the result: the work happens in the request's
        // postprocessor while the pipeline decodes.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void loadFile(SimpleDraweeView view, String path, int width, int height) {
        // path is a file system path; Uri.fromFile turns it into a file uri.
        loadResized(view, Uri.fromFile(new java.io.File(path)), width, height);
    }

    @Override
    public void loadDrawable(SimpleDraweeView view, int resId, int width, int height) {
        // The same res uri as the two-argument loadDrawable, decoded at the given size.
        loadResized(view, new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), width, height);
    }

    private static void loadResized(SimpleDraweeView view, Uri uri, int width, int height) {
        // Resizing needs a full ImageRequest rather than only a uri, so the controller is built
        // from the request.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }
}

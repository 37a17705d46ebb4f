/*
 * A controller listener that resizes its view once the final picture is set, keeping one side
 * fixed and deriving the other.
 */
package me.bolo.android.image;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Sizes a view to the picture loaded into it: the given height (or width) stays, the other side
 * follows the picture's proportions.
 */
public class PostControllerListener extends BaseControllerListener<ImageInfo> {

    private final View mView;
    private final int mWidth;
    private final int mHeight;
    private final boolean mKeepHeight;

    public PostControllerListener(View view, int width, int height, boolean keepHeight) {
        mView = view;
        mWidth = width;
        mHeight = height;
        mKeepHeight = keepHeight;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Missing or zero picture sizes are skipped, which also keeps the divisions below from
        // dividing by zero.
        if (imageInfo == null || imageInfo.getWidth() <= 0 || imageInfo.getHeight() <= 0) {
            return;
        }
        // The view must already have layout params, or the assignments below throw.
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (mKeepHeight) {
            params.height = mHeight;
            // Integer math, rounded down: height 100 with a 300x200 picture gives width
            // 100*300/200 = 150.
            params.width = mHeight * imageInfo.getWidth() / imageInfo.getHeight();
        } else {
            params.width = mWidth;
            params.height = mWidth * imageInfo.getHeight() / imageInfo.getWidth();
        }
        // setLayoutParams applies the changed params and asks for a new layout; editing the object
        // alone would not redraw.
        mView.setLayoutParams(params);
    }
}

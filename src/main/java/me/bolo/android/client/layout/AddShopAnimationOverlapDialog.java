/*
 * Builds a title-less, transparent, full-screen dialog whose only child is a fixed-size image at
 * the frame's top-left corner. The caller sets the start point and the picture, then calls show.
 * show starts a 600 ms shrink-and-move animation from the start point to the end point, and the
 * end of the animation cancels the dialog. Both points are pixel offsets applied to the image from
 * its place at the frame's origin.
 */
package me.bolo.android.client.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.bolo.android.client.R;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * A see-through dialog over the screen in which the picture of what was just added flies from
 * where it was shown to the cart button; when it lands the dialog cancels itself, so its cancel
 * listener hears that the adding is done.
 */
public class AddShopAnimationOverlapDialog extends Dialog {

    private final ImageView mImage;
    /**
     * Not final, because setAnimationStartPosition may move the start after construction but
     * before show.
     */
    private int mStartX, mStartY;
    private final int mEndX, mEndY;

    public AddShopAnimationOverlapDialog(Context context, int startX, int startY, int endX, int endY) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        // The image is square, with its side taken from a dimension resource.
        int size = context.getResources().getDimensionPixelSize(R.dimen.catalog_fly_image_size);
        mImage = new ImageView(context);
        frame.addView(mImage, new FrameLayout.LayoutParams(size, size));
        setContentView(frame);
        // The transparent window background keeps the dialog from drawing its default frame around
        // the flying image.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen, so the offsets span the whole window instead of being clipped to a
        // wrap-content dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    public void setAnimationStartPosition(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    /**
     * The poster is resolved through FifeUrlUtils at SMALL size under the static host; the
     * placeholder shows until the load finishes.
     */
    public void setImageUrl(String poster) {
        Glide.with(getContext()).load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, poster, FifeImageSize.SMALL))
                .placeholder(R.drawable.pic_default_s).into(mImage);
    }

    @Override
    public void show() {
        // The dialog is shown first, so the image is attached to a window when the animation runs.
        super.show();
        AnimationSet fly = new AnimationSet(true);
        // Shrinks from full size to a fifth on both axes around the image's centre, so a 60 px
        // image ends 12 px wide.
        fly.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        // Start and end are read when show runs, so a later setAnimationStartPosition does not
        // change this flight.
        fly.addAnimation(new TranslateAnimation(mStartX, mEndX, mStartY, mEndY));
        fly.setInterpolator(new AccelerateInterpolator());
        fly.setDuration(600);
        fly.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // cancel rather than dismiss, so the dialog's cancel listener is called when the
                // flight lands.
                cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mImage.startAnimation(fly);
    }
}

/*
 * Finds its image child after inflation. The caller passes in a ready Glide request, and the page
 * only adds its own address and target image.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;

import me.bolo.android.client.R;

/**
 * One page of a picture pager: a picture that fills the page, loaded through the request the
 * pager hands in.
 */
public class ScreenshotView extends FrameLayout {

    protected ImageView mImage;

    public ScreenshotView(Context context) {
        super(context);
    }

    public ScreenshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mImage is null until inflation finishes, and both methods below need it.
        mImage = (ImageView) findViewById(R.id.screenshot_image);
    }

    public void setImage(String url, BitmapRequestBuilder<String, Bitmap> request) {
        request.load(url).into(mImage);
    }

    public void setScreenshotClickListener(OnClickListener listener) {
        mImage.setOnClickListener(listener);
    }
}

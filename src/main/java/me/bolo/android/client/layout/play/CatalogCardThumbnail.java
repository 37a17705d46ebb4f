/*
 * Lays out a square image frame, offset from the top-left corner by a padding read from styled
 * attributes at construction. The children are looked up by id once inflation finishes, and
 * measuring and layout depend on that having happened. The image view and the play icon are
 * exposed through getters for callers to fill.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;

public class CatalogCardThumbnail extends ViewGroup {

    private FrameLayout mThumbnailFrame;
    private SimpleDraweeView mThumbnail;
    private ImageView mVideoPlay;

    private final int mThumbnailPadding;

    public CatalogCardThumbnail(Context context) {
        this(context, null);
    }

    public CatalogCardThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray viewAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.PlayCardThumbnail);

        // A missing attribute falls back to zero padding, so the frame then fills the full width.
        mThumbnailPadding = viewAttrs.getDimensionPixelSize(1, 0);

        viewAttrs.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mVideoPlay = (ImageView) findViewById(R.id.li_video_play);

        mThumbnail = (SimpleDraweeView) findViewById(R.id.li_thumbnail);

        mThumbnailFrame = (FrameLayout) findViewById(R.id.li_thumbnail_frame);
    }


    public SimpleDraweeView getImageView(){
        return mThumbnail;
    }

    public ImageView getVideoPlayView(){
        return mVideoPlay;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        // The thumbnail frame is measured as a square: width is used as the
        // base and height matches it.
        int thumbnailW = Math.max(0, w - (mThumbnailPadding * 2));

        // For example, a width of 300 and a padding of 10 give a 280 by 280 frame; Math.max keeps
        // the size at 0 when the padding is more than half the width.
        mThumbnailFrame.measure(
                View.MeasureSpec.makeMeasureSpec(thumbnailW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(thumbnailW, View.MeasureSpec.EXACTLY));

        // The view itself takes the spec sizes as given, whatever their mode, so its height does
        // not follow the square frame.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the frame is placed; with a padding of 10 and a 280 frame it spans 10,10 to
        // 290,290, whatever bounds are passed in.
        mThumbnailFrame.layout(
                mThumbnailPadding,
                mThumbnailPadding,
                mThumbnailPadding + mThumbnailFrame.getMeasuredWidth(),
                mThumbnailPadding + mThumbnailFrame.getMeasuredHeight());
    }
}

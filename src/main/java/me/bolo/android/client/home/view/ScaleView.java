/*
 * A plain View whose measured height is its width multiplied by a ratio from the scaleImage
 * styleable or the constructor; onMeasure applies the ratio, and setScale replaces it and
 * relayouts.
 */
package me.bolo.android.client.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import me.bolo.android.client.R;

/**
 * 根据自定义比例，显示宽高的 View
 */
public class ScaleView extends View {

    /**
     * Height divided by width; 16:9 corresponds to 0.5625, so 1080 px wide gives 607 px tall after
     * truncation.
     */
    private float mScale;

    public ScaleView(Context context, float scale) {
        super(context);
        mScale = scale;
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getScale(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getScale(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getScale(context, attrs);
    }

    /**
     * Only index 0 of scaleImage is read; a missing attribute leaves a ratio of 1.0.
     */
    private void getScale(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scaleImage);
        mScale = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size stored here is replaced by setMeasuredDimension below, and the height spec is
        // ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        // AT_MOST and EXACTLY use the parent's size; UNSPECIFIED takes full screen width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        int height = (int) (width * mScale);

        setMeasuredDimension(width, height);

    }

    /**
     * requestLayout is needed because the ratio takes effect only on the next measure.
     */
    public void setScale(float scale) {
        mScale = scale;
        requestLayout();
    }
}

/*
 * Draws a radar image that spins about the view's centre while searching, and sits unrotated at
 * its own size otherwise. The start and stop calls set or clear the flag, reset the angle and
 * request a redraw. While the flag is set, onDraw keeps requesting a redraw after each frame.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import me.bolo.android.client.R;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;

public class LiveScanningView extends IdentifiableRelativeLayout {
    private float mOffsetArgs;
    private boolean mInSearching;

    private Rect mRadarRect;
    private Bitmap mLoadingRadar;

    public LiveScanningView(Context context) {
        this(context, null);
    }

    public LiveScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed because a layout skips onDraw by default, which would leave the radar undrawn.
        setWillNotDraw(false);

        mRadarRect = new Rect();
        mLoadingRadar = Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.loading_radar));
    }

    public void startSearching() {
        mInSearching = true;
        mOffsetArgs = 0;
        invalidate();
    }

    public void stopSearching() {
        mInSearching = false;
        mOffsetArgs = 0;
        invalidate();
    }

    public boolean isSearching() {
        return mInSearching;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mInSearching) {
            mRadarRect.set(0, 0, getWidth(), getHeight());
            canvas.rotate(mOffsetArgs, getWidth() / 2, getHeight() / 2);

            canvas.drawBitmap(mLoadingRadar, null, mRadarRect, null);
            // At three degrees per frame, a full turn takes 120 frames.
            mOffsetArgs += 3f;

            // Schedules the next frame, which keeps the spin going until stopSearching clears the
            // flag.
            invalidate();
        } else {
            canvas.drawBitmap(mLoadingRadar, 0.0f, 0.0f, null);
        }
    }
}

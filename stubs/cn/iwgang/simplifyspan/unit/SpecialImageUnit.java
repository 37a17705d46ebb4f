// Stand-in for the SimplifySpan text library (not served here): a picture within a text.
package cn.iwgang.simplifyspan.unit;

import android.graphics.Bitmap;

/**
 * Stands in for SimplifySpan's SpecialImageUnit (cn.iwgang:simplifyspan, not served here): a
 * picture of a given size within a text, and how it sits on the line.
 */
public class SpecialImageUnit {
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BASELINE = 3;

    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;
    private int mGravity = GRAVITY_BOTTOM;

    public SpecialImageUnit(Bitmap bitmap, int width, int height) {
        mBitmap = bitmap;
        mWidth = width;
        mHeight = height;
    }

    public SpecialImageUnit setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public int getGravity() {
        return mGravity;
    }

    public Bitmap getScaledBitmap() {
        return Bitmap.createScaledBitmap(mBitmap, mWidth, mHeight, true);
    }
}

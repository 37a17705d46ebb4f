/*
 * Draws the centred square of a bitmap as an anti-aliased circle on a new transparent square
 * bitmap; corners outside the circle stay transparent. The source is neither changed nor recycled,
 * and transform never reads mResources.
 */
package me.bolo.android.play.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a bitmap to the largest centred circle.
 */
public class CircleCropTransformation {
    private final Resources mResources;

    public CircleCropTransformation(Resources resources) {
        mResources = resources;
    }

    public Bitmap transform(Bitmap source) {
        if (source == null) {
            return null;
        }
        // The circle's diameter is the shorter side, e.g. 300 for a 400×300 source.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centre of the source meets the centre of the result: for
        // 400×300 it moves the image 50 left and 0 up.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}

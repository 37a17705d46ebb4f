/*
 * Keeps device pictures decoded in a map keyed by path, so the same file is decoded once, and
 * makes scaled, cropped JPEG copies for upload. get fills the cache on a miss, and render shows
 * its result or a placeholder. generate and getBitmapRect read the file directly and never touch
 * the cache. Entries stay until clear.
 */
package me.bolo.android.play.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Pictures on the device decoded once and kept by path, and the smaller copies made of them for
 * an upload.
 */
public class BitmapCache {

    /**
     * Full-size bitmaps with no size limit; a plain HashMap with no locking.
     */
    private final Map<String, Bitmap> mBitmaps = new HashMap<>();

    /** The picture at path, decoded at most once; null when it cannot be read. */
    public Bitmap get(String path) {
        Bitmap bitmap = mBitmaps.get(path);
        // A failed decode is not stored, so the file is tried again on the next call; a null path
        // returns null without decoding.
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                mBitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /** Shows the picture at path in the view, or placeholder while it cannot be read. */
    public void render(ImageView view, String path, Drawable placeholder) {
        Bitmap bitmap = get(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(placeholder);
        }
    }

    /** The size of the picture at path, read without decoding it. */
    public Point getBitmapRect(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds the call returns no bitmap and only fills outWidth and
        // outHeight; on a decode error they are set to -1.
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * Writes to outPath, as a JPEG of size outSize, the part crop of the picture at path, itself
     * first scaled to scaledSize and transformed by matrix.
     */
    public void generate(String path, String outPath, Point scaledSize, Rect crop, Point outSize, Matrix matrix)
            throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("cannot read " + path);
        }
        // Example: a 4000×3000 photo scaled to 1000×750, cropped by a 750×750 rect at (125, 0)
        // with an identity matrix, then scaled to 640×640.
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledSize.x, scaledSize.y, true);
        Bitmap cropped = Bitmap.createBitmap(scaled, crop.left, crop.top, crop.width(), crop.height(), matrix, true);
        Bitmap out = Bitmap.createScaledBitmap(cropped, outSize.x, outSize.y, true);
        FileOutputStream stream = new FileOutputStream(outPath);
        try {
            // Quality 90 of 100; the finally closes the stream even if compress throws.
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
        }
    }

    public void clear() {
        mBitmaps.clear();
    }
}

/*
 * A Fresco subscriber for encoded bytes. It decodes them with BitmapFactory, which keeps the
 * nine-patch chunk, and passes a NinePatchDrawable to the subclass's onNewResult. Pictures without
 * a valid chunk, and failures, produce no call at all.
 */
package me.bolo.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;

/**
 * Receives an encoded picture that carries a nine-patch chunk and hands it on as a drawable.
 */
public abstract class NinePatchSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    public abstract void onNewResult(NinePatchDrawable ninePatchDrawable);

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        // No result yet, so there is nothing to decode or close.
        if (ref == null) {
            return;
        }
        try {
            // Reads straight from the pooled buffer; decodeStream returns null for bytes it cannot
            // decode, which the check below skips.
            Bitmap bitmap = BitmapFactory.decodeStream(new PooledByteBufferInputStream(ref.get()));
            if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                onNewResult(new NinePatchDrawable(null, bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
            }
        } finally {
            // Closing in finally gives the pooled buffer back even when decoding throws; the
            // drawable keeps its own bitmap, not the buffer.
            CloseableReference.closeSafely(ref);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }
}

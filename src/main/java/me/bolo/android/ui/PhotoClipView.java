/*
 * Shows a decoded picture filling the view and, on request, writes the centred square of the
 * full-size bitmap as a JPEG on a background thread. setSrc has to run first: saveClip does
 * nothing while no picture is decoded. Progress and result go to the caller's Handler, so they
 * arrive on that handler's thread.
 */
package me.bolo.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture and cuts its centred square out as the avatar.
 */
public class PhotoClipView extends ImageView {

    private Bitmap mSource;

    public PhotoClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With CENTER_CROP, a square view shows the same centred square that saveClip writes.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setSrc(String path) {
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        // A failed decode leaves mSource null and clears the image.
        mSource = BitmapFactory.decodeFile(path);
        setImageBitmap(mSource);
    }

    /**
     * Writes the square as a JPEG to savePath on a worker thread. The handler hears what == 1 when
     * the saving starts, then a message whose data holds "path" once the file is written.
     */
    public void saveClip(final String savePath, final Handler handler) {
        // Copied to a local, so a later setSrc does not change the picture the thread saves.
        final Bitmap source = mSource;
        if (source == null) {
            return;
        }
        // Sent before the thread starts, so the 1 always reaches the handler before the final
        // message.
        handler.sendEmptyMessage(1);
        new Thread() {
            @Override
            public void run() {
                int size = Math.min(source.getWidth(), source.getHeight());
                // Example: a 400×300 bitmap gives size 300 and an origin of (50, 0).
                Bitmap clip = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                // what 0 ends the saving, with or without a path.
                Message msg = handler.obtainMessage(0);
                try (FileOutputStream out = new FileOutputStream(savePath)) {
                    clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    Bundle data = new Bundle();
                    data.putString("path", savePath);
                    msg.setData(data);
                } catch (IOException e) {
                    // The message goes without a path: nothing is applied.
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}

// Stand-in for the barrage engine (outside code): a screen message danmaku.
package me.bolo.client.danmaku.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the barrage engine's screen message danmaku (outside code not in the tree): a
 * right-to-left message on a background, led by the sender's avatar (the bitmap, else the avatar
 * drawable).
 */
public class ScreenMessageDanmaku extends R2LDanmaku {

    private Bitmap bitmap;
    private Drawable avatarDrawable;
    private Drawable drawable;
    private Context context;
    private String message;

    public ScreenMessageDanmaku(Duration duration) {
        super(duration);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setAvatarDrawable(Drawable avatarDrawable) {
        this.avatarDrawable = avatarDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void measure(IDisplayer displayer) {
        super.measure(displayer);
        paintWidth += paintHeight;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        if (drawable != null) {
            drawable.setBounds((int) left, (int) top, (int) (left + paintWidth), (int) (top + paintHeight));
            drawable.draw(canvas);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + paintHeight, top + paintHeight), null);
        } else if (avatarDrawable != null) {
            avatarDrawable.setBounds((int) left, (int) top, (int) (left + paintHeight), (int) (top + paintHeight));
            avatarDrawable.draw(canvas);
        }
        super.draw(canvas, left + paintHeight, top);
    }
}

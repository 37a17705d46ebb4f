// Stand-in for the barrage engine (outside code): a danmaku.
package me.bolo.client.danmaku.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stands in for the barrage engine's danmaku (outside code not in the tree): a text shown from
 * time (ms on the view's clock) for its duration; it measures its text and draws it.
 */
public abstract class BaseDanmaku {

    public CharSequence text;
    public float textSize;
    public int padding;
    public int priority;
    public boolean isLive;
    public long time;
    public int textColor;
    public int textShadowColor;
    public float paintWidth;
    public float paintHeight;
    protected final Duration duration;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected BaseDanmaku(Duration duration) {
        this.duration = duration;
    }

    public abstract int getType();

    public boolean isShownAt(long currTime) {
        return currTime >= time && currTime < time + duration.value;
    }

    public void measure(IDisplayer displayer) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setShadowLayer(2f, 1f, 1f, textShadowColor);
        paintWidth = 2 * padding + (text == null ? 0 : paint.measureText(text, 0, text.length()));
        paintHeight = 2 * padding + paint.getFontSpacing();
    }

    public void draw(Canvas canvas, float left, float top) {
        if (text != null) {
            canvas.drawText(text, 0, text.length(), left + padding, top + padding - paint.ascent(), paint);
        }
    }
}

/*
 * Holds the state of one barrage item: content, sizes, position and flags. measure turns the
 * content into a pixel width and height, and the parent uses them to pick a row and to drop the
 * item once it leaves. step advances x leftward once per frame, and draw paints either the current
 * animation frame or the background, picture and text at x, y. Settings changed after measure are
 * not reflected in width and height until measure runs again.
 */
package me.bolo.client.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One barrage item: text with an optional picture and background, or a frame animation, moving
 * from the right edge of its parent to the left.
 */
public class DanMuView {
    /** Pixels moved per frame at multiplier 1. */
    private static final float BASE_SPEED = 4f;

    /**
     * Drawn as a single line; measure and draw both use its toString, so span styling is not
     * rendered.
     */
    private CharSequence text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted to pixels only in measure, by multiplying by the density passed in.
     */
    private int textSizeSp = 18;
    /**
     * Zero means no shadow, so a fully transparent black shadow cannot be requested.
     */
    private int textShadowColor;
    /**
     * Computed by measure for text items; for animation items it must be set through setWidth and
     * setHeight, because measure leaves it alone.
     */
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingRight;
    private int drawablePadding;
    private Bitmap drawable;
    private int drawableWidth;
    private int drawableHeight;
    private Bitmap drawableBackground;
    private int drawableBackgroundWidth;
    private int drawableBackgroundHeight;
    private Drawable background;
    private Bitmap[] animationBitmaps;
    private int frameDuration;
    private boolean animationRepeat;
    /**
     * Frame selection counts from this moment, set when the frames are supplied rather than when
     * the item appears.
     */
    private long animationStart;
    private float speedMultiplier = 1f;
    private boolean touchable;
    /**
     * When false, step leaves x alone, so the item stays until setAlive(false) or a clear.
     */
    private boolean moving = true;
    private boolean alive = true;
    private boolean usedSingleQueue;
    private Object extObject;
    private int priority;
    private int displayType;
    private OnDanMuTouchCallBackListener onTouchCallBackListener;

    /**
     * Top-left corner in the parent's pixels; the parent sets it in place.
     */
    private float x;
    private float y;

    public DanMuView() {
        paint.setColor(Color.WHITE);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextSize(int sp) {
        this.textSizeSp = sp;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextColor(String color) {
        paint.setColor(Color.parseColor(color));
    }

    public void setTextShadowColor(int color) {
        this.textShadowColor = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;
    }

    /** The picture drawn before the text; slot and recycle flag are kept for the callers' shape. */
    public void setDrawable(Bitmap bitmap, int slot, boolean recycle) {
        this.drawable = bitmap;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableBackground(Bitmap bitmap) {
        this.drawableBackground = bitmap;
    }

    public void setDrawableBackgroundWidth(int width) {
        this.drawableBackgroundWidth = width;
    }

    public void setDrawableBackgroundHeight(int height) {
        this.drawableBackgroundHeight = height;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setAnimationBitmaps(Bitmap[] bitmaps, int frameDuration, boolean repeat) {
        this.animationBitmaps = bitmaps;
        this.frameDuration = frameDuration;
        this.animationRepeat = repeat;
        this.animationStart = System.currentTimeMillis();
    }

    public void setSpeedMultiplier(float speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
    }

    public void enableTouch(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void enableMoving(boolean moving) {
        this.moving = moving;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setUsedSingleQueue(boolean usedSingleQueue) {
        this.usedSingleQueue = usedSingleQueue;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

    public Object getExtObject() {
        return extObject;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        this.onTouchCallBackListener = listener;
    }

    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() {
        return onTouchCallBackListener;
    }

    public void measure(float density) {
        // Text size does not follow the user's font scale here, unlike the sp helpers.
        paint.setTextSize(textSizeSp * density);
        if (textShadowColor != 0) {
            paint.setShadowLayer(2f, 1f, 1f, textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        if (animationBitmaps == null) {
            // The picture slot is as wide as the wider of the picture and its background, plus
            // padding. With paddings 10, a 40 px picture on a 48 px background, padding 6 and 100
            // px of text, width is 10 + 54 + 100 + 10 = 174.
            int pictureWidth = drawable != null ? Math.max(drawableWidth, drawableBackgroundWidth) + drawablePadding : 0;
            width = paddingLeft + pictureWidth
                    + (text != null ? (int) paint.measureText(text.toString()) : 0) + paddingRight;
            // Height is the taller of the text's line spacing, rounded, and the picture or its
            // background.
            height = Math.max((int) (paint.getFontSpacing() + 0.5f), Math.max(drawableHeight, drawableBackgroundHeight));
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Moves one frame; false once it has left the parent or died. */
    public boolean step() {
        if (moving) {
            // At multiplier 1.5 the item moves 6 px per frame; from x 1080 with width 174 it
            // reaches x + width = 0 and is dropped on frame 209.
            x -= BASE_SPEED * speedMultiplier;
        }
        // Returns false once the right edge is at or past the parent's left edge.
        return alive && x + width > 0;
    }

    public boolean contains(float px, float py) {
        // Edges are inclusive.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public void draw(Canvas canvas) {
        if (animationBitmaps != null && animationBitmaps.length > 0) {
            // max with 1 avoids division by zero when no frame duration was set. After 700 ms at
            // 100 ms per frame this is frame 7.
            int frame = (int) ((System.currentTimeMillis() - animationStart) / Math.max(frameDuration, 1));
            // Frame 7 of three frames becomes 1 when repeating; without repeat it stays on the
            // last frame, 2.
            frame = animationRepeat ? frame % animationBitmaps.length : Math.min(frame, animationBitmaps.length - 1);
            Bitmap bitmap = animationBitmaps[frame];
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, new RectF(x, y, x + width, y + height), null);
            }
            // Animation items draw nothing else: no background, picture or text.
            return;
        }
        if (background != null) {
            background.setBounds((int) x, (int) y, (int) x + width, (int) y + height);
            background.draw(canvas);
        }
        float left = x + paddingLeft;
        if (drawable != null) {
            // The picture background is drawn at the top of the item, not centred, and only when a
            // picture is present.
            if (drawableBackground != null) {
                canvas.drawBitmap(drawableBackground, null, new RectF(left, y, left + drawableBackgroundWidth,
                        y + drawableBackgroundHeight), null);
            }
            float top = y + (height - drawableHeight) / 2f;
            canvas.drawBitmap(drawable, null, new RectF(left, top, left + drawableWidth, top + drawableHeight), null);
            left += Math.max(drawableWidth, drawableBackgroundWidth) + drawablePadding;
        }
        if (text != null) {
            Rect bounds = new Rect();
            // The height of a capital letter is used to centre the text, so the baseline sits at y
            // + (height + capHeight) / 2.
            paint.getTextBounds("A", 0, 1, bounds);
            canvas.drawText(text.toString(), left, y + (height + bounds.height()) / 2f, paint);
        }
    }
}

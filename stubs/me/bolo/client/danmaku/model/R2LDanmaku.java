package me.bolo.client.danmaku.model;

/**
 * Stands in for the barrage engine's right-to-left danmaku (outside code not in the tree): over
 * its duration it crosses the displayer from the right edge until it has left at the left.
 */
public class R2LDanmaku extends BaseDanmaku {

    protected float x;
    protected float y;

    public R2LDanmaku(Duration duration) {
        super(duration);
    }

    @Override
    public int getType() {
        return 1;
    }

    /** Places the danmaku at x, y (its left and its row's top). */
    public void layout(IDisplayer displayer, float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float[] getRectAtTime(IDisplayer displayer, long currTime) {
        float left = displayer.getWidth() - (currTime - time) * (displayer.getWidth() + paintWidth) / duration.value;
        return new float[]{left, y, left + paintWidth, y + paintHeight};
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + paintWidth;
    }

    public float getBottom() {
        return y + paintHeight;
    }
}

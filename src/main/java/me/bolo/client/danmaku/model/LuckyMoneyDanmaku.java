/*
 * Right-to-left danmaku drawn as an animated image that reacts to touches. getBitmap cycles eight
 * frames and getAirBitmap plays four more. Each advances after more than 100 ms and reads weakly
 * held bitmaps, which are reloaded from drawable resources when cleared or recycled; both share
 * startDrawingTime. registerTouchListener adds this item to its DanmakuView, whose calls to
 * isTouchValid hit-test a box at the recorded screen position and fire the callback listener once.
 */
package me.bolo.client.danmaku.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.WeakReference;

import me.bolo.client.widget.DanmakuView;
import me.bolo.client.widget.Util;

public class LuckyMoneyDanmaku extends R2LDanmaku implements DanmakuView.OnDanmakuTouchListener {

    /**
     * Needs at least eight entries, one per frame index 0–7. The references are weak, so frames
     * can be reclaimed and reloaded later.
     */
    private WeakReference<Bitmap>[] bitmaps;

    /**
     * Needs at least four entries, for indexes 0–3.
     */
    private WeakReference<Bitmap>[] airBitmaps;
    private long startDrawingTime;
    private boolean startDrawing = false;

    private int index;

    private Context context;

    private int mIndex = 0;

    public String liveID;

    public String token;
    private boolean isValid = true;
    public void setView(View view) {
        this.view = view;
    }
    public View view;
    private OnTouchCallBackListener onTouchCallBackListener;

    private boolean isCallBack = false;
    //screen position
    private volatile float recordLeft;
    /**
     * Volatile, so a position set on one thread is visible to a touch check running on another.
     */
    private volatile float recordTop;

    private boolean registeredTouchListener = false;

    private boolean hasClicked = false; //是否有被点击

    public boolean isValid(){
        return isValid;
    }

    public void setIsValid(boolean isValid){
        this.isValid = isValid;
    }

    public WeakReference<Bitmap>[] getAirBitmaps() {
        return airBitmaps;
    }

    public void setAirBitmaps(WeakReference<Bitmap>[] airBitmaps) {
        this.airBitmaps = airBitmaps;
    }

    /**
     * Steps mIndex forward by at most one per call, once more than 100 ms have passed, and the
     * step happens before the lookup. It returns null once mIndex passes 3. Needs context and
     * airBitmaps set.
     */
    public Bitmap getAirBitmap(){
        Bitmap bitmap = null;
        if (mIndex <= 3) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - startDrawingTime > 100) {
                startDrawingTime = currentTime;
                mIndex++;
            }
            if (mIndex <= 3) {
                // A cleared reference or recycled bitmap reloads the frame by its one-based
                // resource name, so index 2 loads redbag_air_gif_3.
                if (airBitmaps[mIndex].get() == null || airBitmaps[mIndex].get().isRecycled()) {
                    int id = context.getResources().getIdentifier("redbag_air_gif_" + (mIndex + 1), "drawable", context.getPackageName());
                    WeakReference<Bitmap> b = new WeakReference<Bitmap>(((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap());
                    airBitmaps[mIndex] = b;
                }
                bitmap = airBitmaps[mIndex].get();
            }
        }
        return bitmap;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBitmaps(WeakReference<Bitmap>[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public float getRecordLeft() {
        return recordLeft;
    }

    public void setRecordLeft(float recordLeft) {
        this.recordLeft = recordLeft;
    }

    public float getRecordTop() {
        return recordTop;
    }

    public void setRecordTop(float recordTop) {
        this.recordTop = recordTop;
    }

    /**
     * 给定一个持续时间
     */
    public LuckyMoneyDanmaku(Duration duration) {
        super(duration);
    }

    public boolean isHasClicked() {
        return hasClicked;
    }

    public void setHasClicked(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }

    /**
     * The first call starts the clock. Each call then moves to the next frame through round if
     * more than 100 ms have passed, and returns the frame at index, reloading it if needed. Needs
     * context and bitmaps set.
     */
    public Bitmap getBitmap() {
        if (!startDrawing) {
            startDrawing = true;
            startDrawingTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - startDrawingTime > 100) {
            startDrawingTime = currentTime;
            round();
        }

        // The reload uses the one-based resource name, so index 0 loads redbag_gif_1 and index 7
        // loads redbag_gif_8.
        if (bitmaps[index].get() == null || bitmaps[index].get().isRecycled()) {
            //加载bitmap
            int id = context.getResources().getIdentifier("redbag_gif_" + (index + 1), "drawable", context.getPackageName());
            WeakReference<Bitmap> b = new WeakReference<Bitmap>(((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap());
            bitmaps[index] = b;
        }
        return bitmaps[index].get();
    }

    /**
     * Wraps after 7, so indexes run 0 to 7 and then back to 0.
     */
    public void round() {
        index++;
        if (index > 7) {
            index = 0;
        }
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getType() {
        return 1;
    }

    public void layout(IDisplayer displayer, float canvasHeight, float times) {
        super.layout(displayer, canvasHeight, times);
    }
    public float getTop() {
        return super.getTop();
    }
    public float getBottom() {
        return super.getBottom();
    }
    public float getRight() {
        return super.getRight();
    }
    public float getLeft() {
        return super.getLeft();
    }
    public float[] getRectAtTime(IDisplayer displayer, long currTime) {
        return super.getRectAtTime(displayer, currTime);
    }

    /**
     * The flag keeps the same item from being added to the DanmakuView twice. view must be a
     * DanmakuView, set through setView.
     */
    public void registerTouchListener(){
        if (!registeredTouchListener) {
            ((DanmakuView) view).addListener(this);
            registeredTouchListener = true;
        }
    }

    public void unRegisterTouchListener(){
        ((DanmakuView) view).removeListener(this);
    }

    public void measure(IDisplayer displayer) {
        super.measure(displayer);
    }

    public Context getContext() {
        return context;
    }


    /**
     * The hit box spans 55 dp right and 40 dp down from recordLeft and recordTop, converted to
     * pixels with the context. A hit returns true even with no callback listener. With a listener,
     * every hit marks the item clicked, but only the first hit calls back, guarded by isCallBack.
     */
    @Override
    public boolean isTouchValid(float x, float y, Canvas canvas) {
        boolean ret = true;
        if (x >= recordLeft && x <= recordLeft + Util.dipToPixels(context, 55) && y >= recordTop
                && y <= recordTop + Util.dipToPixels(context, 40)) {
            //点中了红包
            if (onTouchCallBackListener != null) {
                setHasClicked(true);
                if (!isCallBack) {
                    isCallBack = true;
                    onTouchCallBackListener.callback(this);
                }

            }
        } else {
            ret = false;
        }

        return ret;
    }

    public interface OnTouchCallBackListener {
        void callback(BaseDanmaku danmaku);
    }

    public OnTouchCallBackListener getOnTouchCallBackListener() {
        return onTouchCallBackListener;
    }

    public void setOnTouchCallBackListener(OnTouchCallBackListener onTouchCallBackListener) {
        this.onTouchCallBackListener = onTouchCallBackListener;
    }

}

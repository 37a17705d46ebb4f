// Stand-in for the barrage engine's view (outside code not in the tree).
package me.bolo.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.bolo.client.danmaku.model.AbsDisplayer;
import me.bolo.client.danmaku.model.BaseDanmaku;
import me.bolo.client.danmaku.model.IDanmakuIterator;
import me.bolo.client.danmaku.model.IDanmakus;
import me.bolo.client.danmaku.model.LuckyMoneyDanmaku;
import me.bolo.client.danmaku.model.R2LDanmaku;
import me.bolo.client.danmaku.parser.BaseDanmakuParser;
import me.bolo.client.danmaku.parser.DanmakuFactory;

/**
 * Stands in for the barrage engine's view (outside code not in the tree). prepare takes a parser's
 * danmakus and starts the view's clock (getCurrentTime, ms); each danmaku whose time has come
 * crosses the view right to left on the next free row. A lucky money danmaku shows its frames in a
 * 55 by 40 dp box, its burst once tapped, and takes taps while it is shown.
 */
public class DanmakuView extends View {

    public interface OnDanmakuTouchListener {
        boolean isTouchValid(float x, float y, Canvas canvas);
    }

    private final Displayer displayer = new Displayer();
    private final List<OnDanmakuTouchListener> listeners = new ArrayList<>();
    private final Set<BaseDanmaku> placed = new HashSet<>();
    private IDanmakus danmakus;
    private long startTime = -1;
    private int nextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public void prepare(BaseDanmakuParser parser) {
        parser.setDisplayer(displayer);
        DanmakuFactory.setsLastDisp(displayer);
        danmakus = parser.getDanmakus();
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    public void removeAllDanmakus() {
        danmakus.clear();
        placed.clear();
        invalidate();
    }

    public void release() {
        startTime = -1;
        listeners.clear();
    }

    public void addListener(OnDanmakuTouchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDanmakuTouchListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (danmakus == null || startTime < 0) {
            return;
        }
        displayer.setExtraData(canvas);
        long now = getCurrentTime();
        boolean pending = false;
        IDanmakuIterator it = danmakus.iterator();
        while (it.hasNext()) {
            BaseDanmaku danmaku = it.next();
            pending |= danmaku.time > now || danmaku.isShownAt(now);
            if (!(danmaku instanceof R2LDanmaku) || !danmaku.isShownAt(now)) {
                if (danmaku instanceof OnDanmakuTouchListener) {
                    listeners.remove(danmaku);
                }
                continue;
            }
            draw(canvas, (R2LDanmaku) danmaku, now);
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }

    private void draw(Canvas canvas, R2LDanmaku danmaku, long now) {
        boolean luckyMoney = danmaku instanceof LuckyMoneyDanmaku;
        danmaku.measure(displayer);
        if (luckyMoney) {
            danmaku.paintWidth = Util.dipToPixels(getContext(), 55);
            danmaku.paintHeight = Util.dipToPixels(getContext(), 40);
        }
        float left = danmaku.getRectAtTime(displayer, now)[0];
        float top = danmaku.getTop();
        if (placed.add(danmaku)) {
            int rows = Math.max((int) (getHeight() / danmaku.paintHeight), 1);
            top = (nextRow++ % rows) * danmaku.paintHeight;
        }
        danmaku.layout(displayer, left, top);
        if (!luckyMoney) {
            danmaku.draw(canvas, left, top);
            return;
        }
        LuckyMoneyDanmaku money = (LuckyMoneyDanmaku) danmaku;
        money.setRecordLeft(left);
        money.setRecordTop(top);
        money.registerTouchListener();
        Bitmap frame = money.isHasClicked() ? money.getAirBitmap() : money.getBitmap();
        if (frame != null) {
            canvas.drawBitmap(frame, null, new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listeners.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnDanmakuTouchListener listener : new ArrayList<>(listeners)) {
                if (listener.isTouchValid(event.getX(), event.getY(), null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** The view as the danmakus' displayer: its density and width, the canvas drawn on. */
    private class Displayer extends AbsDisplayer<Canvas> {
        private Canvas canvas;

        @Override
        public void setExtraData(Canvas extraData) {
            canvas = extraData;
        }

        @Override
        public Canvas getExtraData() {
            return canvas;
        }

        @Override
        public float getDensity() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public int getWidth() {
            return DanmakuView.this.getWidth();
        }
    }
}

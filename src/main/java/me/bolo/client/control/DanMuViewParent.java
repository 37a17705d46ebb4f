/*
 * A custom View that holds barrage items in a list, positions each on add and moves them in
 * onDraw. add measures an item with the screen density, then place gives it the next row at the
 * right edge. prepare sets running, after which every frame calls step on each item and drops
 * those that report false. While items remain, the next frame is posted, so the loop stops by
 * itself when the list empties or running is cleared. Touches are checked against items in reverse
 * list order, which is topmost first, since later items are drawn over earlier ones.
 */
package me.bolo.client.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.client.view.DanMuView;
import me.bolo.client.view.IDanMuParent;
import me.bolo.client.view.OnDanMuParentViewTouchCallBackListener;

/**
 * The barrage layer: items shot into it enter at the right edge on the next free row and move
 * left frame by frame until they leave or die. A tap on a touchable item goes to that item's
 * listener, any other tap to the layer's listener.
 */
public class DanMuViewParent extends View implements IDanMuParent {
    /**
     * Draw order is list order; all access happens on the UI thread through add, onDraw and
     * onTouchEvent.
     */
    private final List<DanMuView> items = new ArrayList<DanMuView>();
    private OnDanMuParentViewTouchCallBackListener onDanMuParentViewTouchCallBackListener;
    /**
     * Items are drawn without moving until prepare sets this; stopDanMuEngine clears it and drops
     * all items.
     */
    private boolean running;
    /**
     * Round-robin counter: each placed item takes the next row and wraps back to the top.
     */
    private int nextRow;

    public DanMuViewParent(Context context) {
        super(context);
    }

    public DanMuViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDanMuParentViewTouchCallBackListener(OnDanMuParentViewTouchCallBackListener listener) {
        this.onDanMuParentViewTouchCallBackListener = listener;
    }

    @Override
    public void add(DanMuView danMuView) {
        add(-1, danMuView);
    }

    @Override
    public void add(int index, DanMuView danMuView) {
        // Must precede place, which reads the item's measured height.
        danMuView.measure(getResources().getDisplayMetrics().density);
        place(danMuView);
        // Any index outside 0..size, such as -1, appends at the end.
        if (index < 0 || index > items.size()) {
            items.add(danMuView);
        } else {
            items.add(index, danMuView);
        }
        // Restarts the draw loop, which stops posting frames once the list has emptied.
        invalidate();
    }

    private void place(DanMuView danMuView) {
        int rowHeight = Math.max(danMuView.getHeight(), 1);
        // A view 300 px tall with 40 px items has 7 rows, at y 0, 40, up to 240. Before layout
        // getHeight is 0, so every item lands on row 0; max with 1 avoids dividing by zero.
        int rows = Math.max(getHeight() / rowHeight, 1);
        int row = nextRow++ % rows;
        danMuView.setPosition(getWidth(), row * rowHeight);
    }

    @Override
    public void clear() {
        items.clear();
        invalidate();
    }

    @Override
    public void prepare() {
        running = true;
        invalidate();
    }

    public void stopDanMuEngine() {
        running = false;
        items.clear();
        invalidate();
    }

    public int getDanMuCount() {
        return items.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Walking backwards lets remove(i) run without skipping the item that slides into slot i.
        for (int i = items.size() - 1; i >= 0; i--) {
            DanMuView item = items.get(i);
            if (running && !item.step()) {
                items.remove(i);
            }
        }
        for (DanMuView item : items) {
            item.draw(canvas);
        }
        if (running && !items.isEmpty()) {
            // Schedules the next frame in step with display refresh, which keeps the items moving.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Returning true for DOWN and MOVE is needed, or the view would never receive the UP
            // that completes the tap.
            return true;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            DanMuView item = items.get(i);
            if (item.isTouchable() && item.contains(event.getX(), event.getY())) {
                if (item.getOnTouchCallBackListener() != null) {
                    item.getOnTouchCallBackListener().callBack(item);
                }
                // A tap on a touchable item is consumed even if the item has no listener, so the
                // layer listener is not told.
                return true;
            }
        }
        if (onDanMuParentViewTouchCallBackListener != null) {
            onDanMuParentViewTouchCallBackListener.callBack();
        }
        return true;
    }
}

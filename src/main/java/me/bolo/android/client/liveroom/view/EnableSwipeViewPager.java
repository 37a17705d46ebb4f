/*
 * When swiping is off, the pager neither intercepts nor handles touches, so drags reach its
 * children and the pages stay put. setCurrentItem still changes pages in code.
 */
package me.bolo.android.client.liveroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be turned off; pages can still be set.
 */
public class EnableSwipeViewPager extends ViewPager {

    private boolean mSwipeEnabled = true;

    public EnableSwipeViewPager(Context context) {
        super(context);
    }

    public EnableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swiping is off the superclass never sees the event and
        // starts no drag from it.
        return mSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onTouchEvent(ev);
    }
}

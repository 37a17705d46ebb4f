/*
 * A SwipeRefreshLayout subclass that adds no behaviour of its own.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's swipe-to-refresh frame around a list.
 */
public class BoloSwipeRefreshLayout extends SwipeRefreshLayout {

    public BoloSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation from XML uses.
     */
    public BoloSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds nothing to PullToRefreshRecycleView; both constructors pass straight through. The
 * AttributeSet constructor lets XML layouts declare this type.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.util.AttributeSet;

import me.bolo.android.ui.pulltorefresh.PullToRefreshRecycleView;

/**
 * The app's pull-to-refresh list: a RecyclerView refreshed by a pull from its start.
 */
public class BoloPullToRefreshLayout extends PullToRefreshRecycleView {

    public BoloPullToRefreshLayout(Context context) {
        super(context);
    }

    public BoloPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adapts the pull base to AbsListView: a pull from the start is allowed only when the list cannot
 * scroll further up, and from the end only when it cannot scroll further down. Empty-view and
 * adapter calls go straight to the inner list.
 */
package me.bolo.android.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * An AbsListView to pull at either end.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false at the top, and also when the list has no rows.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** The view the list shows while it has no rows. */
    public void setEmptyView(android.view.View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setAdapter(android.widget.ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}

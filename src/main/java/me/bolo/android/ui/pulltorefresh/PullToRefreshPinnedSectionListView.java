/*
 * Supplies a PinnedSectionListView as the pull layout's child; the end checks, empty view and
 * adapter calls come from the AdapterView base.
 */
package me.bolo.android.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import me.bolo.android.common.layout.PinnedSectionListView;

/**
 * A PinnedSectionListView to pull at either end.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built in code, so attributes from the layout file stay on the pull layout and never
        // reach the inner list.
        PinnedSectionListView view = new PinnedSectionListView(context);
        view.setId(android.R.id.list);
        return view;
    }
}

/*
 * Supplies a plain ListView as the pull layout's child; all pull rules come from the AdapterView
 * base.
 */
package me.bolo.android.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView to pull at either end.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context);
        // android.R.id.list lets code that looks a list up by that standard id find this one.
        view.setId(android.R.id.list);
        return view;
    }
}

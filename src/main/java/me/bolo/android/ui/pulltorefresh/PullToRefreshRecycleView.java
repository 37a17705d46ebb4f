/*
 * Gives the pull layout a RecyclerView child with the same end checks as the list versions, which
 * it needs because RecyclerView is not an AbsListView. It also lets callers put their own text in
 * the header or footer.
 */
package me.bolo.android.ui.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView to pull at either end; the header and footer can name what a pull loads.
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context);
        // The id lets code find the inner list by R.id.recyclerView.
        view.setId(me.bolo.android.client.R.id.recyclerView);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // True at the top, and also when the list has no rows.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** Shows the title of what a pull from the start loads; the image url is not drawn. */
    public void setHeaderMessage(String message, String imageUrl) {
        // Replaces the refreshing text for good, so later refreshes show this message in the
        // header.
        mHeaderView.setText(message);
        // Stays visible until the next onRefreshComplete hides it.
        mHeaderView.setVisibility(VISIBLE);
    }

    /** Shows the title of what a pull from the end loads; the image url is not drawn. */
    public void setFootererMessage(String message, String imageUrl) {
        // The same holds for the footer: the text outlives this call, and onRefreshComplete hides
        // it.
        mFooterView.setText(message);
        mFooterView.setVisibility(VISIBLE);
    }
}

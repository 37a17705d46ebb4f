/*
 * Ties itself to one RecyclerView. A scroll listener sets this text view's visibility from the
 * first visible row, and a click handler jumps the list to row 0 and hides the button. The
 * caller's own scroll listener is wrapped, so it still gets every callback.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "back to top" button of a list: shown once the list has scrolled past a number of rows,
 * a tap takes the list back to its first row.
 */
public class BackToTopView extends TextView {

    public BackToTopView(Context context) {
        super(context);
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Watches recyclerView: the button shows while its first visible row is past showAfter.
     * listener, when given, hears the list's scrolls too.
     */
    public void setRecyclerView(final RecyclerView recyclerView, final RecyclerView.OnScrollListener listener,
                                final int showAfter) {
        // Each call adds a new listener, so call this once per list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only linear layout managers are read; GridLayoutManager counts, since it extends
                // LinearLayoutManager. With any other manager the button keeps its visibility.
                if (view.getLayoutManager() instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                    // The test is strict: with showAfter 10 the button appears once row 11 is
                    // first visible and hides at row 10 or less. An empty list reports -1, which
                    // also hides it.
                    setVisibility(first > showAfter ? VISIBLE : GONE);
                }
                if (listener != null) {
                    listener.onScrolled(view, dx, dy);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides at once rather than waiting for a scroll callback.
                recyclerView.scrollToPosition(0);
                setVisibility(GONE);
            }
        });
    }
}

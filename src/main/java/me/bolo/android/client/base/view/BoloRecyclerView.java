/*
 * A RecyclerView that shows a back-to-top view once the list is scrolled past a set position, and
 * smooth-scrolls to the first item when that view is tapped. init reads the threshold from a
 * resource, and setUpperView attaches both the scroll listener and the click listener.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import me.bolo.android.client.R;

public class BoloRecyclerView extends RecyclerView {
    private View mUpperView;
    /**
     * The top child's adapter position must be greater than this before the upper view appears.
     */
    private int mUpOffset;
    public BoloRecyclerView(Context context) {
        super(context);
        init();
    }

    public BoloRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoloRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mUpOffset = getResources().getInteger(R.integer.up_to_top_count);
    }

    public void setUpperView(View view) {
        mUpperView = view;
        addOnScrollListener(mScrollListener);
        view.setOnClickListener(mUpListener);
    }

    private OnClickListener mUpListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty list is not scrolled to position 0.
            if(getAdapter() != null && getAdapter().getItemCount() > 0) {
                smoothScrollToPosition(0);
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Takes the child at the top-left corner; if no child lies there, the visibility is
            // left unchanged.
            View currentView = findChildViewUnder(0, 0);
            if (currentView != null) {
                int index = getChildAdapterPosition(currentView);
                // With mUpOffset 10, a top child at position 11 shows the view and one at position
                // 10 hides it; visibility is set only when it changes.
                if (index > mUpOffset) {
                    if(mUpperView.getVisibility() != VISIBLE) {
                        mUpperView.setVisibility(VISIBLE);
                    }
                } else {
                    if(mUpperView.getVisibility() != GONE) {
                        mUpperView.setVisibility(GONE);
                    }
                }
            }
        }
    };
}

/*
 * Draws, on top of the list's rows, a copy of the header row for the section that the topmost
 * visible row belongs to. onDrawOver walks back from the first visible position to the nearest
 * pinned row. It builds and lays out a ViewHolder for that row only when the position or type has
 * changed, then shifts it up by however far the next visible pinned row has moved into its space.
 * mHeader and mHeaderPosition cache that copy between frames. Creators must be registered before
 * drawing, since a type with no creator is never pinned.
 */
package me.bolo.android.client.category.viewholder;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the header row of the section at the top of a list drawn over it while the section
 * scrolls; the next section's header pushes it up. Header rows are the rows of the view types
 * registered, for which their creator says yes.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<PinnedHeaderCreator> mCreators = new SparseArray<>();
    private RecyclerView.ViewHolder mHeader;
    /**
     * NO_POSITION at first, so the first draw always builds a header.
     */
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    public void registerTypePinnedHeader(int viewType, PinnedHeaderCreator creator) {
        mCreators.put(viewType, creator);
    }

    private boolean isPinned(RecyclerView parent, int position) {
        PinnedHeaderCreator creator = mCreators.get(parent.getAdapter().getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        // Example: first visible row 7 with pinned rows 0 and 5 gives position 5; a first child
        // with no adapter position (-1), or no pinned row above it, ends in the return below.
        while (position >= 0 && !isPinned(parent, position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        if (mHeader == null || mHeaderPosition != position
                || mHeader.getItemViewType() != adapter.getItemViewType(position)) {
            mHeader = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(mHeader, position);
            mHeaderPosition = position;
            View view = mHeader.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A fixed layout height is used exactly; otherwise the header takes its natural
            // height.
            int height = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        View header = mHeader.itemView;
        // The next header, once it reaches the pinned one, pushes it up.
        int offset = 0;
        // Starts at the second child, since the first sits under the pinned header; with a header
        // height of 40, a next header at top 25 gives an offset of -15.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && isPinned(parent, childPosition)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    /** Says whether the row at adapterPosition (of a registered type) is pinned. */
    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }
}

/*
 * Shows one adapter's rows between a list of header views and a list of footer views, mapping each
 * outer position to a header, a base row or a footer. Header and footer view types come from their
 * index, so onCreateViewHolder can wrap the stored view directly. Base rows pass through with
 * positions shifted by the header count, and an observer forwards the wrapped adapter's change
 * notices shifted the same way.
 */
package me.bolo.android.client.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with fixed header views before its rows and footer views after them.
 */
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of headers and footers sit far below the wrapped adapter's own types.
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
    /**
     * Headers take the types MIN_VALUE up to MIN_VALUE plus the header count minus one, and
     * footers start halfway to zero. The wrapped adapter's types must stay out of both ranges.
     */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final T mBase;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public Bookends(T base) {
        mBase = base;
        mBase.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With two headers, a change at base row 3 is row 5 here.
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }
        });
    }

    public T getWrappedAdapter() {
        return mBase;
    }

    /**
     * Posts no change notice, so after the list is shown the caller must call
     * notifyDataSetChanged.
     */
    public void addHeader(View view) {
        mHeaders.add(view);
    }

    public void addFooter(View view) {
        mFooters.add(view);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mBase.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER_TYPE_BASE + position;
        }
        int basePosition = position - mHeaders.size();
        if (basePosition < mBase.getItemCount()) {
            return mBase.getItemViewType(basePosition);
        }
        // With 2 headers and 5 base rows, position 8 is basePosition 6, which is footer index 1
        // and type FOOTER_TYPE_BASE + 1.
        return FOOTER_TYPE_BASE + basePosition - mBase.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + mHeaders.size()) {
            // The header's own view becomes the holder's view. The empty anonymous subclass is
            // needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - HEADER_TYPE_BASE)) {
            };
        }
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + mFooters.size()) {
            return new RecyclerView.ViewHolder(mFooters.get(viewType - FOOTER_TYPE_BASE)) {
            };
        }
        return mBase.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int basePosition = position - mHeaders.size();
        // Header and footer holders get no bind call; their views show as they were added.
        if (basePosition >= 0 && basePosition < mBase.getItemCount()) {
            mBase.onBindViewHolder(holder, basePosition);
        }
    }
}

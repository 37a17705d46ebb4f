/*
 * A plain ListView plus the adapter contract that marks row types as pinned; nothing in this class
 * calls isItemViewTypePinned, so the view behaves as any ListView.
 */
package me.bolo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter names the row types that stay pinned at the top while the list
 * scrolls past them (e.g. the live room's countdown head). Here the pinned row simply scrolls
 * with the list.
 */
public class PinnedSectionListView extends ListView {

    /**
     * viewType is one of the values the adapter's getItemViewType returns.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

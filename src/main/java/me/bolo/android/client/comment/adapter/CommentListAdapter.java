/*
 * Maps a CommentList to rows: positions below the list's count are comment rows bound to their
 * CommentCellModel, and one extra position holds the base adapter's footer, which the base creates
 * and binds. Example: 10 comments give 11 rows, with 0 to 9 as comments and 10 as the footer.
 */
package me.bolo.android.client.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.bolo.android.client.comment.view.CommentList;
import me.bolo.android.client.databinding.DbReviewSingleItemBinding;
import me.bolo.android.client.model.comment.CommentCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * The rows of a comment tab: one review row per comment, then a footer (loading, retry, or
 * nothing at the end); an empty list shows the no-results view.
 */
public class CommentListAdapter extends BindingRecyclerAdapter {
    /**
     * Footer view types must differ from 0, or a footer would be handled as a comment row.
     */
    private static final int VIEW_TYPE_COMMENT = 0;

    public CommentListAdapter(Context context, NavigationManager navigationManager, CommentList list) {
        super(context, navigationManager, list);
    }

    @Override
    public int getItemCount() {
        // The +1 footer row is there even with no comments, which gives a count of 1.
        return mBucketedList.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mBucketedList.getCount() ? VIEW_TYPE_COMMENT : getFooterViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_COMMENT) {
            return new CommentViewHolder(DbReviewSingleItemBinding.inflate(mLayoutInflater, parent, false));
        }
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_COMMENT) {
            DbReviewSingleItemBinding binding = ((CommentViewHolder) holder).binding;
            binding.setCellModel((CommentCellModel) mBucketedList.getItem(position));
            // Runs the binding now, so the row shows this comment before it is drawn rather than
            // on a later frame.
            binding.executePendingBindings();
        } else {
            bindFooterViewHolder(holder, viewType);
        }
    }

    @Override
    public void onDestroyView() {
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final DbReviewSingleItemBinding binding;

        CommentViewHolder(DbReviewSingleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

package me.bolo.android.client.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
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
    private static final int VIEW_TYPE_COMMENT = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_ERROR = 2;
    private static final int VIEW_TYPE_NONE = 3;
    private static final int VIEW_TYPE_EMPTY = 4;

    public CommentListAdapter(Context context, NavigationManager navigationManager, CommentList list) {
        super(context, navigationManager, list);
    }

    @Override
    public int getItemCount() {
        return mBucketedList.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mBucketedList.getCount() == 0 && getFooterMode() == FooterMode.NONE) {
            return VIEW_TYPE_EMPTY;
        }
        if (position < mBucketedList.getCount()) {
            return VIEW_TYPE_COMMENT;
        }
        switch (getFooterMode()) {
            case LOADING:
                return VIEW_TYPE_LOADING;
            case ERROR:
                return VIEW_TYPE_ERROR;
            default:
                return VIEW_TYPE_NONE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_COMMENT:
                return new CommentViewHolder(DbReviewSingleItemBinding.inflate(mLayoutInflater, parent, false));
            case VIEW_TYPE_LOADING:
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
            case VIEW_TYPE_ERROR:
                return new ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false));
            case VIEW_TYPE_EMPTY:
                return new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
            default:
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.no_more_result_footer, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COMMENT:
                DbReviewSingleItemBinding binding = ((CommentViewHolder) holder).binding;
                binding.setCellModel((CommentCellModel) mBucketedList.getItem(position));
                binding.executePendingBindings();
                break;
            case VIEW_TYPE_ERROR:
                ((ErrorFooterViewHolder) holder).errorMsg.setText(getLastRequestError());
                break;
            default:
                break;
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

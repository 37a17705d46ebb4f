/*
 * Tracks the state of a paged list's footer row and redraws the list on each change. The mode
 * starts from the constructor flags and becomes ERROR through triggerFooterErrorMode.
 * onDataChanged sets it to LOADING or NONE depending on whether more data remains. The retry
 * button in the error footer asks the subclass to load again and moves the footer back to loading.
 */
package me.bolo.android.mvvm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A recycler adapter over a paged list whose last row is a footer: loading while more pages
 * come, an error with a retry button when the last page failed, nothing at the end.
 */
public abstract class PaginatedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnDataChangedListener {

    public enum FooterMode {
        ERROR, LOADING, NONE
    }

    protected Context mContext;
    protected NavigationManager mNavigationManager;
    protected final LayoutInflater mLayoutInflater;

    private FooterMode mFooterMode;

    protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an error footer triggers a retry, but every click still sets LOADING and
            // redraws the list.
            if (mFooterMode == FooterMode.ERROR) {
                retryLoadingItems();
            }
            setFooterMode(FooterMode.LOADING);
        }
    };

    public PaginatedRecyclerAdapter(Context context, NavigationManager navigationManager,
                                    boolean requestInErrorState, boolean requestLoading) {
        mContext = context;
        mNavigationManager = navigationManager;
        mLayoutInflater = LayoutInflater.from(context);
        // The error flag wins over the loading flag: (true, true) starts in ERROR, (false, true)
        // in LOADING and (false, false) in NONE.
        if (requestInErrorState) {
            mFooterMode = FooterMode.ERROR;
        } else if (requestLoading) {
            mFooterMode = FooterMode.LOADING;
        } else {
            mFooterMode = FooterMode.NONE;
        }
    }

    protected FooterMode getFooterMode() {
        return mFooterMode;
    }

    private void setFooterMode(FooterMode mode) {
        mFooterMode = mode;
        // Every mode change refreshes the whole data set, because the footer row may appear,
        // vanish or change its layout.
        notifyDataSetChanged();
    }

    public void triggerFooterErrorMode() {
        setFooterMode(FooterMode.ERROR);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows are inserted before it.
        return position;
    }

    @Override
    public void onDataChanged() {
        if (isMoreDataAvailable()) {
            setFooterMode(FooterMode.LOADING);
        } else {
            setFooterMode(FooterMode.NONE);
        }
    }

    protected abstract boolean isMoreDataAvailable();

    protected abstract String getLastRequestError();

    protected abstract void retryLoadingItems();

    /**
     * The footer of a failed page (layout error_footer): its message and retry button.
     */
    public class ErrorFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView retryButton;
        public TextView errorMsg;

        public ErrorFooterViewHolder(View itemView) {
            super(itemView);
            retryButton = (TextView) itemView.findViewById(R.id.retry_button);
            errorMsg = (TextView) itemView.findViewById(R.id.error_msg);
            retryButton.setOnClickListener(mRetryClickListener);
        }
    }
}

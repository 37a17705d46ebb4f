package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A base class for Adapters that want to handle the following situations:
 *
 * <ul>
 * <li>Allow for paginating a list of data items.</li>
 * <li>Handle loading and error footers.</li>
 * <li>Act as an {@link OnDataChangedListener}.</li>
 * </ul>
 *
 * Subclasses must implement the following methods on their own:
 *
 * <ul>
 * <li>{@link #getCount()}</li>
 * <li>{@link #getItem(int)}</li>
 * <li>{@link #getView(int, View, ViewGroup)}</li>
 * </ul>
 */
public abstract class PaginatedListAdapter extends BaseAdapter implements OnDataChangedListener {
    /**
     * Represents the footer mode that this ListView is currently in.
     */
    public enum FooterMode {
        /** The ListView shows a footer that tells the user that an error occurred; click to retry. */
        ERROR,

        /** The ListView shows a footer that tells the user that more data is being loaded. */
        LOADING,

        /** The ListView doesn't show a footer. */
        NONE
    }

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final NavigationManager mNavigationManager;
    private FooterMode mFooterMode;

    /**
     * Listener for the retry button on the error footer.
     */
    protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        // A reload is triggered only from ERROR mode, but the footer switches to LOADING on every
        // click.
        @Override
        public void onClick(View view) {
            if (mFooterMode == FooterMode.ERROR) {
                retryLoadingItems();
            }

            setFooterMode(FooterMode.LOADING);
        }
    };

    /**
     * Constructs a new {@link PaginatedListAdapter} object.
     *
     * @param context A valid context.
     * @param navManager An object that assists navigation.
     * @param isRequestInErrorState Whether the paginated list is in an error state.
     * @param isRequestLoading Whether data still needs to be loaded.
     */
    public PaginatedListAdapter(Context context, NavigationManager navManager, boolean isRequestInErrorState,
                                boolean isRequestLoading) {

        mContext = context;
        mNavigationManager = navManager;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Error wins when both flags are true.
        if (isRequestInErrorState) {
            mFooterMode = FooterMode.ERROR;
        } else if (isRequestLoading) {
            mFooterMode = FooterMode.LOADING;
        } else {
            mFooterMode = FooterMode.NONE;
        }
    }

    /**
     * Returns the footer mode that this {@link PaginatedListAdapter} is currently in.
     */
    protected FooterMode getFooterMode() {
        return mFooterMode;
    }

    /**
     * Sets the footer mode to the specified {@code mode} and notifies the {@link android.widget.ListView}
     * so that it re-measures the footer item.
     *
     * @param mode The {@link FooterMode} to switch to.
     */
    private void setFooterMode(FooterMode mode) {
        // Notifies even when the mode is unchanged, so the ListView always re-measures the footer
        // row.
        mFooterMode = mode;
        notifyDataSetChanged();

    }

    /**
     * Lets callers show the error footer, for example after a failed page load.
     */
    public void triggerFooterErrorMode() {
        setFooterMode(FooterMode.ERROR);
    }

    protected View getErrorFooterView(View convertView, ViewGroup parent) {
        // The retry listener is attached only on inflate. The message is set on every bind, so
        // recycled footers show the latest error.
        if (convertView == null) {
            convertView = inflate(R.layout.error_footer, parent, false);
            TextView button = (TextView) convertView.findViewById(R.id.retry_button);
            button.setOnClickListener(mRetryClickListener);
        }

        TextView errorMsg = (TextView) convertView.findViewById(R.id.error_msg);
        errorMsg.setText(getLastRequestError());

        return convertView;
    }

    protected View getLoadingFooterView(View convertView, ViewGroup parent) {
        return convertView == null ? inflate(R.layout.loading_footer, parent, false) : convertView;
    }

    protected View getNoMoreResultFooterView(View convertView, ViewGroup parent) {
        return convertView == null ? inflate(R.layout.no_more_result_footer, parent, false) : convertView;
    }

    protected View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return mLayoutInflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Inflates a new {@link View} to display a series of items arranged in a grid (e.g. a bucket in the PLAY UI).
     *
     * @param parent Returned view must have parent as its root.
     * @param rowCount Number of rows in the grid.
     * @param columnCount Number of columns in the grid.
     * @param itemLayoutId Resource ID for the item.
     */
    protected PlayCardListingBucketView inflateViewForBucket(ViewGroup parent, int rowCount, int columnCount,
                                                             int itemLayoutId) {
        final PlayCardListingBucketView bucket = (PlayCardListingBucketView) inflate(R.layout.play_bucket_single,
                parent, false);

        bucket.inflateGrid(rowCount, columnCount, itemLayoutId);

        return bucket;
    }

    /**
     * Ids are positions, so they are not stable when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is clickable as a list item; clicks are handled by child views such as the retry
        // button.
        return false;
    }

    /**
     * Any data change clears the error footer: LOADING if more data is available, otherwise NONE.
     */
    @Override
    public void onDataChanged() {
        if (isMoreDataAvailable()) {
            setFooterMode(FooterMode.LOADING);
        } else {
            setFooterMode(FooterMode.NONE);
        }
    }

    protected abstract String getLastRequestError();
    protected abstract boolean isMoreDataAvailable();
    protected abstract void retryLoadingItems();
}

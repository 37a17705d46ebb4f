/*
 * A paginated RecyclerView adapter that takes its state from a BucketedList: the error, the
 * more-available flag and retries all go to the list, and the list notifies the adapter when its
 * data changes. It also supplies the row after the items. getFooterViewType picks loading, error,
 * end or empty, createFooterViewHolder inflates the matching layout, and bindFooterViewHolder
 * fills in the error text. Callers must call onDestroy when done and must not use the adapter
 * after it. They keep the scroll position through onSaveInstanceState and onRestoreInstanceState.
 */
package me.bolo.android.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import android.view.ViewGroup;
import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;

/**
 * Adapter backed by a BucketedList. It registers itself as that list's data-changed listener for
 * as long as it holds the list. VM: the view model whose rows an adapter shows, where it has one.
 */
public abstract class BindingRecyclerAdapter<VM> extends PaginatedRecyclerAdapter {

	/**
	 * The same key is used by save and restore, so both must stay in step.
	 */
	private static final String LIST_PARCEL_KEY = "RecyclerListTab.ListParcelKey";

    /**
     * Taken from the application object while the adapter is being built, so BolomeApp must
     * already be set up by then.
     */
    protected final BolomeApi mBolomeApi = BolomeApp.get().getBolomeApi();
    protected final Tracker mTracker = BolomeApp.get().getDefaultTracker();
    /**
     * Set by the constructor and setBucketedList and nulled by onDestroy; the methods that read
     * the list dereference it without a null check.
     */
    protected BucketedList<?, ?> mBucketedList;
    protected RecyclerView mRecyclerView;
    protected int mHeaderCount;
    protected int mFooterCount;



    public BindingRecyclerAdapter(Context context, NavigationManager navigationManager, BucketedList<?, ?> list) {
		// The superclass starts from the list's current error and more-available state; the list
		// then reports later changes to the listener added next.
		super(context, navigationManager, list.inErrorState(), list.isMoreAvailable());
		mBucketedList = list;
		mBucketedList.addDataChangedListener(this);
	}

    /**
     * Set only by the four-argument constructor; it stays null when the three-argument one is
     * used.
     */
    protected VM viewModel;

    public BindingRecyclerAdapter(Context context, NavigationManager navigationManager, BucketedList<?, ?> list, VM viewModel) {
        // Delegates first, so the list is stored and the listener registered before the view model
        // is set.
        this(context, navigationManager, list);
        this.viewModel = viewModel;
    }

	@Override
	protected String getLastRequestError() {
        // ErrorStrings turns the list's last Volley error into display text.
        return ErrorStrings.get(mContext, mBucketedList.getVolleyError());
	}

	@Override
	protected boolean isMoreDataAvailable() {
        return mBucketedList.isMoreAvailable();
	}

	@Override
	protected void retryLoadingItems() {
		mBucketedList.retryLoadItems();
	}

	/**
	 * Unregisters from the list so the list stops notifying this adapter. It then drops
	 * references. Any later call that touches the list will fail on the nulled field.
	 */
	public void onDestroy(){
        // Must come before the field is nulled, or the list would keep holding and notifying this
        // adapter. A second onDestroy call throws, because the list is already null.
        mBucketedList.removeDataChangedListener(this);
        mRecyclerView = null;
        mBucketedList = null;
        mNavigationManager = null;
    }

    public abstract void onDestroyView();

    /**
     * Detaches from the old list before attaching to the new one, so only one list notifies this
     * adapter. The new list must be non-null.
     */
    public void setBucketedList(BucketedList list) {
        // The guard matters after onDestroy, which leaves the list null.
        if (mBucketedList != null) {
            mBucketedList.removeDataChangedListener(this);
            mBucketedList = null;
        }

		mBucketedList = list;
        mBucketedList.addDataChangedListener(this);
    }
    
    public void setRecyclerView(RecyclerView recyclerView) {
    	mRecyclerView = recyclerView;
    }

    public BucketedList<?, ?> getItems() {
        return mBucketedList;
    }
    
    /**
     * Restores only when onSaveInstanceState wrote the key. A bundle without it leaves the layout
     * manager's position unchanged.
     */
    public void onRestoreInstanceState(RecyclerView.LayoutManager layoutManager, Bundle restoreBundle) {
        // containsKey guards against a bundle that onSaveInstanceState never filled, such as one
        // from a first creation.
        if(restoreBundle.containsKey(LIST_PARCEL_KEY)) {
           // We saved a position, so restore it
           layoutManager.onRestoreInstanceState(restoreBundle.getParcelable(LIST_PARCEL_KEY));
        }
    }
    
    public void onSaveInstanceState(RecyclerView.LayoutManager layoutManager, Bundle bundle) {
        //save list position and item offsets
        bundle.putParcelable(LIST_PARCEL_KEY, layoutManager.onSaveInstanceState());
    }
    
    /**
     * Rebinding alone doesn't redraw, so a full notifyDataSetChanged follows the list swap.
     */
    public void updateAdapterData(BucketedList<?, ?> list) {
        setBucketedList(list);
        notifyDataSetChanged();
    }

    public void setHeaderCount(int headerCount) {
    	mHeaderCount = headerCount;
    }

    public void setFooterCount(int footerCount) {
    	mFooterCount = footerCount;
    }

    public int getHeaderCount() {
    	return mHeaderCount;
    }

    public int getFooterCount() {
    	return mFooterCount;
    }

    /** View types of the row after the list's items (a list's own rows take other numbers). */
    protected static final int FOOTER_LOADING = 1;
    protected static final int FOOTER_ERROR = 2;
    protected static final int FOOTER_NONE = 3;
    protected static final int FOOTER_EMPTY = 4;

    /**
     * The view type of the row after the items: the no-results view when the list has none and no
     * footer shows, else the footer's (loading, retry, or nothing at the end).
     */
    protected int getFooterViewType() {
        // Example: an empty list with footer mode NONE shows the no-results view, while an empty
        // list still LOADING shows the loading footer.
        if (mBucketedList.getCount() == 0 && getFooterMode() == FooterMode.NONE) {
            return FOOTER_EMPTY;
        }
        switch (getFooterMode()) {
            case LOADING:
                return FOOTER_LOADING;
            case ERROR:
                return FOOTER_ERROR;
            default:
                return FOOTER_NONE;
        }
    }

    /** The view holder of a row of getFooterViewType's types. */
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // Any type other than loading, error and empty, FOOTER_NONE included, gets the end-of-list
        // footer.
        switch (viewType) {
            case FOOTER_LOADING:
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract; this footer
                // needs no fields.
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
            case FOOTER_ERROR:
                return new ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false));
            case FOOTER_EMPTY:
                return new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
            default:
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.no_more_result_footer, parent, false)) {
                };
        }
    }

    /** Binds a row of getFooterViewType's types: the retry footer shows the last error. */
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        // Only the error footer has content to bind; the cast holds because createFooterViewHolder
        // makes an ErrorFooterViewHolder for that type.
        if (viewType == FOOTER_ERROR) {
            ((ErrorFooterViewHolder) holder).errorMsg.setText(getLastRequestError());
        }
    }
}

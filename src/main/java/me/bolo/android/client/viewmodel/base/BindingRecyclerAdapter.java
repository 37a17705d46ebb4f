/*
 * Base adapter that ties a paginated RecyclerView adapter to a BucketedList. The list supplies the
 * parent's error text, more-available flag and retry action, and it notifies this adapter through
 * the data-changed listener registered on it. Replacing the list moves that listener to the new
 * list, and onDestroy unregisters it and drops all references. The adapter also saves and restores
 * a layout manager's scroll state under one bundle key, and it stores header and footer counts set
 * by callers.
 */
package me.bolo.android.client.viewmodel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;

public abstract class BindingRecyclerAdapter extends PaginatedRecyclerAdapter {

	/**
	 * Bundle key for the layout manager's saved state; onSaveInstanceState and
	 * onRestoreInstanceState must use the same key.
	 */
	private static final String LIST_PARCEL_KEY = "RecyclerListTab.ListParcelKey";

    protected final BolomeApi mBolomeApi = BolomeApp.get().getBolomeApi();
    protected BucketedList<?, ?> mBucketedList;
    protected RecyclerView mRecyclerView;
    protected int mHeaderCount;
    protected int mFooterCount;



    /**
     * list must be non-null. Its error and more-available flags are passed to the parent once, as
     * a snapshot; later the overrides below read them from the list directly.
     */
    public BindingRecyclerAdapter(Context context, NavigationManager navigationManager, BucketedList<?, ?> list) {
		super(context, navigationManager, list.inErrorState(), list.isMoreAvailable());
		mBucketedList = list;
		mBucketedList.addDataChangedListener(this);
	}

	@Override
	protected String getLastRequestError() {
        // Turns the list's last Volley error into user-facing text.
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
	 * After this, mBucketedList is null, so the list-backed overrides cannot be used until
	 * setBucketedList attaches a new list.
	 */
	public void onDestroy(){
        mBucketedList.removeDataChangedListener(this);
        mRecyclerView = null;
        mBucketedList = null;
        mNavigationManager = null;
    }

    public abstract void onDestroyView();

    /**
     * Unregisters from the old list first so it stops notifying this adapter. The new list must be
     * non-null, since the listener is added to it right away.
     */
    public void setBucketedList(BucketedList list) {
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
     * Restores only if the key is present, so a bundle without a saved position leaves the scroll
     * position unchanged.
     */
    public void onRestoreInstanceState(RecyclerView.LayoutManager layoutManager, Bundle restoreBundle) {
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
     * notifyDataSetChanged after the swap makes the RecyclerView rebind every row from the new
     * list.
     */
    public void updateAdapterData(BucketedList<?, ?> list) {
        setBucketedList(list);
        notifyDataSetChanged();
    }

    /**
     * Header and footer counts are only stored and returned here.
     */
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
}

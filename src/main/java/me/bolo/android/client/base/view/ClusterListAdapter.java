/*
 * Connects a BucketedList to the RecyclerListAdapter footer logic. The constructor sets the
 * starting footer mode from the list's error and more-available flags and registers the adapter as
 * the list's data-changed listener. The base class's hooks for error text, more-data checks and
 * retries all go to whichever list is current. updateAdapterData swaps lists and moves the
 * listener registration with them, and onDestroy removes it. The layout manager's scroll state is
 * saved and restored through a Bundle under one fixed key.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;

public abstract class ClusterListAdapter extends RecyclerListAdapter{
	
	protected final BolomeApi mBolomeApi;
	protected BucketedList<?,?> mBucketedList;
	protected RecyclerView mRecyclerView;
	
    private static final String LIST_PARCEL_KEY = "RecyclerListTab.ListParcelKey";
    
	/**
	 * Header and footer counts are only stored and returned here, so their meaning comes from
	 * subclasses.
	 */
	protected int mHeaderCount;
	protected int mFooterCount;
	
    public ClusterListAdapter(Context context, NavigationManager navigationManager
    		, BucketedList<?,?> bucketedList) {
		// A list already in error starts with the ERROR footer, and one with more to load starts
		// with LOADING, because the base constructor checks error first.
		super(context, navigationManager, bucketedList.inErrorState(), bucketedList.isMoreAvailable());
		mBolomeApi = BolomeApp.get().getBolomeApi();
		
		mBucketedList = bucketedList;
		// From now on every list change runs the base onDataChanged, which resets the footer mode,
		// until the listener is removed in onDestroy or updateAdapterData.
		mBucketedList.addDataChangedListener(this);
		
	}
    
    public void setRecyclerView(RecyclerView recycleView){
    	mRecyclerView = recycleView;
    }

	public abstract void onDestroyView();

	@Override
	protected String getLastRequestError() {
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
	
    public void onDestroy() {
    	mBucketedList.removeDataChangedListener(this);
        mRecyclerView = null;
    }
    
    public BucketedList<?,?> getItems() {
        return mBucketedList;
    }

    public void onRestoreInstanceState(RecyclerView.LayoutManager layoutManager, Bundle instanceState) {
        // Restore only when the key was saved, so a Bundle without saved state leaves the layout
        // manager as it is.
        if(instanceState.containsKey(LIST_PARCEL_KEY)) {
            layoutManager.onRestoreInstanceState(instanceState.getParcelable(LIST_PARCEL_KEY));
        }
    }

    public void onSaveInstanceState(RecyclerView.LayoutManager layoutManager, Bundle outBundle) {
        outBundle.putParcelable(LIST_PARCEL_KEY, layoutManager.onSaveInstanceState());
    }

    public void updateAdapterData(BucketedList<?,?> bucketedList) {
    	// Unregister from the old list before swapping so that it no longer drives this adapter's
    	// footer.
    	mBucketedList.removeDataChangedListener(this);
    	mBucketedList = bucketedList;
    	mBucketedList.addDataChangedListener(this);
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
}

/*
 * Adapts a BucketedList to a list view by passing its error state, more-available flag and retry
 * action to the paginated base class, and by registering itself as a data-changed listener on that
 * list. The constructor subscribes, onDestroy unsubscribes, and updateAdapterData moves the
 * subscription to a new list before refreshing. List scroll state is stored in a Bundle under one
 * fixed key: onSaveInstanceState writes it and onRestoreInstanceState reads it back.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;

/**
 * {@link BucketedList} adapter for the content listview
 */
public abstract class FinskyListAdapter extends PaginatedListAdapter implements
		AbsListView.RecyclerListener {

	/**
	 * Resolved from the application singleton when the adapter is constructed, before the
	 * constructor body runs.
	 */
	protected final BolomeApi mBolomeApi = BolomeApp.get().getBolomeApi();

	protected BucketedList<?, ?> mBucketedList;

	/**
	 * Constructor
	 */
	public FinskyListAdapter(Context context, NavigationManager navMgr,
			BucketedList<?, ?> bucketedList) {
		// The error and more-available flags are read from the list only once here; later checks
		// go through the overrides below, which read whichever list is current.
		super(context, navMgr, bucketedList.inErrorState(),
				bucketedList.isMoreAvailable());
		mBucketedList = bucketedList;
		mBucketedList.addDataChangedListener(this);
	}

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

	public abstract void onDestroyView();

	/**
	 * Call this when the owner is torn down, so the list stops notifying an adapter that is no
	 * longer shown.
	 */
	public void onDestroy() {
		mBucketedList.removeDataChangedListener(this);
	}

	@Override
	public void onMovedToScrapHeap(View view) {
	}

	/**
	 * Does nothing when the bundle lacks the key, as on a first creation; args itself must not be
	 * null.
	 */
	public void onRestoreInstanceState(ListView list, Bundle args) {
		// Restore state of list view
		if (args.containsKey("ListTab.ListParcelKey")) {
			Parcelable listViewState = args
					.getParcelable("ListTab.ListParcelKey");
			list.onRestoreInstanceState(listViewState);
		}

	}

	public void onSaveInstanceState(ListView list, Bundle args) {
		Parcelable listViewState = list.onSaveInstanceState();
		args.putParcelable("ListTab.ListParcelKey", listViewState);
	}

	public void updateAdapterData(BucketedList<?, ?> data) {
		// Unsubscribe from the old list first, or its later changes would still refresh this
		// adapter after the swap.
		mBucketedList.removeDataChangedListener(this);
		mBucketedList = data;
		mBucketedList.addDataChangedListener(this);
		notifyDataSetChanged();
	}

}

/*
 * Holds a context, navigation manager and one data item; hasData is true once setData has stored a
 * non-null item.
 */
package me.bolo.android.client.fragments;

import android.content.Context;

import me.bolo.android.client.navigationmanager.NavigationManager;

public abstract class ViewBinder<T> {
	protected Context mContext;
	protected NavigationManager mNavManager;
	protected T mData;

	public boolean hasData() {
		return mData != null;
	}

	/**
	 * Only a changed context replaces the manager and clears the data.
	 */
	public void init(Context context, NavigationManager nm) {
		if (mContext != context) {
			mContext = context;
			mNavManager = nm;
			mData = null;
		}
	}

	public void setData(T data) {
		mData = data;
	}
}

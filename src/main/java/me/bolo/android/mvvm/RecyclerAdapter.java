/*
 * Gives adapters driven by a view model the pieces they share: the context, the navigation
 * manager, an inflater made from that context, and the app's default analytics tracker, fetched
 * once per adapter. Subclasses supply the rows and must release what those rows hold in
 * onDestroyView.
 */
package me.bolo.android.mvvm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A recycler adapter over the data a view model holds (not a paged list): its rows are whatever
 * the subclass maps from the view model.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected NavigationManager mNavigationManager;
    protected final LayoutInflater mLayoutInflater;
    protected final Tracker mTracker = BolomeApp.get().getDefaultTracker();

    public RecyclerAdapter(Context context, NavigationManager navigationManager) {
        mContext = context;
        mNavigationManager = navigationManager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** The tab's views are gone: drop what the rows hold. */
    public abstract void onDestroyView();
}

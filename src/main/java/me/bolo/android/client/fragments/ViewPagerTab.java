/*
 * The lifecycle a pager adapter drives on each tab: get its view, save and restore its state
 * through an ObjectMap, mark it selected or not, refresh it and destroy it.
 */
package me.bolo.android.client.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.utils.ObjectMap;

/**
 * A page of a tabbed pager. getView must return the same View for a backend id every time: the
 * adapter matches pages by identity and removes pages through it.
 */
public interface ViewPagerTab {

    View getView(int backendId);

    ObjectMap onSaveInstanceState();

    void onRestoreInstanceState(ObjectMap state);

    void setTabSelected(boolean selected);

    /** Reloads the tab's content. */
    void refresh();

    /** The tab is going away: release what it holds. */
    void onDestroy();

    /**
     * Optional hooks with no-op defaults.
     */
    default void onDestroyView() {
    }

    default String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * Null means the tab has no recycler view to expose.
     */
    default RecyclerView getRecyclerView() {
        return null;
    }
}

/*
 * Base view pager tab for a BucketedList. The constructor subscribes to the list's data and error
 * events and starts loading at once, so results may arrive before any view exists. getView builds
 * a wrapper with a LayoutSwitcher. syncViewToState runs on every data change, error and retry, and
 * chooses error, loading or data mode from the list's state. In data mode the panel from
 * getTabLayoutRes is inflated once, and bindList hands the list to the BucketedListBinder a single
 * time, applying any restored scroll state. Subclasses hook in through getTabLayoutRes, bindExtra,
 * refresh and logClickForCurrentPage.
 */
package me.bolo.android.client.fragments.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.BucketedListBinder;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.layout.LayoutSwitcher;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.ui.pulltorefresh.PullToRefreshListView;
import me.bolo.android.ui.pulltorefresh.PullToRefreshPinnedSectionListView;

/**
 * A view pager tab that shows a bucketed list, with loading and error states.
 */
public class ListTab implements Response.ErrorListener, ViewPagerTab, OnDataChangedListener,
        LayoutSwitcher.RetryButtonListener {
    /**
     * Restored state waiting to be applied. bindList consumes it and sets it to null.
     */
    protected ObjectMap mInstanceState = new ObjectMap();

    /**
     * Data panel, inflated on the first ready state. It is null before that and after onDestroy.
     */
    private ViewGroup mListTabContainer;

    protected ViewGroup mListTabWrapper;
    /** Binds the list data to the views. */
    protected BucketedListBinder mBinder;

    private LayoutSwitcher mLayoutSwitcher;

    private final LayoutInflater mLayoutInflater;

    protected BolomeTabbedAdapter.TabData mTabData;
    protected BucketedList<?, ?> mList;

    private boolean mIsCurrentlySelected;
    /**
     * Makes sure each list is bound only once. Reset by onDestroy and by subclasses that replace
     * mList.
     */
    protected boolean mListBoundAlready = false;
    protected final NavigationManager mNavigationManager;

    public ListTab(Context context,
            NavigationManager navigationManager,
            LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        mLayoutInflater = layoutInflater;
        mTabData = tabData;
        mList = tabData.dfeList;
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
        // Loading starts before any view exists. Events that arrive early are harmless, because
        // syncViewToState returns while mListTabWrapper is null.
        mList.startLoadItems();
        this.mNavigationManager = navigationManager;
        createBinder(context);
    }

    /**
     * Bind the current List to the tab and clean up any instance state
     * associated with the list (now we're using it).
     */
    protected void bindList() {
        if (!mListBoundAlready) {
            mBinder.setData(mList);
            mBinder.bind(mListTabWrapper, mInstanceState != null ? mInstanceState.getBundle() : null,
                    false);
            bindExtra();
            // State is applied only once, so a later bind of a new list starts without the old
            // scroll positions.
            mInstanceState = null;
            mListBoundAlready = true;
        }
    }
    
    protected void bindExtra() {
        
    }

    private void createBinder(Context context) {
        mBinder = new BucketedListBinder();
        mBinder.init(context, mNavigationManager);
    }

    /**
     * Switches the tab between error, data and loading mode to match the list state.
     */
    protected void syncViewToState() {
        if (mListTabWrapper != null) {
            if (mList.inErrorState()) {
                // Only show error screen if there is nothing else to show at
                // the moment.
                if (!mListBoundAlready) {
                    // Once data has been bound, an error keeps the existing content on screen
                    // instead of replacing it with the error page.
                    mLayoutSwitcher.switchToErrorMode(
                            ErrorStrings.get(BolomeApp.get(), mList.getVolleyError()));
                }
            } else if (mList.isReady()) {
                if (mListTabContainer == null) {
                    // Inflating against the wrapper with attachToRoot false gives the panel the
                    // right layout params. It is then added explicitly and only once, because of
                    // the null check.
                    mListTabContainer = (ViewGroup) mLayoutInflater.inflate(getTabLayoutRes(),
                            mListTabWrapper, false);
                    mListTabWrapper.addView(mListTabContainer);
                }
                mLayoutSwitcher.switchToDataMode(R.id.bucket_list_panel);
                bindList();
            } else {
                mLayoutSwitcher.switchToLoadingMode();
            }
        }
    }

    protected int getTabLayoutRes() {
        return R.layout.bucket_list_panel;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int backendId) {
        if (mListTabWrapper == null) {
            // Inflated without a parent, and returned for the pager to attach.
            mListTabWrapper = (ViewGroup)mLayoutInflater.inflate(R.layout.list_tab_wrapper, null);
            mLayoutSwitcher = new LayoutSwitcher(mListTabWrapper,
                    -1, R.id.page_error_indicator, R.id.lists_loading_indicator, this);
            syncViewToState();
        }
        return mListTabWrapper;
    }

    @Override
    public void onDataChanged() {
        syncViewToState();
    }

    @Override
    public void onDestroy() {
        mBinder.onDestroyView();
        // Stops the list from calling back into this tab. mList itself is kept for reuse.
        mList.removeDataChangedListener(this);
        mList.removeErrorListener(this);

        mListTabContainer = null;
        mListTabWrapper = null;

        // Lets the next view created by getView bind the list again.
        mListBoundAlready = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Auth failures are also sent to the active page's handler before the view is synced.
        if (error instanceof AuthFailureError) {
            mNavigationManager.getActivePage().handleEventError(error);
        }
        syncViewToState();
    }

    @Override
    public void onRestoreInstanceState(ObjectMap instanceState) {
        mInstanceState = instanceState;
    }

    @Override
    public void onRetry() {
        // The list is reset and its transient state cleared before reloading, so the sync below
        // shows loading mode rather than the old error.
        mList.resetItems();
        mList.clearTransientState();
        mList.startLoadItems();
        syncViewToState();
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        if (mListTabContainer != null) {
            // The list can be a plain ListView or either pull-to-refresh wrapper. Wrappers are
            // unwrapped to reach the inner ListView whose state is saved.
            View list = mListTabContainer.findViewById(R.id.bucket_list_view);
            ListView listView;
            if (list instanceof PullToRefreshListView) {
                PullToRefreshListView refreshListView = (PullToRefreshListView) list;
                listView = refreshListView.getRefreshableView();
            } else if (list instanceof PullToRefreshPinnedSectionListView) {
                PullToRefreshPinnedSectionListView refreshListView = (PullToRefreshPinnedSectionListView) list;
                listView = refreshListView.getRefreshableView();
            } else {
                listView = (ListView)list;
            }
            // If the list is hidden, nothing is saved and null is returned.
            if (listView.getVisibility() == View.VISIBLE) {
                ObjectMap instance = new ObjectMap();
                mBinder.onSaveInstanceState(listView, instance.getBundle());
                return instance;
            }
        }
        return null;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (isSelected) {
            // Logs only when the tab changes from unselected to selected, not on repeated
            // selection.
            if (!mIsCurrentlySelected) {
                logClickForCurrentPage();
            }
            // Live catalog lists reload on every selection. refresh does nothing here, but
            // BlockListTab overrides it to rebuild the list.
            if (mList.getListType() == BolomeApi.ListType.LIVE_CATALOGS) {
                refresh();
            }
        }
        mIsCurrentlySelected = isSelected;
    }

    protected void logClickForCurrentPage() {
    }

    public void notifyDataChanged() {
        mBinder.notifyDataChanged();
    }

    @Override
    public void refresh() {
    }
}

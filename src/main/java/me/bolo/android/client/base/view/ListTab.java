/*
 * Shows a BucketedList inside a ViewPager tab through a BucketedListBinder, and uses a
 * LayoutSwitcher to move between loading, error and data modes. The constructor registers
 * listeners and starts loading before any view exists. getView inflates the wrapper lazily and
 * syncs it, and every data change, error or retry runs syncViewToState again. That sync inflates
 * the list panel once and binds the list once, using any state handed to onRestoreInstanceState,
 * which is then dropped. onDestroy unregisters and clears the view fields and the bound flag, so
 * the next getView inflates and binds again.
 */
package me.bolo.android.client.base.view;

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

public class ListTab implements Response.ErrorListener, ViewPagerTab,OnDataChangedListener, LayoutSwitcher.RetryButtonListener {
    protected BucketedListBinder mBinder;
    protected final NavigationManager mNavigationManager;
    protected BucketedList<?,?> mList;
    /**
     * Starts as an empty ObjectMap, so without a restore the first bind gets that map's bundle,
     * and it is set to null after binding.
     */
    protected ObjectMap mInstanceState = new ObjectMap();
    
    private boolean mIsCurrentlySelected;
    
    private ViewGroup mListTabContainer;
    
    protected ViewGroup mListTabWrapper;

    protected boolean mListBoundAlready = false;
    private LayoutSwitcher mLayoutSwitcher;
    private final LayoutInflater mLayoutInflater;

    protected BolomeTabbedAdapter.TabData mTabData;

	/**
     * Invoked when/after the bucket list has been initialized.
     */
    protected void bindList() {
    	// Binds only once per view: data first, then the saved bundle, then subclass extras, and
    	// the saved state is consumed so it is never applied twice.
    	if (!mListBoundAlready) {
    		mBinder.setData(mList);
    		mBinder.bind(mListTabWrapper, mInstanceState != null ? mInstanceState.getBundle() : null, false);
    		bindExtra();
    		mInstanceState = null;
    		mListBoundAlready = true;
    	}
        
    }

    protected void bindExtra() {

    }
    
    private void createBinder(Context context) {
		mBinder = new BucketedListBinder();
		mBinder.init(context,mNavigationManager);
	}

	/**
     * Invoked right before the bucket list is bound.
     */
    protected void beforeBindList() {
    }

    public ListTab(Context context,NavigationManager navigationManager, LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
    	mLayoutInflater = layoutInflater;
		mTabData = tabData;
    	
		mList = tabData.dfeList;
		mList.addDataChangedListener(this);
    	mList.addErrorListener(this);
			    	
    	// Listeners are added before loading starts so no result is missed; if the result arrives
    	// before getView, syncViewToState returns early and getView syncs later.
    	mList.startLoadItems();

        mNavigationManager = navigationManager;
        createBinder(context);
    }
    
    protected void syncViewToState() {
    	if(mListTabWrapper != null) {
            if (mList.inErrorState()) {
                // An error that arrives after binding keeps the data view rather than replacing it
                // with the error page.
                if (!mListBoundAlready) { // If already bound, skip initializing error state.
                    mLayoutSwitcher.switchToErrorMode(
                            ErrorStrings.get(BolomeApp.get(), mList.getVolleyError()));
                }
            } else if (mList.isReady()) {
                // The panel is inflated without attaching and then added once; later ready syncs
                // reuse it.
                if (mListTabContainer == null) {
                    mListTabContainer = (ViewGroup) mLayoutInflater.inflate(
                            getTabLayoutRes(), mListTabWrapper, false);
                    mListTabWrapper.addView(mListTabContainer);
                }
            			                
                // Data mode is set on each ready sync, but bindList does nothing after the first
                // bind.
                mLayoutSwitcher.switchToDataMode(R.id.bucket_list_panel);

                beforeBindList();
                bindList();

            } else {
                // The list is neither failed nor ready, so loading mode is shown.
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
    	if(mListTabWrapper == null) {
    		// Inflated with no parent because the wrapper is returned to the pager to attach; the
    		// lint check is suppressed for this.
    		mListTabWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.list_tab_wrapper, null);
    		mLayoutSwitcher = new LayoutSwitcher(mListTabWrapper, -1, R.id.errorView, R.id.lists_loading_indicator, this);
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
        mList.removeDataChangedListener(this);
        mList.removeErrorListener(this);

        mListTabContainer = null;
        mListTabWrapper = null;
        mListBoundAlready = false;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // Auth failures are also sent to the active page's handler; every error then resyncs the
        // view.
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
        // Clears items and transient state before restarting the load, then syncs so the view
        // follows the restarted request.
        mList.resetItems();
        mList.clearTransientState();
        mList.startLoadItems();
        syncViewToState();
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        if (mListTabContainer != null) {
            // The list may be wrapped in one of two pull-to-refresh views; unwrap it to reach the
            // inner ListView, and otherwise cast the view directly.
            View view = mListTabContainer.findViewById(R.id.bucket_list_view);

            ListView list;
            if (view instanceof PullToRefreshListView) {
                PullToRefreshListView pullToRefreshListView = ((PullToRefreshListView)view);
                // Only this wrapper has its indicator hidden before saving.
                pullToRefreshListView.setShowIndicator(false);
                list = pullToRefreshListView.getRefreshableView();
            } else if (view instanceof PullToRefreshPinnedSectionListView) {
                PullToRefreshPinnedSectionListView refreshListView
                        = (PullToRefreshPinnedSectionListView) view;
                list = refreshListView.getRefreshableView();

            } else {
                list = (ListView) view;
            }

            // Only a visible list is saved; otherwise, or with no panel, null is returned.
            if (list.getVisibility() == View.VISIBLE) {
                ObjectMap objectMap = new ObjectMap();
                mBinder.onSaveInstanceState(list, objectMap.getBundle());
                return objectMap;
            }
        }
        return null;
    }

	@Override
	public void setTabSelected(boolean isCurrentlySelected) {
		// Logging runs only when the tab changes from unselected to selected, while LIVE_CATALOGS
		// lists refresh on every selection. For example, two calls with true log once and refresh
		// twice.
		if(isCurrentlySelected) {
			if(!mIsCurrentlySelected) {
				logClickForCurrentPage();
			}
			
			if(mList.getListType() == BolomeApi.ListType.LIVE_CATALOGS) {
				refresh();
			}
		}
		
		mIsCurrentlySelected = isCurrentlySelected;
	}
	
	protected void logClickForCurrentPage() {
	}

	/**
	 * Does nothing here; subclasses decide what refreshing means.
	 */
	@Override
	public void refresh() {
	}

	public void notifyDataChanged() {
		mBinder.notifyDataChanged();
	}
}

/*
 * Builds one swipe-to-refresh list page for a tabbed pager. It connects a Mosby presenter to a
 * RecyclerView whose adapter is wrapped with optional header and footer rows. The constructor
 * creates and attaches the presenter, builds the adapter over the tab's list and starts a load.
 * getView later inflates the layout once, and syncViewToState picks loading, error or data mode
 * from the list's own state. The presenter callbacks switch between the loading, error and content
 * views and rebind data, while onDestroy drops the view and adapter so the next getView and bind
 * rebuild them.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyLog;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.remoting.api.BolomeAuthFailureError;

public abstract class RecyclerListTab<M, P extends MvpPresenter> implements ViewPagerTab, MvpLceView<M>, SwipeRefreshLayout.OnRefreshListener {
	protected final LayoutInflater mLayoutInflater;
	protected BolomeApi mBolomeApi;
	protected final NavigationManager mNavigationManager;
	protected Context mContext;
    protected P presenter;
	private ViewGroup mListTabContainer;
	/**
	 * Holds the last value passed to setTabSelected, so the page click is logged only on a change
	 * to selected.
	 */
	private boolean mIsCurrentlySelected;
	/**
	 * Set once the list has been bound through bindList, and cleared by onDestroy. While it is
	 * true, a list error leaves the existing rows on screen instead of showing the full-screen
	 * error.
	 */
	protected boolean mListBoundAlready;
	protected BucketedList<?, ?> mList;
	protected BolomeTabbedAdapter.TabData mTabData;
	protected LinearLayoutManager linearLayoutManager;
	private View loadingView;
	private TextView errorView;
	protected SwipeRefreshLayout mContentView;
	/**
	 * Scroll state to apply on the first adapter attach. It starts as an empty map, is replaced by
	 * onRestoreInstanceState, and is set to null once applied.
	 */
	protected ObjectMap mInstanceState = new ObjectMap();
	protected RecyclerView mRecyclerView;
	protected ClusterListAdapter mAdapter;
	protected Bookends<ClusterListAdapter> mBookendsAdapter;
	/**
	 * True once the Bookends wrapper is attached to the RecyclerView; after that, binds only push
	 * new data.
	 */
	private boolean mIsAdapterSet;
	/**
	 * Adapter position above which the back-to-top view is shown, read from resources at the end
	 * of the constructor.
	 */
	protected int upOffset;

	private TextView upView;


	public RecyclerListTab(Context context, BolomeApi api, NavigationManager manager, LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
		mContext = context;
		mBolomeApi = api;
		mListBoundAlready = false;
		mLayoutInflater = layoutInflater;

		mTabData = tabData;
		mList = tabData.dfeList;

		mNavigationManager = manager;

        // This runs inside the base constructor, so the subclass's createPresenter, createAdapter
        // and loadData execute before the subclass's own field initializers have run.
        presenter = createPresenter();
        if(presenter == null){
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        presenter.attachView(this);
        // The tab's list is cast unchecked to M, and the adapter is built before any view exists;
        // it is attached only later, in rebindAdapter.
        mAdapter = createAdapter((M)mList);
		// Starts the first full (non pull-to-refresh) load. If data arrives before getView,
		// rebindAdapter returns early because mRecyclerView is still null, and syncViewToState
		// binds it once the views exist.
		loadData(false);
		upOffset = context.getResources().getInteger(R.integer.up_to_top_count);
	}

    protected abstract ClusterListAdapter createAdapter(M list);

    /**
     * The first call after a view is built wraps mAdapter in Bookends, adds the subclass's headers
     * and footers, and tells the inner adapter how many of each it has. It then attaches the
     * wrapper and applies any saved scroll state. Later calls only replace the adapter's data and
     * notify the wrapper.
     */
    protected  void rebindAdapter(M list){
        if (mRecyclerView == null) {
            // Bail. We are not ready to take the data yet.
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }
        // Recreates the adapter after clearAdapterState has nulled it in onDestroy.
        if (mAdapter == null) {
            mAdapter = createAdapter(list);
        }
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            mBookendsAdapter = new Bookends<>(mAdapter);
            List<View> headers = createHeaderViews();
            List<View> footers = createFooterViews();
            if (headers != null && headers.size() > 0) {
                for (View header : headers) {
                    mBookendsAdapter.addHeader(header);
                }
                mAdapter.setHeaderCount(headers.size());
            }
            if (footers != null && footers.size() > 0) {
                for (View footer : footers) {
                    mBookendsAdapter.addFooter(footer);
                }
                mAdapter.setFooterCount(footers.size());
            }
            mRecyclerView.setAdapter(mBookendsAdapter);
            // State is restored only once; nulling mInstanceState afterwards keeps later attaches
            // from jumping back to the saved position.
            if (mInstanceState != null) {
                mAdapter.onRestoreInstanceState(mRecyclerView.getLayoutManager(), mInstanceState.getBundle());
            }
            mInstanceState = null;
        } else {
            mAdapter.updateAdapterData((BucketedList) list);
            // The wrapper is notified rather than the inner adapter, because the wrapper is what
            // the RecyclerView holds.
            mBookendsAdapter.notifyDataSetChanged();
        }
    }

	protected abstract P createPresenter();


    /**
     * Subclasses may return views to place above the rows; null or an empty list adds none, and
     * createFooterViews works the same way below the rows.
     */
    protected List<View> createHeaderViews() {
		return null;
	}

	protected List<View> createFooterViews() {
		return null;
	}
	
	/**
	 * Binds only once per construction or onDestroy; later data arrives through setData.
	 */
	protected void bindList() {
		if (!mListBoundAlready) {
			rebindAdapter((M)mList);
			mListBoundAlready = true;
		}
	}

	/**
	 * Does nothing until getView has built the views. An error with data already bound keeps the
	 * current rows; a ready list shows content and binds it; any other state shows the full-screen
	 * spinner.
	 */
	protected void syncViewToState() {
		if (mListTabContainer == null) {
			return;
		}

		if (mList.inErrorState()) {
			if (!mListBoundAlready) {
				// If we don't ever have data, just show an error screen
				switchToErrorMode(false);
			}
		} else if (mList.isReady()) {
			switchToDataMode();
			bindList();
		} else {
			switchToLoadingMode(false);
		}
	}
	
	protected int getTabLayoutRes() {
		return R.layout.recycler_list_swipe_panel;
	}

	@Override
	public View getView(int backendId) {
		if (mListTabContainer == null) {
            // Inflated once and cached; later calls return the same container until onDestroy
            // clears it.
            mListTabContainer = (ViewGroup) mLayoutInflater.inflate(getTabLayoutRes(), null);
            loadingView = mListTabContainer.findViewById(R.id.loadingView);
            errorView = (TextView) mListTabContainer.findViewById(R.id.errorView);

            upView = (TextView)mListTabContainer.findViewById(R.id.up_to_top);

            mContentView = (SwipeRefreshLayout) mListTabContainer.findViewById(R.id.contentView);
            mContentView.setOnRefreshListener(this);
            // The two dimensions are the spinner's start and end offsets, which place it below the
            // rounded tab strip.
            mContentView.setProgressViewOffset(false,
                    mContext.getResources().getDimensionPixelSize(R.dimen.rounded_tab_strip_height),
                    mContext.getResources().getDimensionPixelSize(R.dimen.swipe_strip_height));

            int[] colors = mContext.getResources().getIntArray(R.array.loading_colors);
            mContentView.setColorSchemeColors(colors);

            mRecyclerView = (RecyclerView) mListTabContainer.findViewById(R.id.recyclerView);
            linearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            mRecyclerView.addOnScrollListener(mScrollListener);

            // The adapter learns its RecyclerView here, but attaching it waits for rebindAdapter.
            mAdapter.setRecyclerView(mRecyclerView);

            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorViewClicked();
                }
            });

			upView.setOnClickListener(mUptoTopListener);


            // Applies the list's current state now that the views exist. This also performs the
            // first bind if the data is already ready.
            syncViewToState();
		}
		return mListTabContainer;
	}
	
	public void setListBackground(int backGround) {
		if (mRecyclerView != null) {
			mRecyclerView.setBackgroundColor(backGround);
		}
	}

	@Override
	public void onDestroy() {
        // Nulling the container makes the next getView inflate fresh views. Clearing the adapter
        // state makes the next bind recreate the adapter through createAdapter.
        mListTabContainer = null;
        clearAdapterState();
        // Clears list errors so that syncViewToState on a rebuilt view does not see a stale error.
        mList.clearErrors();
        // false is Mosby's retainInstance flag: the view is not being kept across a configuration
        // change.
        presenter.detachView(false);
	}

    private void clearAdapterState(){
        mListBoundAlready = false;
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter.onDestroy();
            mAdapter = null;
            mIsAdapterSet = false;
        }
    }
	
	@Override
	public void onRestoreInstanceState(ObjectMap state) {
		mInstanceState = state;
	}

	@Override
	public ObjectMap onSaveInstanceState() {
		ObjectMap result = null;
		// Returns null when no view has been built or the RecyclerView is not visible. Otherwise
		// the adapter writes its scroll state into a new map's bundle.
		if ((mListTabContainer != null) && (mRecyclerView.getVisibility() == View.VISIBLE)) {
			result = new ObjectMap();
			mAdapter.onSaveInstanceState(mRecyclerView.getLayoutManager(), result.getBundle());
		}
		return result;
	}
	
	@Override
	public void setTabSelected(boolean isSelected) {
		// Logs only on the change from unselected to selected, so the calls true, true, false,
		// true log twice.
		if (isSelected && !mIsCurrentlySelected) {
			logClickForCurrentPage();
		}
		mIsCurrentlySelected = isSelected;
	}

	protected void logClickForCurrentPage() {
	}


	@Override
	public void refresh() {
		
	}


    @Override
    public void showLoading(boolean pullToRefresh) {
        switchToLoadingMode(pullToRefresh);
    }

    @Override
    public void showContent() {
        switchToDataMode();
    }

    /**
     * An app-specific auth failure opens the profile login and shows the error message without
     * changing mode. A Volley AuthFailureError returns to the aggregated home, asks the host for a
     * login dialog and shows error mode. Any other error only shows error mode. The app-specific
     * type is tested first, so it takes precedence if it is also an AuthFailureError.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if(e instanceof BolomeAuthFailureError){
            mNavigationManager.goToProfileLogin(0);
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }else if(e instanceof AuthFailureError){
            mNavigationManager.gotoAggregatedHome("home");
            ((PageFragmentHost)mContext).showLoginDialog();
            switchToErrorMode(pullToRefresh);
        }else{
            switchToErrorMode(pullToRefresh);
        }

    }

    private void switchToDataMode(){
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        // Also stops any pull-to-refresh spinner that is still running.
        mContentView.setRefreshing(false);
    }

    /**
     * A pull-to-refresh load keeps the current rows visible and shows the swipe spinner. A full
     * load hides the content behind the full-screen loading view.
     */
    private void switchToLoadingMode(boolean pullToRefresh){
        errorView.setVisibility(View.GONE);
        if(pullToRefresh){
            if (pullToRefresh && !mContentView.isRefreshing()) {
                // Posting defers setRefreshing(true) to the view's message queue instead of
                // applying it during this call.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        mContentView.setRefreshing(true);
                    }
                });
            }
            mContentView.setVisibility(View.VISIBLE);
        }else{
            loadingView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
    }

    private void switchToErrorMode(boolean pullToRefresh){
        // The message comes from the list's last Volley error, not from the Throwable passed to
        // showError.
        String errorMsg = ErrorStrings.get(BolomeApp.get(), mList.getVolleyError());
        loadingView.setVisibility(View.GONE);
        if (pullToRefresh) {
            mContentView.setRefreshing(false);
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            // Without pull-to-refresh, existing rows stay on screen and the adapter shows the
            // error in its footer. Only an empty list gets the full-screen error, which retries
            // when tapped.
            if (mList.getCount() > 0) {
                // Have some data. Show error in footer.
                mAdapter.triggerFooterErrorMode();
            } else {
                // Nope. Show error screen with no data. Touching it retries.
                mContentView.setVisibility(View.GONE);
                errorView.setText(errorMsg);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setData(M data) {
        rebindAdapter(data);
    }


    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Restarts a full load and puts the full-screen spinner in place of the error text.
     */
    protected void onErrorViewClicked() {
        loadData(false);
        switchToLoadingMode(false);
    }


    /**
     * Shows the back-to-top view while the child at the top-left corner is past upOffset.
     * Positions come from the Bookends wrapper, so header rows count: with upOffset 10, position
     * 11 shows the view and position 10 hides it. If no child lies under that point, visibility is
     * left unchanged.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View mostTopView = mRecyclerView.findChildViewUnder(0,0);
            if(mostTopView != null){
                int position = mRecyclerView.getChildAdapterPosition(mostTopView);
                if(position > upOffset){
                    if(upView.getVisibility() != View.VISIBLE) {
                        upView.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(upView.getVisibility() != View.GONE){
                        upView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Scrolls only when the attached adapter has rows, and hides the control at once instead of
     * waiting for the scroll listener.
     */
    private View.OnClickListener mUptoTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
                upView.setVisibility(View.GONE);
            }
        }
    };

}

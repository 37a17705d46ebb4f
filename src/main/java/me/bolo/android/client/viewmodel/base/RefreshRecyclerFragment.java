/*
 * Base fragment that shows a BucketedList in a RecyclerView, with pull-to-refresh and a go-to-top
 * button. onViewCreated wires the refresh listener, layout manager, scroll listener and button. A
 * pull calls loadData(true), and the data that arrives through setData goes to rebindAdapter,
 * which creates the adapter once, attaches it the first time, and passes the data through
 * updateAdapterData after that. The show* overrides switch the empty view and the refresh spinner
 * around the parent's loading, content and error states. onDestroyView tears the adapter down, so
 * a recreated view gets a new one.
 */
package me.bolo.android.client.viewmodel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyLog;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.R;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.MvvmPageFragment;

/**
 * A fragment that contains a RecyclerView which can be refreshed through a
 * SwipeRefreshLayout.
 * <p/>
 * Subclasses must override {@link #createAdapter(BucketedList)}.
 */
public abstract class RefreshRecyclerFragment<M extends BucketedList<?, ?>, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
		extends MvvmPageFragment<M, V, VM>
		implements SwipeRefreshLayout.OnRefreshListener {

	protected BindingRecyclerAdapter mAdapter;
	protected M mList;
	/**
	 * Must be true for the go-to-top button to appear; onViewCreated sets it.
	 */
	protected boolean mShowUpToTop;
	/**
	 * Whether mAdapter is attached to the current RecyclerView; onDestroyView resets it.
	 */
	private boolean mIsAdapterSet;
	/**
	 * Adapter position that the top visible row must pass before the go-to-top button shows; read
	 * from resources.
	 */
	protected int upOffset;
	
	private View.OnClickListener mUpListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Scrolls only when there is at least one item to scroll to.
			if (getRecyclerView() != null && getRecyclerView().getAdapter() != null
					&& getRecyclerView().getAdapter().getItemCount() > 0){
				getRecyclerView().smoothScrollToPosition(0);
			}
		}
	};
	
	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			
			// The child at (0,0) is the topmost visible row. If there is no child there, the
			// button keeps its current visibility.
			View currentTopView = getRecyclerView().findChildViewUnder(0, 0);
			if (currentTopView != null) {
				// With upOffset 10, a top row at position 11 shows the button, and position 10 or
				// less hides it. The visibility checks skip redundant setVisibility calls.
				int position = getRecyclerView().getChildAdapterPosition(currentTopView);
				// 当RecyclerView滚动到一定位置时才显示Go to Top
				if (position > upOffset && mShowUpToTop) {
					if(getUpToView().getVisibility() != View.VISIBLE) {
						getUpToView().setVisibility(View.VISIBLE);
					}
				} else {
					if(getUpToView().getVisibility() != View.GONE) {
						getUpToView().setVisibility(View.GONE);
					}
				}
			}
		}
	};
	
	/**
	 * Does nothing until a RecyclerView exists, so data that arrives earlier is only kept in
	 * mList.
	 */
	protected void rebindAdapter(M list) {

		if(getRecyclerView() == null) {
			VolleyLog.d("Recycler view null, ignoring.");
			return;
		}
		if(mAdapter == null) {
			mAdapter = createAdapter(list);
		}
		// The adapter is attached once per view; later data goes through updateAdapterData instead
		// of another setAdapter call.
		if(!mIsAdapterSet) {
			mIsAdapterSet = true;
			getRecyclerView().setAdapter(mAdapter);
		} else {
			mAdapter.updateAdapterData(list);
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		getSwipeRefreshLayout().setOnRefreshListener(this);
		int[] colors = getActivity().getResources().getIntArray(R.array.loading_colors);
		getSwipeRefreshLayout().setColorSchemeColors(colors);
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		getRecyclerView().addOnScrollListener(mScrollListener);
		getUpToView().setOnClickListener(mUpListener);
		
		// Read here, once, before any scroll event can use it.
		upOffset = getResources().getInteger(R.integer.up_to_top_count);
		
		mShowUpToTop = true;
	}

	@Override
	public void onRefresh() {
		// A pull gesture reloads with the pull-to-refresh flag set.
		loadData(true);
	}

    @Override
    public void setData(M data) {
        mList = data;
        rebindAdapter(data);
        // Applies pending binding changes now instead of at the next frame.
        mDataBinding.executePendingBindings();
    }

    public M getData(){
        return mList;
    }

	@Override
	public void showContent() {
		// Requires mAdapter, which means setData must already have run while the RecyclerView
		// existed. The empty view shows only when the adapter has zero items.
		if(mAdapter.getItemCount() == 0){
			getEmptyView().setVisibility(View.VISIBLE);
		}else{
			getEmptyView().setVisibility(View.GONE);
		}
		super.showContent();
		getSwipeRefreshLayout().setRefreshing(false);
	}

	@Override
	public void showLoading(boolean pullToRefresh) {
		super.showLoading(pullToRefresh);
		
		// A full load hides the empty view; during a pull it stays as it was.
		if(!pullToRefresh){
			getEmptyView().setVisibility(View.GONE);
		}
		
		// Skips the call if the user's own pull already shows the spinner. Otherwise it posts
		// setRefreshing so that it runs on a later pass of the UI thread.
		if (pullToRefresh && !getSwipeRefreshLayout().isRefreshing()) {
			getSwipeRefreshLayout().post(new Runnable() {
				@Override
				public void run() {
					getSwipeRefreshLayout().setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void showError(Throwable e, boolean pullToRefresh) {
		super.showError(e, pullToRefresh);
		
		if(!pullToRefresh && getEmptyView() != null){
			getEmptyView().setVisibility(View.GONE);
		}
		// Stops the spinner whether or not the failed load came from a pull.
		getSwipeRefreshLayout().setRefreshing(false);
	}

	@Override
	public void onDestroyView() {
		// Tears the adapter down with the view and clears mIsAdapterSet, so the next rebindAdapter
		// creates and attaches a new adapter.
		if(mAdapter != null) {
			mAdapter.onDestroyView();
			mAdapter.onDestroy();
			mAdapter = null;
			mIsAdapterSet = false;
		}
		super.onDestroyView();
	}
	/**
	 * Called once per view, with the first list passed to rebindAdapter.
	 */
	protected abstract BindingRecyclerAdapter createAdapter(M list);

	protected abstract SwipeRefreshLayout getSwipeRefreshLayout();
	protected abstract RecyclerView getRecyclerView();
	protected abstract View getEmptyView();
	protected abstract View getUpToView();

}

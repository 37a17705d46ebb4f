/*
 * Extends the refresh fragment with a RecyclerView list, an empty-results view and a back-to-top
 * control. The adapter is created from the first data set and updated in place afterwards. After
 * injection, onViewCreated sets a linear layout and the scroll and click listeners. The show
 * callbacks fade the empty view in or hide it around the base class's view switching, and
 * onDestroyView releases the adapter so the next view gets a new one.
 */
package me.bolo.android.client.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyLog;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.BucketedList;

public abstract class RefreshRecyclerFragment<M extends BucketedList<?,?>, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends RefreshFragment<M, V, P>{
    @InjectView(R.id.no_results_view)
    protected View mEmptyView;

    @InjectView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.up_to_top)
    protected TextView mUpView;

    protected ClusterListAdapter mAdapter;
    private boolean mIsAdapterSet;
    /**
     * Adapter position above which the back-to-top view appears, read from resources in
     * onViewCreated.
     */
    protected int upOffset;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mScrollListener);
        mUpView.setOnClickListener(mUpListener);
        upOffset = getResources().getInteger(R.integer.up_to_top_count);
    }

    protected abstract ClusterListAdapter createAdapter(M data);

    @Override
    public void setData(M data) {
        rebindAdapter(data);
        mAdapter.notifyDataSetChanged();
    }

    public M getData() {
        // Returns the adapter's items, cast unchecked to M.
        return (M) mAdapter.getItems();
    }

    @Override
    public void showContent() {
        // With no rows, the empty view fades from transparent to opaque over 300 ms after a 250 ms
        // delay, and is made visible from the animation's start callback.
        if(mAdapter.getItemCount() == 0){
            ObjectAnimator anim = ObjectAnimator.ofFloat(mEmptyView, "alpha", 0f, 1f).setDuration(300);
            anim.setStartDelay(250);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            });
            anim.start();
        }else {
            mEmptyView.setVisibility(View.GONE);
        }
        super.showContent();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // A pull-to-refresh keeps the current screen, so the empty view is hidden only for a full
        // load.
        if(!pullToRefresh) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if(!pullToRefresh) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter before the base class tears down the view. Clearing mIsAdapterSet
        // makes the next rebindAdapter create and attach a new adapter.
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter.onDestroy();
            mAdapter = null;
            mIsAdapterSet = false;
        }
        super.onDestroyView();
    }

    protected void rebindAdapter(M data){
        if (mRecyclerView == null) {
            // Bail. We are not ready to take the data yet.
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }
        if (mAdapter == null) {
            mAdapter = createAdapter(data);
        }
        // The first bind attaches the adapter and gives it the RecyclerView; later binds only pass
        // in new data.
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setRecyclerView(mRecyclerView);
        } else {
            mAdapter.updateAdapterData(data);
        }
    }


    /**
     * Shows the back-to-top view while the child at the top-left corner is past upOffset (for
     * example, position 11 with an upOffset of 10) and hides it at 10 or below. Nothing changes
     * when no child is under that point.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View mostTopView = mRecyclerView.findChildViewUnder(0,0);
            if(mostTopView != null){
                int position = mRecyclerView.getChildAdapterPosition(mostTopView);
                if(position > upOffset){
                    if(mUpView.getVisibility() != View.VISIBLE) {
                        mUpView.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(mUpView.getVisibility() != View.GONE){
                        mUpView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Scrolls to the top only when the adapter has rows; the scroll listener hides the control as
     * the list moves back up.
     */
    private View.OnClickListener mUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0){
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    };
}

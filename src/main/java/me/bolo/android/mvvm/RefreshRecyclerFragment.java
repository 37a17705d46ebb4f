/*
 * Builds a page around a pull-to-refresh list whose adapter is created on the first setData and
 * only updated after that. onViewCreated wires the refresh listener, a linear layout manager, and
 * the scroll listener and click for the up-to-top button, then reads the offset from resources. A
 * pull calls loadData(true), and the LCE callbacks keep the empty view and the refresh indicator
 * in step with the layers. onDestroyView releases the adapter and any pending handler posts, so
 * the next views get a fresh adapter.
 */
package me.bolo.android.mvvm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyLog;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

/**
 * A page with a paged list in a {@link BoloPullToRefreshLayout}: a pull from the top reloads,
 * the empty view shows when the list has no rows, an up-to-top button appears once the list is
 * scrolled past {@link #upOffset} rows.
 * <p/>
 * Subclasses must override {@link #createAdapter(BucketedList)}.
 */
public abstract class RefreshRecyclerFragment<M extends BucketedList<?, ?>, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        extends MvvmPageFragment<M, V, VM>
        implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    protected BindingRecyclerAdapter mAdapter;
    protected M mList;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; its posts
     * are cleared in onDestroyView.
     */
    protected Handler mHandler = new Handler();
    protected boolean mShowUpToTop;
    private boolean mIsAdapterSet;
    protected int upOffset;

    private View.OnClickListener mUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls only when there is at least one row, so an empty or unset adapter makes the
            // click do nothing.
            if (getRecyclerView() != null && getRecyclerView().getAdapter() != null
                    && getRecyclerView().getAdapter().getItemCount() > 0) {
                getRecyclerView().smoothScrollToPosition(0);
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The child under the top-left corner is the first visible row, and its adapter
            // position decides the button: with upOffset 10, position 11 shows it and position 10
            // hides it, while mShowUpToTop false always hides it. Visibility is written only when
            // it changes.
            View currentTopView = getRecyclerView().findChildViewUnder(0, 0);
            if (currentTopView != null && getUpToView() != null) {
                int position = getRecyclerView().getChildAdapterPosition(currentTopView);
                int visibility = position > upOffset && mShowUpToTop ? View.VISIBLE : View.GONE;
                if (getUpToView().getVisibility() != visibility) {
                    getUpToView().setVisibility(visibility);
                }
            }
        }
    };

    protected void rebindAdapter(M list) {
        if (getRecyclerView() == null) {
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }
        // The adapter is created once from the first list; while mIsAdapterSet is true, later
        // lists go to updateAdapterData instead of replacing the adapter.
        if (mAdapter == null) {
            mAdapter = createAdapter(list);
        }
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            // setAdapter and the hand-over of the RecyclerView happen only on the first bind after
            // the views are created.
            getRecyclerView().setAdapter(mAdapter);
            mAdapter.setRecyclerView(getRecyclerView());
        } else {
            mAdapter.updateAdapterData(list);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSwipeRefreshLayout().setOnRefreshListener(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        decorateRecyclerView();
        getRecyclerView().addOnScrollListener(mScrollListener);
        if (getUpToView() != null) {
            getUpToView().setOnClickListener(mUpListener);
        }
        upOffset = getResources().getInteger(R.integer.up_to_top_count);
        mShowUpToTop = true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(true);
    }

    public void onRefreshComplete() {
        getSwipeRefreshLayout().onRefreshComplete();
    }

    @Override
    public void setData(M data) {
        mList = data;
        rebindAdapter(data);
        // Runs pending bindings at once, so the bound layout reflects the new data now rather than
        // on the next frame.
        if (mDataBinding != null) {
            mDataBinding.executePendingBindings();
        }
    }

    public M getData() {
        return mList;
    }

    @Override
    public void showContent() {
        if (getEmptyView() != null) {
            // The empty view shows only when an adapter exists and has zero rows; before the first
            // setData it stays hidden.
            getEmptyView().setVisibility(mAdapter != null && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        super.showContent();
        // Ends the refresh indicator whether the content came from a pull or a full load;
        // showError does the same.
        onRefreshComplete();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (!pullToRefresh && getEmptyView() != null) {
            getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (!pullToRefresh && getEmptyView() != null) {
            getEmptyView().setVisibility(View.GONE);
        }
        onRefreshComplete();
    }

    /**
     * Fades the error layer in over 300 ms.
     */
    protected void animateErrorViewIn() {
        errorView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(errorView, "alpha", 0f, 1f).setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                errorView.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    @Override
    public void onDestroyView() {
        // Both adapter teardowns run and the flag resets, so the next onViewCreated and setData
        // create a fresh adapter and set it on the new RecyclerView.
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter.onDestroy();
            mAdapter = null;
            mIsAdapterSet = false;
        }
        // Drops posts queued by subclasses, so none of them runs against views that are gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** A page may add its item decorations (dividers) to the list here. */
    protected void decorateRecyclerView() {
    }

    protected abstract BindingRecyclerAdapter createAdapter(M list);

    protected abstract BoloPullToRefreshLayout getSwipeRefreshLayout();

    protected abstract RecyclerView getRecyclerView();

    protected abstract View getEmptyView();

    protected abstract View getUpToView();
}

/*
 * Adds pull-to-refresh to a Mosby loading-content-error fragment whose content view is a
 * SwipeRefreshLayout. A swipe reloads with pullToRefresh set to true, and each state callback
 * keeps the spinner in step with the base class's view switching.
 */
package me.bolo.android.client.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.R;

public abstract class RefreshFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends BoloMvpFragment<SwipeRefreshLayout, M,V,P> implements MvpLceView<M>, SwipeRefreshLayout.OnRefreshListener{
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView.setOnRefreshListener(this);
        int[] colors = getActivity().getResources().getIntArray(R.array.loading_colors);
        contentView.setColorSchemeColors(colors);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Content and error both end a refresh, so the spinner stops after the base class has
        // switched views.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Starts the spinner only for a swipe-triggered load that is not already showing it,
        // posting the call to the view's queue.
        if (pullToRefresh && !contentView.isRefreshing()) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                }
            });
        }
    }
}

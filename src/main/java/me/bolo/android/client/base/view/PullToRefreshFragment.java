/*
 * Builds a Mosby LCE fragment whose content view is a pull-to-refresh RecyclerView. It listens for
 * pulls, turns the pull direction into loadData's pullToRefresh flag, and keeps the refreshing
 * indicator in step with the loading, content and error states.
 */
package me.bolo.android.client.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.R;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshRecycleView;

public abstract  class PullToRefreshFragment<M,V extends MvpLceView<M>,P extends MvpPresenter<V>> extends BoloMvpFragment<PullToRefreshRecycleView,M,V,P> implements MvpLceView<M>, PullToRefreshBase.OnRefreshListener {
    @InjectView(R.id.pull_to_refresh_recyclerView) PullToRefreshRecycleView pullRefreshRecycleView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Placed after super.onViewCreated, where Mosby's LCE base assigns contentView.
        contentView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the end loads with pullToRefresh false; any other mode loads with true.
        if (pullRefreshRecycleView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            loadData(false);
        } else {
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the spinner once content is shown, whether the load came from a pull or not.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // An error also ends the refresh, so the spinner does not keep running.
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Starts the indicator only for pull-triggered loads when it is not already spinning, so a
        // user's own pull is not restarted.
        if (pullToRefresh && !contentView.isRefreshing()) {
            // Start the refreshing indicator on the next frame.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                }
            });
        }
    }
}

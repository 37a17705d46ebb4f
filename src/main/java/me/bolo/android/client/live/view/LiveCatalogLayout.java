/*
 * Shows a live show's catalog as a pull-to-refresh list that switches between loading, content and
 * error views. It creates its LiveCatalogViewModel when attached to a window, and it loads once it
 * is both attached and given a show id through setLiveShowId, whichever happens last. The view
 * model then calls showLoading, showContent or showError, and setData. The first data builds the
 * adapter, and later data replaces the adapter's collection. Pulling down on the list and tapping
 * the error text both reload.
 */
package me.bolo.android.client.live.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.lce.LceAnimator;

import me.bolo.android.bolome.mvvm.MvvmFrameLayout;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.LiveCatalogLayoutBinding;
import me.bolo.android.client.live.model.LiveCatalogCollection;
import me.bolo.android.client.live.model.LiveCatalogViewModel;
import me.bolo.android.client.liveroom.LiveCatalogListener;
import me.bolo.android.client.liveroom.concreate.LiveCatalogAdapter;
import me.bolo.android.client.liveroom.concreate.LiveRoomContentAdapter;
import me.bolo.android.client.liveroom.vm.LiveRoomViewModel;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

public class LiveCatalogLayout extends MvvmFrameLayout<LiveCatalogView, LiveCatalogViewModel> implements LiveCatalogView {

    private View mLoadingView;
    protected RecyclerView mRecyclerView;
    private TextView mErrorView;
    private FrameLayout mContentView;

    private LiveCatalogListener mListener;
    private String mLiveShowId;
    private LiveCatalogAdapter mAdapter;
    private LiveCatalogLayoutBinding mLiveCatalogLayoutBinding;
    /**
     * Lets setLiveShowId load at once only while attached; otherwise onAttachedToWindow does the
     * load.
     */
    private boolean isAttachToWindow;
    private LiveRoomContentAdapter.PlayListener playListener;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passed to the adapter only when it is first built, so a setType call after the first data
     * never reaches the existing adapter.
     */
    private int type;

    public void setPlayListener(LiveRoomContentAdapter.PlayListener playListener) {
        this.playListener = playListener;
    }

    public LiveCatalogLayout(Context context, int isVideo) {
        super(context);
        type=isVideo;
        initView();
    }

    public LiveCatalogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveCatalogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Acts only on an adapter that already exists; before the first data arrives the call does
     * nothing, and it never changes type.
     */
    public void setVideoType(int type){
        if (mAdapter!=null) {
            mAdapter.whetherShowAnchors(type);
        }
    }

    private void initView(){
        // Inflates the layout and attaches it to this view; the loading and error views are then
        // looked up by id from the root.
        mLiveCatalogLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.live_catalog_layout,this,true);
        mLoadingView = mLiveCatalogLayoutBinding.getRoot().findViewById(R.id.loadingView);
        mContentView = mLiveCatalogLayoutBinding.contentView;
        // Reloads with pullToRefresh true, so the view model skips the loading view.
        mLiveCatalogLayoutBinding.recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadData(true);
            }
        });
        mErrorView = (TextView)mLiveCatalogLayoutBinding.getRoot().findViewById(R.id.errorView);
        mRecyclerView = mLiveCatalogLayoutBinding.recyclerView.getRefreshableView();

        // The error view doubles as a retry button: a tap does a full reload that shows the
        // loading view.
        mErrorView.setText(R.string.network_error);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view model is created lazily on the first attach; loadData does nothing while it is
        // null, which is why loading waits for attach.
        if (viewModel == null) {
            onCreateViewModel();
        }
        super.onAttachedToWindow();
        isAttachToWindow = true;

        // Loads only if an id was set before attach and no data has built the adapter yet, so
        // re-attaching after a successful load doesn't reload.
        if (!TextUtils.isEmpty(mLiveShowId) && mAdapter == null) {
            loadData(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachToWindow = false;
    }

    /**
     * The listener is handed to the adapter when the adapter is built, so it must be set before
     * the first data arrives; a later listener doesn't reach an existing adapter.
     */
    public void setLiveShowId(LiveCatalogListener listener, String liveShowId) {
        mListener = listener;
        mLiveShowId = liveShowId;
        if(isAttachToWindow) {
            loadData(false);
        }
    }

    /**
     * The web and content tabs set the room model's position to 0 or 1 only when the show has an
     * introduction URL. The bottom tab calls onDismiss on whatever listener is current, if there
     * is one.
     */
    public void setViewModel(final LiveRoomViewModel model) {
        if (!TextUtils.isEmpty(model.getLiveShow().introductionUrl)){
            mLiveCatalogLayoutBinding.liveWebTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setPosition(0);
                }
            });
            mLiveCatalogLayoutBinding.liveContentTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setPosition(1);
                }
            });
        }
        mLiveCatalogLayoutBinding.liveTabBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener !=null) {
                    mListener.onDismiss(null);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        animateLoadingViewIn();
    }

    @Override
    public void showContent() {
        animateContentViewIn();
        mLiveCatalogLayoutBinding.recyclerView.onRefreshComplete();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        animateErrorViewIn();
    }

    @Override
    public void setData(LiveCatalogCollection pData) {
        initAdapter(pData);
    }

    /**
     * The first call builds the adapter with the current listener, type and play listener on a
     * vertical linear layout; later calls only swap the collection in.
     */
    private void initAdapter(LiveCatalogCollection collection) {
        mLiveCatalogLayoutBinding.recyclerView.onRefreshComplete();
        if (mAdapter == null) {
            mAdapter = new LiveCatalogAdapter(getContext(),collection,mListener,type);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setPlayListener(playListener);
        }else {
            mAdapter.setLiveCatalogCollection(collection);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Before the view model exists, which means before the first attach, the request is
        // skipped without notice.
        if (viewModel != null) {
            viewModel.loadData(pullToRefresh,mLiveShowId);
        }
    }

    @Override
    public Class<LiveCatalogViewModel> getViewModelClass() {
        return LiveCatalogViewModel.class;
    }


    protected void animateContentViewIn() {
        LceAnimator.showContent(mLoadingView, mContentView, mErrorView);
    }

    protected void animateErrorViewIn() {
        LceAnimator.showErrorView(mLoadingView, mContentView, mErrorView);
    }

    protected void animateLoadingViewIn() {
        LceAnimator.showLoading(mLoadingView, mContentView, mErrorView);
    }
}

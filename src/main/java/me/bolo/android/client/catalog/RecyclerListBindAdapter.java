/*
 * A RecyclerView adapter base that keeps a footer state (error, loading or none) next to a
 * bucketed list. The list notifies the adapter through onDataChanged, which sets the footer from
 * isMoreDataAvailable. The error footer's retry button runs retryLoadingItems and switches the
 * footer to loading. Subclasses supply view creation, binding, the error text and the retry.
 */
package me.bolo.android.client.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.model.BucketedList;

/**
 * 带分页底部状态（错误/加载中/无）的RecyclerView适配器
 */
public abstract class RecyclerListBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        OnDataChangedListener {

    public static enum FooterMode {ERROR, LOADING, NONE}

    protected BucketedList mBucketedList;
    private FooterMode mFooterMode;
    protected View.OnClickListener mRetryClickListener;

    public RecyclerListBindAdapter(BucketedList bucketlists, boolean isRequestError, boolean isRequestLoading) {
        this.mBucketedList = bucketlists;
        // Registers for list changes so the footer follows the list from construction on.
        mBucketedList.addDataChangedListener(this);

        this.mRetryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs only from the error state, but the footer becomes LOADING on any
                // click.
                if (mFooterMode == FooterMode.ERROR) {
                    retryLoadingItems();
                }
                setFooterMode(FooterMode.LOADING);
            }
        };

        // Error takes precedence: passing true for both flags starts in ERROR, not LOADING.
        if (isRequestError) {
            mFooterMode = FooterMode.ERROR;
        } else if (isRequestLoading) {
            mFooterMode = FooterMode.LOADING;
        } else {
            mFooterMode = FooterMode.NONE;
        }
    }

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract boolean isMoreDataAvailable();

    /**
     * 获取上次请求的错误信息
     */
    protected abstract String getLastRequestError();

    /**
     * 重试
     */
    protected abstract void retryLoadingItems();

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected FooterMode getFooterMode() {
        return mFooterMode;
    }

    private void setFooterMode(FooterMode footerMode) {
        mFooterMode = footerMode;
    }

    public void triggerFooterErrorMode() {
        setFooterMode(FooterMode.ERROR);
    }

    @Override
    public void onDataChanged() {
        // Each data change replaces the current mode, including ERROR, so a later change clears an
        // error footer.
        if (isMoreDataAvailable()) {
            setFooterMode(FooterMode.LOADING);
        } else {
            setFooterMode(FooterMode.NONE);
        }
    }

    /**
     * Non-static so the holder can reach the adapter's retry listener.
     */
    protected class ErrorFooterViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.retry_button)
        public TextView retryButton;
        @InjectView(R.id.error_msg)
        public TextView errorMsg;

        public ErrorFooterViewHolder(View view) {
            super(view);
            // Injection has to run first; retryButton is null until then.
            ButterKnife.inject(this, view);
            retryButton.setOnClickListener(mRetryClickListener);
        }
    }
}

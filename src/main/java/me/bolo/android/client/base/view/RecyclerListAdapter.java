/*
 * Base RecyclerView adapter that tracks a footer mode (error, loading or none) for paged lists.
 * Subclasses supply the more-data check, the last error text and the retry action. Every mode
 * change calls notifyDataSetChanged so footer rows bind again. A data change chooses LOADING or
 * NONE from isMoreDataAvailable, triggerFooterErrorMode sets ERROR from outside, and the error
 * footer's retry button requests the data again.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;

public abstract class RecyclerListAdapter extends SupportAnnotatedAdapter implements OnDataChangedListener {
	
	protected final Context mContext;
	protected final NavigationManager mNavigationManager;
	
	/**
	 * The request is retried only in ERROR mode, but the footer always moves to LOADING, so a
	 * second tap while loading does not retry again.
	 */
	protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mFooterMode == FooterMode.ERROR) {
				retryLoadingItems();
			}
			setFooterMode(FooterMode.LOADING);
		}
	};
	private FooterMode mFooterMode;
	
	public RecyclerListAdapter(Context context, NavigationManager navigationManager,
			boolean requestInErrorState, boolean requestLoading) {
		super(context);
		mContext = context;
		mNavigationManager = navigationManager;

        // Set footer mode depending on initial request status.
        if (requestInErrorState) {
            mFooterMode = FooterMode.ERROR;
        } else if (requestLoading) {
            mFooterMode = FooterMode.LOADING;
        } else {
            mFooterMode = FooterMode.NONE;
        }
	}

	protected FooterMode getFooterMode() {
		return mFooterMode;
	}
	
	private void setFooterMode(FooterMode mode) {
		mFooterMode = mode;
		// Refreshes every row, because the footer's presence or type may change.
		notifyDataSetChanged();
	}
	
    public void triggerFooterErrorMode() {
        setFooterMode(FooterMode.ERROR);
    }
    
    protected View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items shift.
		return position;
	}
	
    @Override
    public void onDataChanged() {
        // Any data change clears ERROR and picks LOADING when more data is available, otherwise
        // NONE.
        boolean moreAvailable = isMoreDataAvailable();
        if (moreAvailable) {
            setFooterMode(FooterMode.LOADING);
        } else {
            setFooterMode(FooterMode.NONE);
        }
    }
	
	protected abstract boolean isMoreDataAvailable();
	
	protected abstract String getLastRequestError();
	
	protected abstract void retryLoadingItems();

	/**
	 * Non-static so it can use the outer adapter's retry listener; injection must come first
	 * because retryButton is null until then.
	 */
	public class ErrorFooterViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.retry_button) public TextView retryButton;
        @InjectView(R.id.error_msg) public TextView errorMsg;
        
        public ErrorFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            retryButton.setOnClickListener(mRetryClickListener);
        }
    }
	
	public enum FooterMode {
        ERROR, LOADING, NONE
    }     
}

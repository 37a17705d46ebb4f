/*
 * Toggles three layers, found by id inside one container, between VISIBLE and GONE. Each mode
 * hides the other two layers before showing its own, so at most one of them is visible after a
 * switch. Ids are looked up on every call, so the layers may be replaced inside the container.
 */
package me.bolo.android.client.layout;

import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * Shows one layer of a container at a time: its data, a loading indicator, or an error with a
 * retry button.
 */
public class LayoutSwitcher {

    public interface RetryButtonListener {
        void onRetry();
    }

    private final View mContainer;
    /**
     * Not final, because switchToDataMode(int) may set it later.
     */
    private int mDataLayerId;
    private final int mErrorLayerId;
    private final int mLoadingLayerId;
    private final RetryButtonListener mRetryButtonListener;

    /**
     * @param dataLayerId the data layer's id, or -1 when {@link #switchToDataMode(int)} names it
     */
    public LayoutSwitcher(View container, int dataLayerId, int errorLayerId, int loadingLayerId,
            RetryButtonListener retryButtonListener) {
        mContainer = container;
        mDataLayerId = dataLayerId;
        mErrorLayerId = errorLayerId;
        mLoadingLayerId = loadingLayerId;
        mRetryButtonListener = retryButtonListener;
    }

    public void switchToLoadingMode() {
        setVisible(mDataLayerId, false);
        setVisible(mErrorLayerId, false);
        setVisible(mLoadingLayerId, true);
    }

    public void switchToDataMode() {
        setVisible(mLoadingLayerId, false);
        setVisible(mErrorLayerId, false);
        setVisible(mDataLayerId, true);
    }

    public void switchToDataMode(int dataLayerId) {
        // The new id is kept, so later loading and error switches hide this layer.
        mDataLayerId = dataLayerId;
        switchToDataMode();
    }

    public void switchToErrorMode(String message) {
        setVisible(mDataLayerId, false);
        setVisible(mLoadingLayerId, false);
        // The error layer is made visible first, so the text and retry handler apply to the view
        // that is shown.
        View errorLayer = setVisible(mErrorLayerId, true);
        // With no error layer, from a -1 id or a missing view, there is no message and no retry
        // button to set.
        if (errorLayer == null) {
            return;
        }
        ((TextView) errorLayer.findViewById(R.id.error_msg)).setText(message);
        // The handler is set on every switch to error and replaces the previous one; the listener
        // is checked when the button is tapped.
        errorLayer.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryButtonListener != null) {
                    mRetryButtonListener.onRetry();
                }
            }
        });
    }

    private View setVisible(int layerId, boolean visible) {
        // -1 means no layer; an id missing from the container also yields null, and both cases are
        // skipped.
        View layer = layerId == -1 ? null : mContainer.findViewById(layerId);
        if (layer != null) {
            layer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return layer;
    }
}

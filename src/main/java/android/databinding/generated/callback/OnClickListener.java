/*
 * Passes each view click to a Listener along with the source id fixed at construction, after first
 * handing the click to VdsAgent.
 */
package android.databinding.generated.callback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener of a binding's lambda expressions. It hands the click to the binding with the id
 * of the expression that owns it, so one binding can serve several listeners.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    /**
     * Set by whoever creates the listener and passed back unchanged on every click, so one
     * Listener can tell its click sources apart.
     */
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View callbackArg_0) {
        // Runs before the binding's callback, so it sees the click even if the callback throws.
        VdsAgent.onClick(this, callbackArg_0);
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}

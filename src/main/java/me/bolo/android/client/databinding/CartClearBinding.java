/*
 * Binds the clear row's one TextView to two variables: its text comes from the event name and its
 * click goes to the cart event handler. Either setter marks the single dirty bit and schedules a
 * pass. executeBindings then writes both the text and the listener, so setting both before the
 * next frame costs one pass. Inflation goes through DataBindingUtil with the chosen component, and
 * bind checks the root's layout tag before constructing the binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.view.CartEventHandler;

/**
 * Binds the row that clears the cart's inactive lines.
 */
public class CartClearBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clear_button, 1);
    }
    // views
    public final TextView clearButton;
    // variables
    private CartEventHandler mEventHandler;
    private String mEventName;
    /**
     * Starts with all bits set; invalidateAll and both setters use only bit 0x1, and
     * executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;

    public CartClearBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slot 1 is the clear_button view from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.clearButton = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setEventHandler(CartEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CartEventHandler getEventHandler() {
        return mEventHandler;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public String getEventName() {
        return mEventName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The button's text is whatever event name was set; no default is supplied here, so a null
        // name is passed straight to setText.
        clearButton.setText(mEventName);
        // A null handler makes click return null, which removes the button's listener.
        clearButton.setOnClickListener(click(mEventHandler, 0));
    }

    /**
     * Code 0 is the only one used and maps to onClickClear; the view passed on is the clicked
     * button.
     */
    private static View.OnClickListener click(final CartEventHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickClear(v); break;
                }
            }
        };
    }

    public static CartClearBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets a caller pass its
        // own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CartClearBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CartClearBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cart_clear, root, attachToRoot, bindingComponent);
    }
    public static CartClearBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/cart_clear_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartClearBinding(bindingComponent, view);
    }
}

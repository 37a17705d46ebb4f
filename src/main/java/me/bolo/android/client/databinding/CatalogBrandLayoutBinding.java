/*
 * Connects the brand panel's cancel and OK buttons to a CatalogFilterDialogHandler. setHandler,
 * called directly or through setVariable, stores the handler, notifies observers and asks for a
 * rebind. executeBindings then points two cached listener objects at the current handler and sets
 * or clears both buttons' listeners together. The alphabet RecyclerView and the SideLetterView are
 * exposed for the owner to fill; nothing here binds them.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.search.CatalogFilterDialogHandler;
import me.bolo.android.client.search.view.SideLetterView;

/**
 * Binds the brand panel of a filter: the brand list, its letter column, and the cancel and OK
 * buttons that call the handler. Dirty bits: 0x1 handler, 0x2 full rebind.
 */
public class CatalogBrandLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is left for cancel, which mapBindings finds by its binding tag rather than by an
        // id. That is why the ids here start at 2.
        sViewsWithIds.put(R.id.filter_brand_alphabet, 2);
        sViewsWithIds.put(R.id.filter_side_view, 3);
        sViewsWithIds.put(R.id.ok, 4);
    }
    public final TextView cancel;
    public final RecyclerView filterBrandAlphabet;
    public final SideLetterView filterSideView;
    public final TextView ok;
    private CatalogFilterDialogHandler mHandler;
    private OnClickListenerImpl mHandlerOnDialogCancelClickListener;
    private OnClickListenerImpl1 mHandlerOnDialogOkClickListener;
    /**
     * Every bit starts set. The constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CatalogBrandLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.cancel = (TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.cancel.setTag(null);
        this.filterBrandAlphabet = (RecyclerView) bindings[2];
        this.filterSideView = (SideLetterView) bindings[3];
        this.ok = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 66 is the same id that setHandler announces through notifyPropertyChanged. A value
            // of another type throws ClassCastException at the cast, and any other id returns
            // false.
            case 66 :
                setHandler((CatalogFilterDialogHandler) variable);
                return true;
        }
        return false;
    }

    public void setHandler(CatalogFilterDialogHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the handler changed, before the rebind runs.
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public CatalogFilterDialogHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogFilterDialogHandler handler = mHandler;
        OnClickListenerImpl handlerOnDialogCancelClick = null;
        OnClickListenerImpl1 handlerOnDialogOkClick = null;
        // 0x3 means the handler bit or the full-rebind bit; either one reconnects both buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null handler both locals stay null, so the buttons' listeners are removed
            // below.
            if (handler != null) {
                // read handler::onDialogCancelClick
                handlerOnDialogCancelClick = (((mHandlerOnDialogCancelClickListener == null) ? (mHandlerOnDialogCancelClickListener = new OnClickListenerImpl()) : mHandlerOnDialogCancelClickListener).setValue(handler));
                // read handler::onDialogOkClick
                handlerOnDialogOkClick = (((mHandlerOnDialogOkClickListener == null) ? (mHandlerOnDialogOkClickListener = new OnClickListenerImpl1()) : mHandlerOnDialogOkClickListener).setValue(handler));
            }
            // Both buttons are always set in the same pass, so they never point at different
            // handlers.
            this.cancel.setOnClickListener(handlerOnDialogCancelClick);
            this.ok.setOnClickListener(handlerOnDialogOkClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * One instance is kept per binding and pointed at each new handler by setValue, so later
         * rebinds create no new listener.
         */
        private CatalogFilterDialogHandler value;
        public OnClickListenerImpl setValue(CatalogFilterDialogHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller installs no listener at all rather
            // than one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to VdsAgent before passing it to the handler.
            VdsAgent.onClick(this, view);
            this.value.onDialogCancelClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CatalogFilterDialogHandler value;
        public OnClickListenerImpl1 setValue(CatalogFilterDialogHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // Same pattern as the cancel listener, but it forwards to onDialogOkClick.
            VdsAgent.onClick(this, view);
            this.value.onDialogOkClick(view);
        }
    }

    public static CatalogBrandLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.catalog_brand_layout, null, false), DataBindingUtil.getDefaultComponent());
    }
    public static CatalogBrandLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This overload accepts a parent view, and DataBindingUtil returns the typed binding
        // directly.
        return DataBindingUtil.<CatalogBrandLayoutBinding>inflate(inflater, R.layout.catalog_brand_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogBrandLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/catalog_brand_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogBrandLayoutBinding(bindingComponent, view);
    }
}

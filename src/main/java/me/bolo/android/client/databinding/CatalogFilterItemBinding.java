/*
 * Binds a CatalogFilterable and a SearchResultItemHandler to the root TextView of a filter chip.
 * Each setter, called directly or through setVariable, marks its own bit, notifies its property id
 * and asks for a rebind. executeBindings then updates only what those bits, or the full-rebind
 * bit, cover: the text for the model and the click listener for the handler. The listener object
 * is created once and pointed at each new handler.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.CatalogFilterable;
import me.bolo.android.client.search.SearchResultItemHandler;

/**
 * Binds one picked filter's chip: its name, and a click that calls the handler's onFilterDelete.
 * Dirty bits: 0x1 model, 0x2 handler, 0x4 full rebind.
 */
public class CatalogFilterItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root is itself the chip. sViewsWithIds is null because no other views are looked up.
     */
    private final TextView mboundView0;
    private CatalogFilterable mModel;
    private SearchResultItemHandler mHandler;
    private OnClickListenerImpl mHandlerOnFilterDeleteClickListener;
    private long mDirtyFlags = -1L;

    public CatalogFilterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 1 = just the root, in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // 101 routes to setModel and 66 to setHandler, the ids their setters notify. A value
            // of the wrong type throws at the cast.
            case 101 :
                setModel((CatalogFilterable) variable);
                return true;
            case 66 :
                setHandler((SearchResultItemHandler) variable);
                return true;
        }
        return false;
    }

    public void setModel(CatalogFilterable Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public CatalogFilterable getModel() {
        return mModel;
    }
    public void setHandler(SearchResultItemHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public SearchResultItemHandler getHandler() {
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a set that happens during this
            // pass triggers another pass.
            mDirtyFlags = 0;
        }
        CatalogFilterable model = mModel;
        SearchResultItemHandler handler = mHandler;
        String modelFilterName = null;
        OnClickListenerImpl handlerOnFilterDelete = null;
        // 0x5 means the model bit or the full-rebind bit. For example, if only setHandler was
        // called the flags are 0x2: 0x2 & 0x5 is 0, so the text is left alone, while 0x2 & 0x6
        // updates the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model blanks the chip's text.
            if (model != null) {
                // read model.filterName
                modelFilterName = model.getFilterName();
            }
            // TextViewBindingAdapter.setText skips the update when the new text matches the
            // current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, modelFilterName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null handler leaves the listener null, so the chip loses its click listener.
            if (handler != null) {
                // read handler::onFilterDelete
                handlerOnFilterDelete = (((mHandlerOnFilterDeleteClickListener == null) ? (mHandlerOnFilterDeleteClickListener = new OnClickListenerImpl()) : mHandlerOnFilterDeleteClickListener).setValue(handler));
            }
            this.mboundView0.setOnClickListener(handlerOnFilterDelete);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SearchResultItemHandler value;
        public OnClickListenerImpl setValue(SearchResultItemHandler value) {
            this.value = value;
            // A null handler yields a null listener, so nothing is installed that could call a
            // missing handler.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Only the clicked chip view reaches onFilterDelete; the model itself is not passed.
            this.value.onFilterDelete(view);
        }
    }

    public static CatalogFilterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<CatalogFilterItemBinding>inflate(inflater, R.layout.catalog_filter_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogFilterItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/catalog_filter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogFilterItemBinding(bindingComponent, view);
    }
}

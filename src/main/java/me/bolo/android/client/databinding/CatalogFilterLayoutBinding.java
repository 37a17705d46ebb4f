package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.search.SearchResultItemHandler;

/**
 * Binds the row of picked filter chips: the chips' recycler, and the clear button that calls the
 * handler's onFilterClear. hidePaddingBottom drops the row's bottom padding. Dirty bits: 0x1
 * handler, 0x2 hidePaddingBottom, 0x4 full rebind.
 */
public class CatalogFilterLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_recycler, 2);
    }
    private final LinearLayout mboundView0;
    public final TextView filterClear;
    public final RecyclerView filterRecycler;
    private SearchResultItemHandler mHandler;
    private boolean mHidePaddingBottom;
    private OnClickListenerImpl mHandlerOnFilterClearClickListener;
    private long mDirtyFlags = -1L;

    public CatalogFilterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.filterClear = (TextView) bindings[1];
        this.filterClear.setTag(null);
        this.filterRecycler = (RecyclerView) bindings[2];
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
            case 66 :
                setHandler((SearchResultItemHandler) variable);
                return true;
            case 68 :
                setHidePaddingBottom((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setHandler(SearchResultItemHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public SearchResultItemHandler getHandler() {
        return mHandler;
    }
    public void setHidePaddingBottom(boolean HidePaddingBottom) {
        this.mHidePaddingBottom = HidePaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public boolean getHidePaddingBottom() {
        return mHidePaddingBottom;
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
            mDirtyFlags = 0;
        }
        SearchResultItemHandler handler = mHandler;
        OnClickListenerImpl handlerOnFilterClear = null;
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                // read handler::onFilterClear
                handlerOnFilterClear = (((mHandlerOnFilterClearClickListener == null) ? (mHandlerOnFilterClearClickListener = new OnClickListenerImpl()) : mHandlerOnFilterClearClickListener).setValue(handler));
            }
            this.filterClear.setOnClickListener(handlerOnFilterClear);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // hidePaddingBottom ? 0 : the layout's 8dp
            this.mboundView0.setPadding(this.mboundView0.getPaddingLeft(), this.mboundView0.getPaddingTop(),
                    this.mboundView0.getPaddingRight(), mHidePaddingBottom ? 0
                            : (int) (8 * this.mboundView0.getResources().getDisplayMetrics().density));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SearchResultItemHandler value;
        public OnClickListenerImpl setValue(SearchResultItemHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onFilterClear(view);
        }
    }

    public static CatalogFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<CatalogFilterLayoutBinding>inflate(inflater, R.layout.catalog_filter_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogFilterLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/catalog_filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogFilterLayoutBinding(bindingComponent, view);
    }
}

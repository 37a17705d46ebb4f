/*
 * Binds one recommended catalog row from a CatalogCellModel and a CatalogEventHandler. Each setter
 * sets its own bit and requests a rebind. executeBindings reads and clears the bits once under the
 * lock, then updates only what the changed inputs affect: the row's click listener when the
 * handler or everything is dirty, and the cover and two texts when the cell model or everything is
 * dirty. One OnClickListenerImpl is created on first need and repointed at the current handler on
 * each rebind.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * One recommended catalog: cover, title and price; a tap on the row goes to the handler.
 * Dirty bits: 0x1 handler, 0x2 cell model, 0x4 everything.
 */
public class RecommendCatalogItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout recommondContainer;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private me.bolo.android.client.catalog.CatalogEventHandler mHandler;
    private me.bolo.android.client.model.catalog.CatalogCellModel mCellModel;
    /**
     * Created on first need and kept, so rebinding does not allocate a new listener.
     */
    private OnClickListenerImpl mHandlerOnClickRecommendCatalogAndroidViewViewOnClickListener;
    /**
     * Starts as all ones, but the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecommendCatalogItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recommondContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tags the layout puts on bound views, for the root and each child.
        this.recommondContainer.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setHandler(me.bolo.android.client.catalog.CatalogEventHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setCellModel(me.bolo.android.client.model.catalog.CatalogCellModel cellModel) {
        this.mCellModel = cellModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under one lock means a setter that runs after this point
            // sets its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.catalog.CatalogEventHandler handler = mHandler;
        me.bolo.android.client.model.catalog.CatalogCellModel cellModel = mCellModel;
        OnClickListenerImpl handlerOnClickRecommendCatalog = null;
        // Example: after only setCellModel the flags are 0x2. 0x2 & 0x5 is 0, so the listener is
        // left alone, while 0x2 & 0x6 is 0x2, so the three views are rebound.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                // The kept listener is repointed at the current handler and setValue returns it; a
                // null handler leaves the local null.
                handlerOnClickRecommendCatalog = (((mHandlerOnClickRecommendCatalogAndroidViewViewOnClickListener == null)
                        ? (mHandlerOnClickRecommendCatalogAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mHandlerOnClickRecommendCatalogAndroidViewViewOnClickListener).setValue(handler));
            }
            // Passing null here removes any listener left from an earlier handler.
            this.recommondContainer.setOnClickListener(handlerOnClickRecommendCatalog);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null cell model passes null to each adapter, clearing the cover and both texts.
            ImageBindingAdapter.loadThumbnail(this.mboundView1, cellModel == null ? null : cellModel.getCover());
            TextViewBindingAdapter.setText(this.mboundView2, cellModel == null ? null : cellModel.getShortTitle());
            TextViewBindingAdapter.setText(this.mboundView3, cellModel == null ? null : cellModel.getNormalPrice());
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is the handler from the last rebind that had one; the listener is attached
            // only when setValue returned this.
            this.value.onClickRecommendCatalog(view);
        }
    }

    public static RecommendCatalogItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.recommend_catalog_item, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static RecommendCatalogItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from recommend_catalog_item before a binding is made.
        if (!"layout/recommend_catalog_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendCatalogItemBinding(bindingComponent, view);
    }
}

/*
 * Loads one URL into the layout's picture view through ImageBindingAdapter.loadBanner. setUrl sets
 * bit 0x1 and asks for a rebind, and invalidateAll sets 0x2. executeBindings loads the current URL
 * whenever either bit is set.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * One picture of a catalog at full width.
 */
public class CatalogPicSingleLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Found by its binding tag in slot 1; the root in slot 0 is not kept in a field.
     */
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    private java.lang.String mUrl;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CatalogPicSingleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 = the root plus the picture view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Routes no variable ids; only setUrl binds the picture.
        return false;
    }

    public void setUrl(java.lang.String url) {
        this.mUrl = url;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;
        // 0x3 covers both setUrl and invalidateAll, so the first pass loads even a null URL, which
        // is passed to loadBanner unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadBanner(this.mboundView1, url);
        }
    }

    public static CatalogPicSingleLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes take no effect until the view is
        // added to a parent.
        return bind(inflater.inflate(R.layout.catalog_pic_single_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static CatalogPicSingleLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from catalog_pic_single_layout carries this tag. Any other view
        // throws here.
        if (!"layout/catalog_pic_single_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogPicSingleLayoutBinding(bindingComponent, view);
    }
}

/*
 * Holds the banner_looper_frame layout: a FrameLayout root and the bannerPager ViewPager inside
 * it. The binding itself never configures the pager. There are no variables, so executeBindings
 * only clears the dirty flags. Three entry points end in the tag-checked bind and the constructor:
 * inflate with a parent, inflate without one, and bind on an existing view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds banner_looper_frame: the pager of the home banners.
 */
public class BannerLooperFrameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.banner_pager, 1);
    }
    // views
    public final android.support.v4.view.ViewPager bannerPager;
    private final android.widget.FrameLayout mboundView0;
    /**
     * -1L has all 64 bits set; invalidateAll narrows it to 0x1, and only executeBindings brings it
     * to zero.
     */
    private long mDirtyFlags = -1L;

    public BannerLooperFrameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the FrameLayout root and slot 1 is the view with id banner_pager, as listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bannerPager = (android.support.v4.view.ViewPager) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, so a later bind on the same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static BannerLooperFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<BannerLooperFrameBinding>inflate(inflater, R.layout.banner_looper_frame, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BannerLooperFrameBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, then passed through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.banner_looper_frame, null, false));
    }

    public static BannerLooperFrameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BannerLooperFrameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found whenever the view was not inflated
        // from banner_looper_frame.
        if (!"layout/banner_looper_frame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BannerLooperFrameBinding(bindingComponent, view);
    }
}

/*
 * Shows or hides the three parts of a free-style block (the title bar, the banner picture and the
 * content row) from a FreeStyleBlock's show flags. It loads the banner picture only when the
 * banner is visible. setFreeStyleBlock stores the block and schedules a rebind, and
 * executeBindings reads each flag with get() at that moment. Nothing registers the block for
 * observation, so the views change only after setFreeStyleBlock or invalidateAll. The content
 * row's children are not added by this binding.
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
 * Binds free_style_block: a free-style block: its title bar, its banner and its block of banners.
 */
public class FreeStyleBlockBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bg, 1);
        sViewsWithIds.put(R.id.free_banner, 2);
        sViewsWithIds.put(R.id.block_content, 3);
    }
    // views
    public final android.view.View titleBg;
    public final com.facebook.drawee.view.SimpleDraweeView freeBanner;
    public final android.widget.LinearLayout blockContent;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.home.FreeStyleBlock mFreeStyleBlock;
    /**
     * Bit 0x1 stands for both a new block and a full invalidation. The all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FreeStyleBlockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBg = (android.view.View) bindings[1];
        this.freeBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.blockContent = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same view fails the tag check.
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
        // Returns false for every id, so the block can only be set through setFreeStyleBlock.
        return false;
    }

    public void setFreeStyleBlock(me.bolo.android.client.model.home.FreeStyleBlock FreeStyleBlock) {
        this.mFreeStyleBlock = FreeStyleBlock;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.home.FreeStyleBlock getFreeStyleBlock() {
        return mFreeStyleBlock;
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
        // The field is read once into a local, so the whole pass uses the same block.
        me.bolo.android.client.model.home.FreeStyleBlock block = mFreeStyleBlock;
        // With no block, visibility and pictures stay as they were.
        if (block != null) {
            // GONE rather than INVISIBLE, so a hidden part takes no room in the layout.
            titleBg.setVisibility(block.showTitle.get() ? View.VISIBLE : View.GONE);
            freeBanner.setVisibility(block.showBanner.get() ? View.VISIBLE : View.GONE);
            blockContent.setVisibility(block.showBlock.get() ? View.VISIBLE : View.GONE);
            // The picture is requested only while the banner is shown, so a hidden banner starts
            // no image load; a picture loaded earlier stays in the hidden view.
            if (block.showBanner.get()) {
                me.bolo.android.image.ImageBindingAdapter.loadBanner(freeBanner, block.banner.bannerUrl.get());
            }
        }
    }

    public static FreeStyleBlockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent, attaching only if attachToRoot is true, and builds the
        // binding through DataBindingUtil.
        return DataBindingUtil.<FreeStyleBlockBinding>inflate(inflater, R.layout.free_style_block, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FreeStyleBlockBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.free_style_block, null, false));
    }

    public static FreeStyleBlockBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FreeStyleBlockBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, stops binding with a RuntimeException.
        if (!"layout/free_style_block_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FreeStyleBlockBinding(bindingComponent, view);
    }
}

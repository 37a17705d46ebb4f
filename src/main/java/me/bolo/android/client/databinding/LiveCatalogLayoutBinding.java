/*
 * Gives typed access to the views of the live catalog layout: a content frame, a pull-to-refresh
 * container, an up-to-top label and a bottom bar of three tab views. The layout has no variables
 * or expressions, so setVariable and onFieldChange always return false and executeBindings only
 * clears the dirty flags. Instances come from the static inflate and bind methods, which check the
 * root's layout tag.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;

public class LiveCatalogLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 8 of the bindings array are filled by these ids; slots 0 and 1 hold the two
        // views the layout tags.
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.up_to_top, 4);
        sViewsWithIds.put(R.id.live_tab_bottom, 5);
        sViewsWithIds.put(R.id.live_web_tab, 6);
        sViewsWithIds.put(R.id.live_content_tab, 7);
        sViewsWithIds.put(R.id.live_catalog_tab, 8);
    }
    // views
    public final android.widget.FrameLayout contentView;
    public final android.view.View liveCatalogTab;
    public final android.view.View liveContentTab;
    public final android.widget.LinearLayout liveTabBottom;
    public final android.view.View liveWebTab;
    /**
     * The two tagged views in slots 0 and 1 are kept private; the root is also reachable through
     * getRoot().
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout recyclerView;
    public final android.widget.TextView upToTop;

    /**
     * Only bit 0x1 is used, and invalidateAll sets it. Starting at -1L keeps hasPendingBindings
     * true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public LiveCatalogLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since no model is bound to this layout.
        super(bindingComponent, root, 0);
        // Nine slots in all: the two tagged views at 0 and 1 and the seven id-mapped views at 2 to
        // 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentView = (android.widget.FrameLayout) bindings[2];
        this.liveCatalogTab = (android.view.View) bindings[8];
        this.liveContentTab = (android.view.View) bindings[7];
        this.liveTabBottom = (android.widget.LinearLayout) bindings[5];
        this.liveWebTab = (android.view.View) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's binding tag on both tagged views; the views taken by id keep their
        // tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[3];
        this.upToTop = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // There are no cases, so every variable id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is ever registered, so no change is ever reported as needing a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass, which makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LiveCatalogLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveCatalogLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LiveCatalogLayoutBinding>inflate(inflater, R.layout.live_catalog_layout, root, attachToRoot, bindingComponent);
    }
    public static LiveCatalogLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveCatalogLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then binds the detached root.
        return bind(inflater.inflate(R.layout.live_catalog_layout, null, false), bindingComponent);
    }
    public static LiveCatalogLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveCatalogLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout places this tag on its root. Any other tag, including null, is rejected with
        // a RuntimeException before construction.
        if (!"layout/live_catalog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveCatalogLayoutBinding(bindingComponent, view);
    }
}

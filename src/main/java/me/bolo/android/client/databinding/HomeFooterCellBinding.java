/*
 * Holds typed references to the home footer's image, text and root LinearLayout, found once by
 * mapBindings from the inflated home_footer_cell tree. Three entry paths end in the same
 * constructor: inflate with a parent goes through DataBindingUtil, inflate without a parent
 * inflates the view detached and passes it to bind, and bind checks the root tag first. There are
 * no variables, so the dirty flag only tracks a pending rebind, and executeBindings clears it
 * without touching any view.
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
 * Binds home_footer_cell: the footer of the home tab that leads on to the next tab.
 */
public class HomeFooterCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is kept for the root, so footer_image and footer_text take indexes 1 and 2 of the
     * three-slot array the constructor asks mapBindings for.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.footer_image, 1);
        sViewsWithIds.put(R.id.footer_text, 2);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView footerImage;
    public final android.widget.TextView footerText;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public HomeFooterCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.footerImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.footerText = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag lets setRootTag mark the root with this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind; the pass that follows only resets the
        // flag to 0.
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

    public static HomeFooterCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is always used on this path, and the view is added to root only
        // when attachToRoot is true.
        return DataBindingUtil.<HomeFooterCellBinding>inflate(inflater, R.layout.home_footer_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFooterCellBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters,
        // and the view stays detached until the caller adds it somewhere.
        return bind(inflater.inflate(R.layout.home_footer_cell, null, false));
    }

    public static HomeFooterCellBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFooterCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws before a binding is created.
        if (!"layout/home_footer_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFooterCellBinding(bindingComponent, view);
    }
}

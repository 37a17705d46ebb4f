/*
 * Binds a CatalogDetailsViewModel to the coupon block layout and shows or hides the block from the
 * model's showCouponBlock ObservableBoolean. It watches two sources: the model itself in slot 0
 * and its showCouponBlock in slot 1. Each source sets its own dirty bit and requests a rebind.
 * executeBindings re-subscribes slot 1 to the model's current flag, reads it, and sets the
 * container to visible or gone. The static inflate and bind methods create the binding for this
 * layout only.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;

public class DbCatalogCouponsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * This list has an id but gets no bound values; it is left for outside code to fill.
     */
    public final RecyclerView catalogCoupons;
    public final LinearLayout catalogCouponsField;
    /**
     * Bit 1 means the model changed, bit 2 means showCouponBlock changed, and bit 4 means
     * everything is invalid. executeBindings acts when any of these (mask 7) is set.
     */
    private long mDirtyFlags;
    private CatalogDetailsViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.catalog_coupons, 1);
    }

    public DbCatalogCouponsBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: the view model and its showCouponBlock flag.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.catalogCoupons = (RecyclerView) bindings[1];
        this.catalogCouponsField = (LinearLayout) bindings[0];
        this.catalogCouponsField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is outside both source bits but inside mask 7, so the first executeBindings
            // still runs.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 215:
                setViewModel((CatalogDetailsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Slot 0 follows the model. Slot 1 is not updated here and is refreshed on the next
        // executeBindings.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(215);
        super.requestRebind();
    }

    public CatalogDetailsViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the watched source: 0 is the model and 1 is its showCouponBlock
        // flag.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
            case 1:
                return onChangeShowCouponBl((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(CatalogDetailsViewModel CatalogDetailsViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeShowCouponBl(ObservableBoolean ShowCouponBlockViewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 from the flag sets bit 2; other ids return false and cause no rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change made while
            // binding runs sets new bits and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CatalogDetailsViewModel catalogDetailsViewModel = this.mViewModel;
        boolean showCouponBlockJavaLangObjectNullbooleanGet = false;
        int catalogCouponsFieldvisibility = 0;
        ObservableBoolean catalogDetailsViewModelShowCouponBl = null;
        // Mask 7 means that a model swap, a flag change or an invalidateAll each rerun the whole
        // read.
        if ((7 & dirtyFlags) != 0) {
            if (catalogDetailsViewModel != null) {
                catalogDetailsViewModelShowCouponBl = catalogDetailsViewModel.showCouponBlock;
            }
            // Slot 1 is re-pointed on every pass, so a new model's flag is the one watched and
            // set() calls on it reach onChangeShowCouponBl.
            updateRegistration(1, catalogDetailsViewModelShowCouponBl);
            if (catalogDetailsViewModelShowCouponBl != null) {
                // A null model or a null flag leaves the value false, which hides the block.
                showCouponBlockJavaLangObjectNullbooleanGet = catalogDetailsViewModelShowCouponBl.get();
            }
            if ((7 & dirtyFlags) != 0) {
                if (showCouponBlockJavaLangObjectNullbooleanGet) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, a flag set to true shows the
            // container and false removes it from the layout.
            catalogCouponsFieldvisibility = showCouponBlockJavaLangObjectNullbooleanGet ? 0 : 8;
        }
        if ((7 & dirtyFlags) != 0) {
            // Only the outer container's visibility is bound; the list inside keeps its own state.
            this.catalogCouponsField.setVisibility(catalogCouponsFieldvisibility);
        }
    }

    public static DbCatalogCouponsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DbCatalogCouponsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DbCatalogCouponsBinding) DataBindingUtil.inflate(inflater, R.layout.db_catalog_coupons, root, attachToRoot, bindingComponent);
    }

    public static DbCatalogCouponsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DbCatalogCouponsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This builds the view with no parent and then checks it through bind, the same as the
        // other parentless overload.
        return bind(inflater.inflate(R.layout.db_catalog_coupons, null, false), bindingComponent);
    }

    public static DbCatalogCouponsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DbCatalogCouponsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is set on this layout's root view. A view from any other layout causes a
        // RuntimeException that includes the tag it found.
        if ("layout/db_catalog_coupons_0".equals(view.getTag())) {
            return new DbCatalogCouponsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds a Sku's name into the text view at slot 1 of sku_tag_single and exposes the cover image
 * found by id. setSku, or setVariable with the matching id, stores the sku, registers it at local
 * field 0 for change callbacks, sets dirty bit 0x1 and asks for a rebind. Field changes reported
 * for that object also set bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags in one step, then rereads the name when either bit is set.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Sku;

/**
 * Binds one SKU tag of the catalog details: its name under the cover (index 1). The cover
 * (index 2) is found by id; the fragment loads its picture.
 */
public class SkuTagSingleBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.li_sku_cover, 2);
    }
    // views
    public final ImageView liSkuCover;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private Sku mSku;
    private long mDirtyFlags = -1L;

    public SkuTagSingleBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, which setSku fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, the untagged text view at 1, and the cover at 2 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.liSkuCover = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh. executeBindings tests the mask 0x3, so either
                // this bit or the sku bit leads to the text being set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch(variableId) {
                // Only the id that setSku also passes to notifyPropertyChanged is accepted. For
                // any other id nothing is stored and false is returned.
                case 153 :
                    setSku((Sku) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setSku(Sku Sku) {
        // Registers the new sku at local field 0, so its change callbacks arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Sku);
        this.mSku = Sku;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    public Sku getSku() {
        return mSku;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSku((Sku) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSku(Sku Sku, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and changes nothing.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // rebind sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.catalog.Sku sku = mSku;
        java.lang.String skuName = null;

        // Example: after setSku alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the name is
        // read. A null sku leaves skuName null, and the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (sku != null) {
                    // read sku.name
                    skuName = sku.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, skuName);
        }
    }

    public static SkuTagSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SkuTagSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SkuTagSingleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sku_tag_single, root, attachToRoot, bindingComponent);
    }
    public static SkuTagSingleBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/sku_tag_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkuTagSingleBinding(bindingComponent, view);
    }
}

/*
 * Shows the name, price and SKU components of a Catalog in three text views of a review card. A
 * cover view is exposed for calling code to load. setCatalog, or setVariable with id 20, stores
 * the catalog, reports the property change and schedules a rebind; executeBindings then reads the
 * three fields and writes them. CommentSuccessFragmentBinding includes this layout and drives it
 * through setCatalog and executePendingBindings.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;

/**
 * Binds the catalog of a reviewed order line: its name (index 1), price (index 2) and SKU
 * components (index 3). The cover (index 4) is found by id; the page loads its picture.
 */
public class CommentGoodsIntroBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the cover has an id. The three text views are found by their binding tags in slots
        // 1 to 3, and the cover takes slot 4, giving mapBindings a count of 5.
        sViewsWithIds.put(R.id.iv_goods_image, 4);
    }
    // views
    public final SimpleDraweeView ivGoodsImage;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private Catalog mCatalog;
    /**
     * Bit 0x1 marks a new catalog and 0x2 a full refresh; executeBindings reacts to either through
     * the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public CommentGoodsIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivGoodsImage = (SimpleDraweeView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch(variableId) {
                // Id 20 is the only variable taken. Any other id returns false so the caller can
                // tell it was not set.
                case 20 :
                    setCatalog((Catalog) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setCatalog(Catalog Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that the catalog changed, before the rebind
        // runs.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public Catalog getCatalog() {
        return mCatalog;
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
        me.bolo.android.client.model.catalog.Catalog catalog = mCatalog;
        java.lang.String catalogName = null;
        java.lang.String catalogPrice = null;
        java.lang.String catalogSkuComponents = null;

        // Example: after setCatalog the flags are 0x1, and 0x1 & 0x3 is nonzero, so all three
        // fields are read. With a null catalog they stay null and the three views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (catalog != null) {
                    // read catalog.name
                    catalogName = catalog.name;
                    // read catalog.price
                    catalogPrice = catalog.price;
                    // read catalog.skuComponents
                    catalogSkuComponents = catalog.skuComponents;
                }
        }
        // The same mask guards the writes, so the three views are always written together with the
        // values just read.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, catalogName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, catalogPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, catalogSkuComponents);
        }
    }

    public static CommentGoodsIntroBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws a RuntimeException that quotes the tag found.
        if (!"layout/comment_goods_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentGoodsIntroBinding(bindingComponent, view);
    }
}

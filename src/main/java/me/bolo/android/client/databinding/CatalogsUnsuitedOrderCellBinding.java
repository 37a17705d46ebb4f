/*
 * Binds a catalog row layout to an observable CatalogCellModel and a
 * CatalogUnsuitedOrderEventHandler. The row shows the catalog's cover as a thumbnail, the
 * catalog's name, the model's normal price and the catalog's SKU label. setCellModel registers
 * this binding on the model in slot 0, so the model's change notifications reach onChangeCellModel
 * and set the dirty bit. Setters and invalidateAll schedule executeBindings, which takes and
 * clears the flags under the lock before writing the views. A click on the root layout goes
 * through mCallback35 to _internalCallbackOnClick, which hands the current model to the current
 * handler.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class CatalogsUnsuitedOrderCellBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // divider is the only view with an id and no binding, so it takes slot 5, after the bound
        // views in slots 0 to 4.
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView catalogPic;
    public final android.view.View divider;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView price;
    // variables
    private me.bolo.android.client.model.catalog.CatalogCellModel mCellModel;
    private me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler mEvent;
    /**
     * Bit 0x1 marks a model change, 0x2 a handler change and 0x4 a full rebind; the constructor's
     * call to invalidateAll replaces the -1 start value with 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback35;

    public CatalogsUnsuitedOrderCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves the one observable slot that setCellModel registers the model in.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.catalogPic = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.catalogPic.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags of the bound views removes the layout markers mapBindings used to find
        // them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.price = (android.widget.TextView) bindings[3];
        this.price.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any pending model or handler bit, because a full rebind
                // redoes all of their work and also attaches the click listener.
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
        // Id 24 selects the model and 54 the handler; other ids return false, and a value of the
        // wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 24 :
                setCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) variable);
                break;
            case 54 :
                setEvent((me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel) {
        // Registering in slot 0 before the field is stored moves the observer to the new model, so
        // a previously bound model no longer triggers rebinds here.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public me.bolo.android.client.model.catalog.CatalogCellModel getCellModel() {
        return mCellModel;
    }
    public void setEvent(me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so the pass this schedules changes
            // no view; clicks pick up the new handler because they read mEvent directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; changes reported for any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; a notification for any other property id
            // leaves the views unchanged until the next setter or invalidateAll.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a bit set during this pass
            // waits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String cellModelDataCover = null;
        java.lang.CharSequence cellModelGetNormalPrice = null;
        me.bolo.android.client.model.catalog.CatalogCellModel cellModel = mCellModel;
        java.lang.String cellModelDataSkuLabel = null;
        me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler event = mEvent;
        me.bolo.android.client.model.catalog.Catalog cellModelData = null;
        java.lang.String cellModelDataName = null;

        // Mask 0x5 covers a model change or a full rebind. Example: a model notification with
        // field id 0 sets 0x1; 0x1 & 0x5 = 1, so all four views refresh, while 0x1 & 0x4 = 0, so
        // the listener is not attached again.
        if ((dirtyFlags & 0x5L) != 0) {

                if (cellModel != null) {
                    // read cellModel.normalPrice
                    cellModelGetNormalPrice = cellModel.getNormalPrice();
                    // read cellModel.data
                    cellModelData = cellModel.getData();
                }

                // A null model leaves cellModelData null, so name, cover, price and label are all
                // null and the thumbnail loader is called with a null cover.
                if (cellModelData != null) {
                    // read cellModel.data.cover
                    cellModelDataCover = cellModelData.getCover();
                    // read cellModel.data.skuLabel
                    cellModelDataSkuLabel = cellModelData.skuLabel;
                    // read cellModel.data.name
                    cellModelDataName = cellModelData.name;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.catalogPic, cellModelDataCover);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cellModelDataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, cellModelDataSkuLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, cellModelGetNormalPrice);
        }
        // This runs only on a full rebind; the listener object never changes, so attaching it once
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback35);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // event
        me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler event = mEvent;
        // event != null
        boolean eventJavaLangObjectNull = false;
        // cellModel
        me.bolo.android.client.model.catalog.CatalogCellModel cellModel = mCellModel;

        // A null handler makes the click do nothing; the model read at click time, which may be
        // null, is passed on without a check.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {

            event.onClickCatalogCell(cellModel);
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default one.
     */
    public static CatalogsUnsuitedOrderCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsUnsuitedOrderCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CatalogsUnsuitedOrderCellBinding)android.databinding.DataBindingUtil.inflate(inflater, me.bolo.android.client.R.layout.catalogs_unsuited_order_cell, root, attachToRoot, bindingComponent);
    }
    public static CatalogsUnsuitedOrderCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsUnsuitedOrderCellBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so no parent layout params apply; bind then
        // checks the tag and wraps the view.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.catalogs_unsuited_order_cell, null, false), bindingComponent);
    }
    public static CatalogsUnsuitedOrderCellBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsUnsuitedOrderCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A root without this layout's marker tag, a null tag included, fails with
        // RuntimeException instead of binding the wrong views.
        if(!"layout/catalogs_unsuited_order_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CatalogsUnsuitedOrderCellBinding(bindingComponent, view);
    }
}

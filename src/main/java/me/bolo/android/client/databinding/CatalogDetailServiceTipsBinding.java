/*
 * Binds the catalog_detail_service_tips layout to an SServiceTipsCellModel. The model supplies a
 * tip title shown as text and an image URL that is loaded into a SimpleDraweeView, and the image
 * is hidden when the URL is empty. Dirty bits set by setCellModel, invalidateAll or model change
 * events lead to one executeBindings pass that rewrites all three bound views together.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.cellmodel.SServiceTipsCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class CatalogDetailServiceTipsBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title view has an id but no bound expression, so it is found by id and placed in
        // slot 3.
        sViewsWithIds.put(R.id.catalog_detail_tips_title, 3);
    }
    // views
    public final TextView catalogDetailTipsTitle;
    private final LinearLayout mboundView0;
    private final SimpleDraweeView mboundView1;
    private final TextView mboundView2;
    // variables
    private SServiceTipsCellModel mCellModel;
    /**
     * Bit 0x1 means the cell model changed and bit 0x2 means everything was invalidated. The
     * starting value of -1 marks everything dirty until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public CatalogDetailServiceTipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots 0–2 are the tagged root, image and tip text views; slot 3 is the title found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.catalogDetailTipsTitle = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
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

    /**
     * Id 24 routes to setCellModel, the only variable here. Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch(variableId) {
                case 24 :
                    setCellModel((SServiceTipsCellModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setCellModel(SServiceTipsCellModel CellModel) {
        // Registers a listener on the new model under local field id 0 and drops the listener on
        // the previous one.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public SServiceTipsCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((SServiceTipsCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(SServiceTipsCellModel CellModel, int fieldId) {
        // Only a whole-object change (field id 0) marks the binding dirty. Changes to single
        // properties return false.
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
        // The flags are taken and cleared under the lock, so changes during this pass schedule a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellModelGetTitleTips = null;
        me.bolo.android.client.catalog.cellmodel.SServiceTipsCellModel cellModel = mCellModel;
        boolean textUtilsIsEmptyCellModelGetImage = false;
        int textUtilsIsEmptyCellModelGetImageViewGONEViewVISIBLE  = 0;
        java.lang.String cellModelGetImage = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, both title and image stay null, so the image view turns GONE
                // and the text is cleared.
                if (cellModel != null) {
                    // read cellModel.titleTips
                    cellModelGetTitleTips = cellModel.getTitleTips();
                    // read cellModel.image
                    cellModelGetImage = cellModel.getImage();
                }


                // read TextUtils.isEmpty(cellModel.image)
                textUtilsIsEmptyCellModelGetImage = TextUtils.isEmpty(cellModelGetImage);
            // The bits 0x4 and 0x8 mark which branch of the visibility choice was taken, and they
            // live only in the local copy.
            if ((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyCellModelGetImage) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(cellModel.image) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyCellModelGetImageViewGONEViewVISIBLE = ((textUtilsIsEmptyCellModelGetImage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(textUtilsIsEmptyCellModelGetImageViewGONEViewVISIBLE);
            // loadServiceImg is called even when the image view is hidden, so it receives the null
            // or empty URL in that case too.
            ImageBindingAdapter.loadServiceImg(this.mboundView1, cellModelGetImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cellModelGetTitleTips);
        }
    }

    public static CatalogDetailServiceTipsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailServiceTipsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CatalogDetailServiceTipsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.catalog_detail_service_tips, root, attachToRoot, bindingComponent);
    }
    public static CatalogDetailServiceTipsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailServiceTipsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.catalog_detail_service_tips, null, false), bindingComponent);
    }
    public static CatalogDetailServiceTipsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailServiceTipsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying the catalog_detail_service_tips layout tag and throws
        // otherwise.
        if (!"layout/catalog_detail_service_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogDetailServiceTipsBinding(bindingComponent, view);
    }
}

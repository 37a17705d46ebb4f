/*
 * Keeps a banner list item's views in step with a LiveShowCellModel: it looks up seven views once,
 * watches the model, and turns the model's boolean getters into show-or-hide states. setCellModel
 * and invalidateAll record pending work as bits in mDirtyFlags and request a rebind. The rebind
 * later runs executeBindings, which takes and clears those bits under the object lock and then
 * reads the model. The reads are chained: hasArticle is queried only when hasCatalogs is false,
 * and hasBottomPadding and hasBottomLine only when both are false. The static inflate and bind
 * methods create instances from the layout or from an already inflated view.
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
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveShowItemGifBannerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only sdv_banner is found by resource id; it lands in slot 6 of the array mapBindings
        // returns, after the six tagged views in slots 0 to 5.
        sViewsWithIds.put(R.id.sdv_banner, 6);
    }
    // views
    public final android.widget.ImageView btPlay;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView boundImage;
    private final android.view.View boundView3;
    private final android.view.View boundView4;
    private final android.view.View boundView5;
    public final android.widget.ImageView sdvBanner;
    // variables
    private LiveShowCellModel mCellModel;

    /**
     * All bits start set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the value to 0x2. After that only two bits are ever stored here: 0x1
     * for a new or changed cell model and 0x2 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public LiveShowItemGifBannerBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed fields; the cell model is watched as local field id 0,
        // the id onFieldChange receives.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btPlay = (android.widget.ImageView) bindings[1];
        // Tagged views have their lookup tag cleared once mapped; sdvBanner, found by id, is left
        // as it is.
        this.btPlay.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundImage = (android.widget.ImageView) bindings[2];
        this.boundImage.setTag(null);
        this.boundView3 = (android.view.View) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (android.view.View) bindings[4];
        this.boundView4.setTag(null);
        this.boundView5 = (android.view.View) bindings[5];
        this.boundView5.setTag(null);
        this.sdvBanner = (android.widget.ImageView) bindings[6];
        setRootTag(root);
        // If no model is set before this first pass runs, it binds the null state, in which all
        // five bound views become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough for a full pass because every branch of executeBindings
                // tests mask 0x3, which covers it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch(variableId) {
            // 27 is the only variable id this binding accepts, the same id it sends through
            // notifyPropertyChanged; any other id returns false and changes nothing. A value of
            // another type fails the cast with ClassCastException.
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                return true;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCellModel(LiveShowCellModel CellModel) {
        // Moves the change listener to the new model under local field id 0, so its property
        // changes reach onFieldChange with that id.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x3, so the next executeBindings recomputes every visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the model marks the binding dirty; notifications for any other
            // property id return false and leave the views as they are.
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
            // Copying and zeroing the bits in one locked step means a change arriving while views
            // are being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int cellModelHasCatalogsBoundImageViewVISIBLEViewGONE = 0;
        boolean cellModelIsInProgress = false;
        boolean cellModelHasArticle = false;
        boolean cellModelHasArticleNot = false;
        int cellModelIsInProgressBtPlayViewVISIBLEViewGONE = 0;
        boolean cellModelHasCatalogsNot = false;
        int cellModelHasBottomLineBoundView4ViewVISIBLEViewGONE = 0;
        boolean cellModelHasArticleNotCellModelHasBottomPadding = false;
        boolean cellModelHasBottomPadding = false;
        boolean cellModelHasBottomLineBindingHasBottomPaddingBoundView4ViewVISIBLEViewGONE = false;
        boolean cellModelHasBottomLine = false;
        boolean cellModelHasCatalogs = false;
        boolean cellModelHasCatalogsNotCellModelHasArticleNot = false;
        LiveShowCellModel cellModel = mCellModel;
        int cellModelHasArticleNotCellModelHasBottomPaddingBoundView3ViewVISIBLEViewGONEBoundView5ViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every getter result stays false; hasCatalogs false still opens
                // the 0x200 branch, but hasArticle, padding and line stay false, so all five views
                // end GONE.
                if (cellModel != null) {
                    // read cellModel.hasCatalogs
                    cellModelHasCatalogs = cellModel.hasCatalogs();
                    // read cellModel.isInProgress
                    cellModelIsInProgress = cellModel.isInProgress();
                }
            // The bits set from here on belong to this pass only; of them just 0x200, 0x800 and
            // 0x2000 are tested later, to decide which further getters to call.
            if ((dirtyFlags & 0x3L) != 0) {
                if (cellModelHasCatalogs) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelIsInProgress) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read cellModel.hasCatalogs ? View.VISIBLE : View.GONE
                cellModelHasCatalogsBoundImageViewVISIBLEViewGONE = ((cellModelHasCatalogs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !cellModel.hasCatalogs
                cellModelHasCatalogsNot = !cellModelHasCatalogs;
                // read cellModel.isInProgress ? View.VISIBLE : View.GONE
                cellModelIsInProgressBtPlayViewVISIBLEViewGONE = ((cellModelIsInProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // 0x200 is set only when hasCatalogs is false, which lets the next block call
                // hasArticle; with catalogs present hasArticle is never called.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(cellModelHasCatalogsNot) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
                if (cellModel != null) {
                    // read cellModel.hasArticle
                    cellModelHasArticle = cellModel.hasArticle();
                }
                // read !cellModel.hasArticle
                cellModelHasArticleNot = !cellModelHasArticle;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read !cellModel.hasCatalogs && !cellModel.hasArticle
                cellModelHasCatalogsNotCellModelHasArticleNot = cellModelHasCatalogsNot ? cellModelHasArticleNot : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasCatalogsNotCellModelHasArticleNot) {
                        // Only when both flags are false do 0x800 and 0x2000 let the next blocks
                        // call hasBottomPadding and hasBottomLine; otherwise those values stay
                        // false.
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                if (cellModel != null) {
                    // read cellModel.hasBottomPadding
                    cellModelHasBottomPadding = cellModel.hasBottomPadding();
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                if (cellModel != null) {
                    // read cellModel.hasBottomLine
                    cellModelHasBottomLine = cellModel.hasBottomLine();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read !cellModel.hasCatalogs && !cellModel.hasArticle ? cellModel.hasBottomPadding : false
                cellModelHasArticleNotCellModelHasBottomPadding = cellModelHasCatalogsNotCellModelHasArticleNot ? cellModelHasBottomPadding : false;
                // read !cellModel.hasCatalogs && !cellModel.hasArticle ? cellModel.hasBottomLine : false
                cellModelHasBottomLineBindingHasBottomPaddingBoundView4ViewVISIBLEViewGONE = cellModelHasCatalogsNotCellModelHasArticleNot ? cellModelHasBottomLine : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasArticleNotCellModelHasBottomPadding) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasBottomLineBindingHasBottomPaddingBoundView4ViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read (... ? cellModel.hasBottomPadding : false) ? View.VISIBLE : View.GONE
                cellModelHasArticleNotCellModelHasBottomPaddingBoundView3ViewVISIBLEViewGONEBoundView5ViewVISIBLEViewGONE = ((cellModelHasArticleNotCellModelHasBottomPadding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (... ? cellModel.hasBottomLine : false) ? View.VISIBLE : View.GONE
                cellModelHasBottomLineBoundView4ViewVISIBLEViewGONE = ((cellModelHasBottomLineBindingHasBottomPaddingBoundView4ViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only when 0x1 or 0x2 was pending. Example: isInProgress true and
        // hasCatalogs true make btPlay and boundImage VISIBLE and the other three GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btPlay.setVisibility(cellModelIsInProgressBtPlayViewVISIBLEViewGONE);
            this.boundImage.setVisibility(cellModelHasCatalogsBoundImageViewVISIBLEViewGONE);
            this.boundView3.setVisibility(cellModelHasArticleNotCellModelHasBottomPaddingBoundView3ViewVISIBLEViewGONEBoundView5ViewVISIBLEViewGONE);
            this.boundView4.setVisibility(cellModelHasBottomLineBoundView4ViewVISIBLEViewGONE);
            this.boundView5.setVisibility(cellModelHasArticleNotCellModelHasBottomPaddingBoundView3ViewVISIBLEViewGONEBoundView5ViewVISIBLEViewGONE);
        }
    }
    public static LiveShowItemGifBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemGifBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowItemGifBannerBinding)DataBindingUtil.<LiveShowItemGifBannerBinding>inflate(inflater, R.layout.live_show_item_gif_banner, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemGifBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemGifBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the view unattached; bind then checks and wraps it.
        return bind(inflater.inflate(R.layout.live_show_item_gif_banner, null, false), bindingComponent);
    }
    public static LiveShowItemGifBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemGifBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is null or differs from this layout marker throws a RuntimeException
        // naming the tag found, so a view from another layout is not bound.
        if (!"layout/live_show_item_gif_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemGifBannerBinding(bindingComponent, view);
    }
}

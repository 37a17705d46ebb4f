/*
 * Binds a live-show list item to a LiveShowCellModel: whether the model has catalogs toggles the
 * play button and catalog list, and the two posters of its LiveShow data load into two image
 * views. Both the cell model and its data object are observed, in slots 0 and 1, so a change
 * notification from either marks the binding dirty without calling the setter again. Bit 0x1
 * covers the cell model, 0x2 the data object and 0x4 a full invalidation; visibility follows mask
 * 0x5 and images follow 0x7. Each pass that touches either input re-points slot 1 at the model's
 * current data object.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveListItem2Binding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but take no binding; each id maps to the bindings slot where mapBindings
     * places that view, 5 to 9 here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(me.bolo.android.client.R.id.fl_banner, 5);
        sViewsWithIds.put(me.bolo.android.client.R.id.rl_live_show_top, 6);
        sViewsWithIds.put(me.bolo.android.client.R.id.iv_card_live_gif, 7);
        sViewsWithIds.put(me.bolo.android.client.R.id.lv_status_text, 8);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_play_count, 9);
    }
    // views
    public final android.widget.ImageView btPlay;
    public final android.widget.FrameLayout flBanner;
    public final android.widget.ImageView ivCardLiveGif;
    public final android.widget.TextView lvStatusText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout rlLiveShowTop;
    public final android.support.v7.widget.RecyclerView rvCatalogContainer;
    public final com.facebook.drawee.view.SimpleDraweeView sdvBanner;
    public final com.facebook.drawee.view.SimpleDraweeView sdvBanner3;
    public final android.widget.TextView tvPlayCount;
    // variables
    private LiveShowCellModel mCellModel;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public LiveListItem2Binding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: 0 for the cell model, 1 for its data object.
        super(bindingComponent, root, 2);
        // Ten slots: 0 is the root, 1 to 4 the bound views and 5 to 9 the id-only views from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btPlay = (android.widget.ImageView) bindings[4];
        this.btPlay.setTag(null);
        this.flBanner = (android.widget.FrameLayout) bindings[5];
        // Views reached only by id get no setTag(null); only views that take bindings are cleared.
        this.ivCardLiveGif = (android.widget.ImageView) bindings[7];
        this.lvStatusText = (android.widget.TextView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlLiveShowTop = (android.widget.LinearLayout) bindings[6];
        this.rvCatalogContainer = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rvCatalogContainer.setTag(null);
        this.sdvBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.sdvBanner.setTag(null);
        this.sdvBanner3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.sdvBanner3.setTag(null);
        this.tvPlayCount = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Folds pending bits into 0x4, which lies inside both the 0x5 and 0x7 masks, so
                // every bound view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {        switch(variableId) {
            // Only id 27 is known and goes to setCellModel; any other id returns false.
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                return true;
        }
        return false;
    }

    public void setCellModel(LiveShowCellModel CellModel) {
        // Registers the new model in slot 0 before storing it, so notifications move from the
        // previous model to this one; null empties the slot.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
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
        // localFieldId is the slot index passed to updateRegistration: 0 the cell model, 1 its
        // LiveShow data.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
            case 1 :
                return onChangeDataCellMode((LiveShow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the model dirty; any other field id returns false and causes no
            // rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataCellMode(LiveShow DataCellMode, int fieldId) {
        switch (fieldId) {
            // 0x2 lies only in the 0x7 mask, so a data change reloads the posters but leaves
            // visibility alone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so notifications arriving mid-pass set new bits for a
        // later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE = 0;
        boolean cellModelHasCatalogs = false;
        java.lang.String guideBlockPoster2 = null;
        me.bolo.android.client.model.live.LiveShowCellModel cellModel = mCellModel;
        java.lang.String guideBlockPoster = null;
        me.bolo.android.client.model.live.LiveShow dataCellModel = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // hasCatalogs is read only when the model or everything changed; a null model
                // counts as having no catalogs.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (cellModel != null) {
                            // read cellModel.hasCatalogs
                            cellModelHasCatalogs = cellModel.hasCatalogs();
                        }
                        if((dirtyFlags & 0x5L) != 0) {
                            if(cellModelHasCatalogs) {
                                    // These bits go into the local copy only and are not read
                                    // again in this pass.
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }


                        // read cellModel.hasCatalogs() ? View.VISIBLE : View.GONE
                        cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE = ((cellModelHasCatalogs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The data is reread on any pass under 0x7, including one where only the data bit
                // 0x2 is set.
                if (cellModel != null) {
                    // read cellModel.data
                    dataCellModel = cellModel.getData();
                }
                // If the model now returns a different LiveShow, the old one stops triggering
                // rebinds; null leaves slot 1 empty.
                updateRegistration(1, dataCellModel);


                // Without data both poster URLs stay null and are still passed to loadBanner
                // below.
                if (dataCellModel != null) {
                    // read cellModel.data.poster2
                    guideBlockPoster2 = dataCellModel.poster2;
                    // read cellModel.data.poster
                    guideBlockPoster = dataCellModel.poster;
                }
        }
        // Example: a data change alone gives 0x2; 0x2 & 0x5 is zero so visibility is skipped,
        // while 0x2 & 0x7 is nonzero so both posters reload.
        if ((dirtyFlags & 0x5L) != 0) {
            this.btPlay.setVisibility(cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE);
            this.rvCatalogContainer.setVisibility(cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // sdvBanner gets poster and sdvBanner3 gets poster2.
            ImageBindingAdapter.loadBanner(this.sdvBanner, guideBlockPoster);
            ImageBindingAdapter.loadBanner(this.sdvBanner3, guideBlockPoster2);
        }
    }
    // Inflate
    public static LiveListItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates live_list_item2 and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<LiveListItem2Binding>inflate(inflater, me.bolo.android.client.R.layout.live_list_item2, root, attachToRoot, bindingComponent);
    }
    public static LiveListItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and wraps the view through bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_list_item2, null, false), bindingComponent);
    }
    public static LiveListItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from live_list_item2, or one with no tag, raises a RuntimeException
        // here.
        if (!"layout/live_list_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveListItem2Binding(bindingComponent, view);
    }
}

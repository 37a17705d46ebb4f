/*
 * Binds one live-show card. setCellModel stores a LiveShowCellModel, watches it through observed
 * slot 0 and marks the binding dirty. executeBindings then reads hasCatalogs() and the poster from
 * the model, applies one visibility value to both btPlay and rvCatalogContainer, and passes the
 * poster to ImageBindingAdapter.loadBanner for sdvBanner. Model notifications arrive in
 * onFieldChange, which routes slot 0 to onChangeCellModel to set the same dirty bit. The other
 * five views are found by id only, and nothing here writes to them.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.model.live.LiveShowCellModel;

/**
 * The live list's show card with one banner: the catalog strip and play button show only when the
 * show has catalogs, and the banner shows the show's poster. Dirty bits: 0x1 cell model, 0x2 full
 * rebind.
 */
public class LiveListItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indexes 0 to 2 do not appear here: the root, rvCatalogContainer and btPlay are found through
     * their layout tags, which the constructor clears after mapping.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(me.bolo.android.client.R.id.sdv_banner, 3);
        sViewsWithIds.put(me.bolo.android.client.R.id.rl_live_show_top, 4);
        sViewsWithIds.put(me.bolo.android.client.R.id.iv_card_live_gif, 5);
        sViewsWithIds.put(me.bolo.android.client.R.id.lv_status_text, 6);
        sViewsWithIds.put(me.bolo.android.client.R.id.tv_play_count, 7);
    }
    // views
    public final android.widget.ImageView btPlay;
    public final android.widget.ImageView ivCardLiveGif;
    public final android.widget.TextView lvStatusText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout rlLiveShowTop;
    public final android.support.v7.widget.RecyclerView rvCatalogContainer;
    public final com.facebook.drawee.view.SimpleDraweeView sdvBanner;
    public final android.widget.TextView tvPlayCount;
    // variables
    private LiveShowCellModel mCellModel;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll call replaces it
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LiveListItemBinding(DataBindingComponent bindingComponent, View root) {
        // There is one observed slot, so only the cell model is watched. Changes inside its data
        // never trigger a rebind here.
        super(bindingComponent, root, 1);
        // Eight slots in total: the three tagged views at indexes 0 to 2, plus the five ids at
        // indexes 3 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btPlay = (android.widget.ImageView) bindings[2];
        this.btPlay.setTag(null);
        this.ivCardLiveGif = (android.widget.ImageView) bindings[5];
        this.lvStatusText = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlLiveShowTop = (android.widget.LinearLayout) bindings[4];
        this.rvCatalogContainer = (android.support.v7.widget.RecyclerView) bindings[1];
        this.rvCatalogContainer.setTag(null);
        this.sdvBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.tvPlayCount = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone matches the 0x3 mask, so the constructor's call binds visibility on
                // the first pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means that a newly set model, a model notification or an invalidateAll call
            // has not yet reached the views.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {        switch(variableId) {
            // Id 27 is the only one accepted. Passing another type under that id fails at the
            // cast, and any other id returns false.
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Setting the same model again still sets bit 0x1 and requests a rebind. Passing null drops
     * the registration, so the next pass hides btPlay and the catalog list.
     */
    public void setCellModel(LiveShowCellModel CellModel) {
        // Points slot 0 at the new model, so its change notifications mark this binding dirty.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object that its cell model property, id 27, has changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so notifications from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                // A fieldId 0 notification from the model makes the next pass call hasCatalogs()
                // again. Other ids are ignored.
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
        // The flags are read and cleared together under the lock, so a change arriving mid-pass is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE = 0;
        boolean cellModelHasCatalogs = false;
        String poster = null;
        // The field is read once, so the whole pass uses one model even if setCellModel runs in
        // the middle of it.
        me.bolo.android.client.model.live.LiveShowCellModel cellModel = mCellModel;

        if ((dirtyFlags & 0x3L) != 0) {


                if ((dirtyFlags & 0x3L) != 0) {
                        // A null model leaves hasCatalogs false, so btPlay and the catalog list
                        // are set to GONE.
                        if (cellModel != null) {
                            // read cellModel.hasCatalogs
                            cellModelHasCatalogs = cellModel.hasCatalogs();
                            // poster is read through getData() with no null check of its own, so a
                            // non-null model must always carry data.
                            poster = cellModel.getData().poster;
                        }
                        if((dirtyFlags & 0x3L) != 0) {
                            if(cellModelHasCatalogs) {
                                    dirtyFlags |= 0x8L;
                            }
                            else {
                                    dirtyFlags |= 0x4L;
                            }
                        }


                        // read cellModel.hasCatalogs() ? View.VISIBLE : View.GONE
                        cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE = ((cellModelHasCatalogs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Runs when bit 0x1 or 0x2 is set, and both views always get the same value. For example,
        // hasCatalogs() returning true gives VISIBLE to both, while false or a null model gives
        // GONE to both.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btPlay.setVisibility(cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE);
            this.rvCatalogContainer.setVisibility(cellModelBtPlayAndroidVisibilityBtPlayViewVISIBLEViewGONE);
            // When the model is null, poster stays null and is passed to loadBanner as it is.
            me.bolo.android.image.ImageBindingAdapter.loadBanner(this.sdvBanner, poster);
        }
    }
    // Inflate
    public static LiveListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload below does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LiveListItemBinding>inflate(inflater, me.bolo.android.client.R.layout.live_list_item, root, attachToRoot, bindingComponent);
    }
    public static LiveListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached with a null parent, then run through the tag check in bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_list_item, null, false), bindingComponent);
    }
    public static LiveListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from live_list_item carries this tag; any other view fails
        // immediately.
        if (!"layout/live_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveListItemBinding(bindingComponent, view);
    }
}

/*
 * Keeps a live-show status header in step with a LiveShowCellModel and the LiveShow object that
 * model returns from getData. It observes both, the cell model as local field 0 and the LiveShow
 * as local field 1, and records what changed as bits in mDirtyFlags. executeBindings snapshots and
 * clears those bits, then uses masks to redo only the affected work: model flags set visibility
 * and left padding, while the LiveShow supplies the attendance count and address text. Each pass
 * with pending bits renews the LiveShow registration, so it follows whatever object getData
 * currently returns.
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

public class LiveShowItemStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Eight views, slots 5 to 12, are found by resource id; slots 0 to 4 are the tagged views
        // that receive bound values.
        sViewsWithIds.put(R.id.iv_card_live_gif, 5);
        sViewsWithIds.put(R.id.tv_live_status, 6);
        sViewsWithIds.put(R.id.rl_date, 7);
        sViewsWithIds.put(R.id.count_time_layout, 8);
        sViewsWithIds.put(R.id.trailer_status, 9);
        sViewsWithIds.put(R.id.minutes, 10);
        sViewsWithIds.put(R.id.punctuation_third, 11);
        sViewsWithIds.put(R.id.seconds, 12);
    }
    // views
    public final android.widget.RelativeLayout countTimeLayout;
    public final android.widget.ImageView ivCardLiveGif;
    public final android.widget.TextView minutes;
    public final android.widget.TextView punctuationThird;
    public final android.widget.RelativeLayout rlDate;
    public final android.widget.RelativeLayout rlLiveShowTop;
    public final android.widget.TextView seconds;
    public final android.widget.TextView trailerStatus;
    public final android.widget.TextView tvAttendTotal;
    public final android.widget.TextView tvLiveAddress;
    public final android.widget.TextView tvLiveStandbyAddress;
    public final android.widget.TextView tvLiveStatus;
    public final android.widget.TextView tvStartDate;
    // variables
    private LiveShowCellModel mCellModel;

    /**
     * All bits start set. Afterwards 0x1 marks a new or changed cell model, 0x2 a whole change of
     * the LiveShow, 0x4 a change of its field id 8, and 0x8 a full invalidation. executeBindings
     * combines them as 0x9 for model-driven values, 0xb for the address and 0xf for the attendance
     * text.
     */
    private long mDirtyFlags = -1L;

    public LiveShowItemStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed fields: id 0 for the cell model and id 1 for the LiveShow registered inside
        // executeBindings.
        super(bindingComponent, root, 2);
        // Thirteen views in all: slots 0 to 4 by binding tag, 5 to 12 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.countTimeLayout = (android.widget.RelativeLayout) bindings[8];
        this.ivCardLiveGif = (android.widget.ImageView) bindings[5];
        this.minutes = (android.widget.TextView) bindings[10];
        this.punctuationThird = (android.widget.TextView) bindings[11];
        this.rlDate = (android.widget.RelativeLayout) bindings[7];
        this.rlLiveShowTop = (android.widget.RelativeLayout) bindings[0];
        this.rlLiveShowTop.setTag(null);
        this.seconds = (android.widget.TextView) bindings[12];
        this.trailerStatus = (android.widget.TextView) bindings[9];
        this.tvAttendTotal = (android.widget.TextView) bindings[1];
        this.tvAttendTotal.setTag(null);
        this.tvLiveAddress = (android.widget.TextView) bindings[3];
        this.tvLiveAddress.setTag(null);
        this.tvLiveStandbyAddress = (android.widget.TextView) bindings[4];
        this.tvLiveStandbyAddress.setTag(null);
        this.tvLiveStatus = (android.widget.TextView) bindings[6];
        this.tvStartDate = (android.widget.TextView) bindings[2];
        this.tvStartDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because it lies in every mask used (0x9, 0xb, 0xf), so a
                // full pass refreshes all bound views.
                mDirtyFlags = 0x8L;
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
            // 27 is the only variable id accepted, the same id sent to notifyPropertyChanged;
            // other ids return false.
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                return true;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCellModel(LiveShowCellModel CellModel) {
        // Watches the new model as local field 0. The LiveShow inside it is not registered here;
        // the next executeBindings does that.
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
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
            case 1 :
                // Local field 1 is the LiveShow that the last executeBindings registered from
                // cellModel.getData().
                return onChangeDataCellMode((me.bolo.android.client.model.live.LiveShow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataCellMode(me.bolo.android.client.model.live.LiveShow DataCellMode, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x2, which refreshes the address and attendance text but not
            // visibility or padding.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field id 8 sets only 0x4; that bit is in mask 0xf but not in 0xb or 0x9, so such a
            // change refreshes only the attendance text. Other field ids return false and cause no
            // rebind.
            case 8: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Taking and zeroing the bits under one lock lets changes made during this pass set
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean cellModelShowTopBlock = false;
        int dataCellModeAttendTotal = 0;
        int cellModelShowTopBlockRlLiveShowTopViewVISIBLEViewGONE = 0;
        int cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE = 0;
        boolean cellModelIsStandBy = false;
        float cellModelIsStandByTvStartDatePaddingLeftTvStartDatePaddingLeft = 0f;
        boolean cellModelIsInProgress = false;
        me.bolo.android.client.model.live.LiveShow dataCellMode = null;
        java.lang.String stringPeopleWatchForLiveDataCellModelAttendTotal = null;
        LiveShowCellModel cellModel = mCellModel;
        java.lang.String dataCellModeAddress = null;
        int cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE2= 0;
        int cellModelIsInProgressTvAttendTotalViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // Visibility and padding depend only on the cell model, so they are recomputed for 0x1
            // or 0x8 and skipped for LiveShow-only changes.
            if ((dirtyFlags & 0x9L) != 0) {

                        // A null model leaves all three flags false: top block, attendance count
                        // and standby address GONE, regular address VISIBLE, and the non-standby
                        // padding used.
                        if (cellModel != null) {
                            // read cellModel.showTopBlock
                            cellModelShowTopBlock = cellModel.showTopBlock();
                            // read cellModel.isStandBy
                            cellModelIsStandBy = cellModel.isStandBy();
                            // read cellModel.isInProgress
                            cellModelIsInProgress = cellModel.isInProgress();
                        }
                    if ((dirtyFlags & 0x9L) != 0) {
                        if (cellModelShowTopBlock) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    if ((dirtyFlags & 0x9L) != 0) {
                        if (cellModelIsStandBy) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if ((dirtyFlags & 0x9L) != 0) {
                        if (cellModelIsInProgress) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read cellModel.showTopBlock ? View.VISIBLE : View.GONE
                        cellModelShowTopBlockRlLiveShowTopViewVISIBLEViewGONE = ((cellModelShowTopBlock) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read cellModel.isStandBy ? View.GONE : View.VISIBLE
                        cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE = ((cellModelIsStandBy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read cellModel.isStandBy ? View.VISIBLE : View.GONE
                        cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE2 = ((cellModelIsStandBy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read cellModel.isStandBy ? getDimension(R.dimen.live_show_is_standby_start_date) : getDimension(R.dimen.live_show_start_date)
                        cellModelIsStandByTvStartDatePaddingLeftTvStartDatePaddingLeft = ((cellModelIsStandBy) ? (getRoot().getResources().getDimension(R.dimen.live_show_is_standby_start_date)) : (getRoot().getResources().getDimension(R.dimen.live_show_start_date)));
                        // read cellModel.isInProgress ? View.VISIBLE : View.GONE
                        cellModelIsInProgressTvAttendTotalViewVISIBLEViewGONE = ((cellModelIsInProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // getData is read on every pass with pending bits, since both text values need the
                // current LiveShow; a null model leaves it null.
                if (cellModel != null) {
                    // read cellModel.data
                    dataCellMode = cellModel.getData();
                }
            // Registering each pass points the listener at the LiveShow now returned, so its
            // changes arrive as local field 1 even after the model swaps its data object.
            updateRegistration(1, dataCellMode);

                // With no LiveShow the count stays 0 and the people_watch_for_live string is still
                // formatted with 0; Integer.valueOf boxes the count for the format arguments.
                if (dataCellMode != null) {
                    // read dataCellMode.attendTotal
                    dataCellModeAttendTotal = dataCellMode.getAttendTotal();
                }
                    // read getString(R.string.people_watch_for_live, dataCellMode.attendTotal)
                    stringPeopleWatchForLiveDataCellModelAttendTotal = getRoot().getResources().getString(R.string.people_watch_for_live, Integer.valueOf(dataCellModeAttendTotal));
            // The address is read for 0x1, 0x2 or 0x8, but not for a field-8 change alone, which
            // sets only 0x4.
            if ((dirtyFlags & 0xbL) != 0) {

                        if (dataCellMode != null) {
                            // read dataCellMode.address
                            dataCellModeAddress = dataCellMode.address;
                        }
            }
        }
        // Example: isStandBy true makes tvLiveAddress GONE, tvLiveStandbyAddress VISIBLE and sets
        // tvStartDate's left padding to the standby dimension, in pixels from getDimension;
        // isStandBy false swaps the two views and uses live_show_start_date.
        if ((dirtyFlags & 0x9L) != 0) {

            this.rlLiveShowTop.setVisibility(cellModelShowTopBlockRlLiveShowTopViewVISIBLEViewGONE);
            this.tvAttendTotal.setVisibility(cellModelIsInProgressTvAttendTotalViewVISIBLEViewGONE);
            this.tvLiveAddress.setVisibility(cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE);
            this.tvLiveStandbyAddress.setVisibility(cellModelIsStandByTvLiveAddressViewVISIBLEViewGONETvLiveStandbyAddressViewVISIBLEViewGONE2);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.tvStartDate, cellModelIsStandByTvStartDatePaddingLeftTvStartDatePaddingLeft);
        }
        // Mask 0xf covers every stored bit, so the attendance text is rewritten on any pass with
        // pending work.
        if ((dirtyFlags & 0xfL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendTotal, stringPeopleWatchForLiveDataCellModelAttendTotal);
        }
        // Both address views get the same text; the standby flag decides above which one is
        // visible.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveAddress, dataCellModeAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveStandbyAddress, dataCellModeAddress);
        }
    }
    public static LiveShowItemStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true.
        return (LiveShowItemStatusBinding)DataBindingUtil.<LiveShowItemStatusBinding>inflate(inflater, R.layout.live_show_item_status, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemStatusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, leaving the view unattached, then checks and wraps it through
        // bind.
        return bind(inflater.inflate(R.layout.live_show_item_status, null, false), bindingComponent);
    }
    public static LiveShowItemStatusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemStatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is null or differs from this layout marker throws a RuntimeException
        // that shows the tag found.
        if (!"layout/live_show_item_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemStatusBinding(bindingComponent, view);
    }
}

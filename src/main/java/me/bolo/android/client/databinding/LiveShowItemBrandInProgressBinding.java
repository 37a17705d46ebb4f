/*
 * Binds one LiveShowCellModel to an in-progress live show item that shows the brand logo and brand
 * name, the show address, an attend count and a follow counter. Slot 0 observes the cell model and
 * slot 1 the LiveShow from its getData(); their callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears the bits and refreshes only the views whose mask
 * overlaps them. The RelativeLayout rlLiveShowTop is found by id only and is given no data. The
 * static inflate and bind factories create instances and check the root tag first.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Brand;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveShowItemBrandInProgressBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // rlLiveShowTop has an id but no binding expressions, so it is found through R.id and
        // placed in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_live_show_top, 6);
    }
    // views
    private final LinearLayout mboundView0;
    public final RelativeLayout rlLiveShowTop;
    public final TextView tvAttendTotal;
    public final TextView tvFollowTotal;
    public final TextView tvLiveAddress;
    /**
     * In executeBindings tvLiveName receives the brand name; this layout never reads the LiveShow
     * name.
     */
    public final TextView tvLiveName;
    public final SimpleDraweeView userAvatar;
    // variables
    private LiveShowCellModel mCellModel;
    // dirty flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * The 2 passed to super is the number of observable slots, matching the localFieldId cases in
     * onFieldChange.
     */
    public LiveShowItemBrandInProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // 7 slots: 0 is the root, 1 to 5 are tagged bound views, and 6 is the id-only
        // RelativeLayout, which is why its tag is not cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlLiveShowTop = (RelativeLayout) bindings[6];
        this.tvAttendTotal = (TextView) bindings[3];
        this.tvAttendTotal.setTag(null);
        this.tvFollowTotal = (TextView) bindings[5];
        this.tvFollowTotal.setTag(null);
        this.tvLiveAddress = (TextView) bindings[4];
        this.tvLiveAddress.setTag(null);
        this.tvLiveName = (TextView) bindings[2];
        this.tvLiveName.setTag(null);
        this.userAvatar = (SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x20 so the first pass refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask in executeBindings, so assigning it alone selects every
                // view group.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set after a pass was scheduled, counts as pending.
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
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCellModel(LiveShowCellModel CellModel) {
        // Moves the slot 0 listener to the new model, or drops it on null, before the field is
        // replaced. Bit 0x1 lies in every mask, so every view refreshes.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 27, then schedules executeBindings.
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
                return onChangeDataCellMode((LiveShow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data-binding id for a whole-object change; other cell model
            // properties are ignored.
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
            // 0x2 lies in every mask except 0x21, so everything but the follow counter's
            // visibility refreshes.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 8 sets 0x4, which lies only in mask 0x27. For example, flags 0x4 fail 0x21,
            // 0x33, 0x2b and 0x23, so only the attend text is redone.
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field 13 sets 0x10, which lies only in mask 0x33, the follow total text.
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Field 67 sets 0x8, which lies only in mask 0x2b, the follow counter's top drawable.
            case 67: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass leaves fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellModelHasBooking = false;
        LiveShowCellModel cellModel = mCellModel;
        int tvFollowTotalAndroidVisibilityCellModelHasBookingHasBookedGoneCellModelHasBookingVisible = 0;
        int dataCellModeBookingTotal = 0;
        String dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal = null;
        String dataCellModeBrandLogo = null;
        LiveShow dataCellMode = null;
        int dataCellModeAttendTotal = 0;
        String dataCellModeAttendTotalGetRootResourcesGetStringDataCellModeAttendTotal = null;
        String dataCellModeAddress = null;
        Drawable tvFollowTotalAndroidDrawableTopCellModelHasBookingDataCellModeHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight = null;
        boolean dataCellModeHasBooked = false;
        Brand dataCellModeBrand = null;
        String dataCellModeBrandName = null;

        // 0x3f covers bits 0x1 to 0x20; the higher branch bits are only set inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x21 is model or full refresh. A null model keeps hasBooking false, which makes
                // the counter GONE.
                if ((dirtyFlags & 0x21L) != 0) {

                        if (cellModel != null) {
                            // read cellModel.hasBooking
                            cellModelHasBooking = cellModel.hasBooking();
                        }

                    if((dirtyFlags & 0x21L) != 0) {
                        if(cellModelHasBooking) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read cellModel.hasBooking ? VISIBLE : GONE
                        tvFollowTotalAndroidVisibilityCellModelHasBookingHasBookedGoneCellModelHasBookingVisible = cellModelHasBooking ? VISIBLE : GONE;
                }

                    // Re-read on each pass that enters this block, so slot 1 follows the model's
                    // current LiveShow.
                    if (cellModel != null) {
                        // read cellModel.data
                        dataCellMode = cellModel.getData();
                    }
                // Moves the slot 1 listener to the current LiveShow, or drops it when there is
                // none, so a model that switches data gets the new object observed.
                updateRegistration(1, dataCellMode);

                // 0x33 is model, whole-data, field 13 or full refresh. A null LiveShow formats a
                // count of 0.
                if ((dirtyFlags & 0x33L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.bookingTotal
                            dataCellModeBookingTotal = dataCellMode.getBookingTotal();
                        }
                        dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal = getRoot().getResources().getString(R.string.live_show_follow_total, dataCellModeBookingTotal);
                }
                // 0x27 is model, whole-data, field 8 or full refresh. The count is formatted into
                // people_watch_for_live, with 0 for a null LiveShow.
                if ((dirtyFlags & 0x27L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.attendTotal
                            dataCellModeAttendTotal = dataCellMode.getAttendTotal();
                        }
                        dataCellModeAttendTotalGetRootResourcesGetStringDataCellModeAttendTotal = getRoot().getResources().getString(R.string.people_watch_for_live, dataCellModeAttendTotal);
                }
                // 0x2b is model, whole-data, field 67 or full refresh. A null LiveShow keeps
                // hasBooked false and so picks the highlight icon; the drawable is resolved
                // against tvFollowTotal.
                if ((dirtyFlags & 0x2bL) != 0) {

                    if((dirtyFlags & 0x2bL) != 0) {
                            if (dataCellMode != null) {
                                // read cellModel.data.hasBooked
                                dataCellModeHasBooked = dataCellMode.getHasBooked();
                            }
                        if(dataCellModeHasBooked) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // read cellModel.data.hasBooked ? btn_follow_disable : ic_live_follow_highlight
                        tvFollowTotalAndroidDrawableTopCellModelHasBookingDataCellModeHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight = dataCellModeHasBooked ? getDrawableFromResource(tvFollowTotal, R.drawable.btn_follow_disable) : getDrawableFromResource(tvFollowTotal, R.drawable.ic_live_follow_highlight);
                }
                // 0x23 is model, whole-data or full refresh. A null brand leaves both the logo and
                // the brand name null.
                if ((dirtyFlags & 0x23L) != 0) {

                    if (dataCellMode != null) {
                        // read cellModel.data.address
                        dataCellModeAddress = dataCellMode.address;
                        // read cellModel.data.brand
                        dataCellModeBrand = dataCellMode.brand;
                    }

                    if (dataCellModeBrand != null) {
                        // read cellModel.data.brand.logo
                        dataCellModeBrandLogo = dataCellModeBrand.logo;
                        // read cellModel.data.brand.name
                        dataCellModeBrandName = dataCellModeBrand.name;
                    }
                }
        }
        // Each view is written under the same mask that computed its value, so a skipped branch
        // never writes a default.
        if ((dirtyFlags & 0x27L) != 0) {
            TextViewBindingAdapter.setText(this.tvAttendTotal, dataCellModeAttendTotalGetRootResourcesGetStringDataCellModeAttendTotal);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, tvFollowTotalAndroidDrawableTopCellModelHasBookingDataCellModeHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            TextViewBindingAdapter.setText(this.tvFollowTotal, dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal);
        }
        // tvFollowTotal's text, icon and visibility use separate masks, so one field change leaves
        // the other two untouched.
        if ((dirtyFlags & 0x21L) != 0) {
            this.tvFollowTotal.setVisibility(tvFollowTotalAndroidVisibilityCellModelHasBookingHasBookedGoneCellModelHasBookingVisible);
        }
        // tvLiveName is given the brand name; a null brand leaves it, and the logo passed to
        // loadThumbnail, null.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.tvLiveAddress, dataCellModeAddress);
            TextViewBindingAdapter.setText(this.tvLiveName, dataCellModeBrandName);
            ImageBindingAdapter.loadThumbnail(this.userAvatar, dataCellModeBrandLogo);
        }
    }

    public static LiveShowItemBrandInProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandInProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowItemBrandInProgressBinding)DataBindingUtil.<LiveShowItemBrandInProgressBinding>inflate(inflater, R.layout.live_show_item_brand_in_progress, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemBrandInProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandInProgressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.live_show_item_brand_in_progress, null, false), bindingComponent);
    }
    public static LiveShowItemBrandInProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandInProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must match this layout exactly; a view from another layout, or one with no
        // tag, throws rather than being cast wrongly.
        if (!"layout/live_show_item_brand_in_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemBrandInProgressBinding(bindingComponent, view);
    }
    /**
     * Local aliases for the View visibility constants used in executeBindings.
     */
    private static final int VISIBLE = View.VISIBLE;
    private static final int GONE = View.GONE;
}

/*
 * Binds a trailer-style live show row: brand name, logo, address and a follow counter, all read
 * from a LiveShowCellModel and its nested LiveShow. Beyond what the counter shows, the model's
 * isStandBy flag hides the address line and hasBooking hides the counter. Setting the model, or a
 * change event from the model or its data, ORs bits into mDirtyFlags and requests a rebind.
 * executeBindings swaps those bits out under the lock and rewrites only the affected views. The
 * countdown, status and date views are found by ID and exposed as fields, but no binding here
 * writes to them.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class LiveShowItemBrandTrailerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 12 hold views reached only through their IDs; these are all the countdown and
        // date widgets, left for other code to fill.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_live_show_top, 5);
        sViewsWithIds.put(R.id.fl_date, 6);
        sViewsWithIds.put(R.id.count_time_layout, 7);
        sViewsWithIds.put(R.id.trailer_status, 8);
        sViewsWithIds.put(R.id.minutes, 9);
        sViewsWithIds.put(R.id.punctuation_third, 10);
        sViewsWithIds.put(R.id.seconds, 11);
        sViewsWithIds.put(R.id.tv_start_date, 12);
    }
    // views
    public final android.widget.RelativeLayout countTimeLayout;
    /**
     * flDate, countTimeLayout, minutes, seconds, punctuationThird and trailerStatus are located
     * but never set by executeBindings.
     */
    public final android.widget.FrameLayout flDate;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView minutes;
    public final android.widget.TextView punctuationThird;
    public final android.widget.RelativeLayout rlLiveShowTop;
    public final android.widget.TextView seconds;
    public final android.widget.TextView trailerStatus;
    /**
     * tvFollowTotal is written under masks 0x17 (icon), 0x1b (text) and 0x11 (visibility).
     */
    public final android.widget.TextView tvFollowTotal;
    public final android.widget.TextView tvLiveAddress;
    /**
     * tvLiveAddress is the one view here with two inputs: its text follows the data object, while
     * its visibility follows the model's isStandBy.
     */
    public final android.widget.TextView tvLiveName;
    public final android.widget.TextView tvStartDate;
    public final com.facebook.drawee.view.SimpleDraweeView userAvatar;
    // variables
    private me.bolo.android.client.model.live.LiveShowCellModel mCellModel;
    /* dirty flags
        0x1L: cellModel
        0x2L: cellModel.data
        0x4L: cellModel.data.hasBooked
        0x8L: cellModel.data.bookingTotal
        0x10L: full rebind
    */
    private long mDirtyFlags = -1L;

    public LiveShowItemBrandTrailerBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are reserved: local id 0 for the cell model and 1 for the LiveShow
        // that executeBindings registers.
        super(bindingComponent, root, 2);
        // Thirteen slots: the root at 0, the four bound views at 1 to 4, and the eight ID-only
        // views at 5 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.countTimeLayout = (android.widget.RelativeLayout) bindings[7];
        this.flDate = (android.widget.FrameLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only views that carry binding expressions have their tag set to null after mapping.
        this.mboundView0.setTag(null);
        this.minutes = (android.widget.TextView) bindings[9];
        this.punctuationThird = (android.widget.TextView) bindings[10];
        this.rlLiveShowTop = (android.widget.RelativeLayout) bindings[5];
        this.seconds = (android.widget.TextView) bindings[11];
        this.trailerStatus = (android.widget.TextView) bindings[8];
        this.tvFollowTotal = (android.widget.TextView) bindings[4];
        this.tvFollowTotal.setTag(null);
        this.tvLiveAddress = (android.widget.TextView) bindings[3];
        this.tvLiveAddress.setTag(null);
        this.tvLiveName = (android.widget.TextView) bindings[2];
        this.tvLiveName.setTag(null);
        this.tvStartDate = (android.widget.TextView) bindings[12];
        this.userAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // Forces a first pass with the full-rebind bit, so the row shows defaults even if no model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind replaces all pending bits with 0x10, which every mask below
                // includes.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A new instance starts at -1, so this is true until the first executeBindings zeroes
            // the flags.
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
            // Variable id 27 is the only one handled here; any other id reports false so that the
            // caller knows it was not applied.
            case 27 :
                setCellModel((me.bolo.android.client.model.live.LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.live.LiveShowCellModel CellModel) {
        // The old model stops being observed and this one takes local slot 0, so its events reach
        // onChangeCellModel.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            // Setting 0x1 reaches every branch of executeBindings, because each mask includes it.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 27 that setVariable matches.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public me.bolo.android.client.model.live.LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observed slot to its handler; a false return means no dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.live.LiveShowCellModel) object, fieldId);
            case 1 :
                return onChangeDataCellMode((me.bolo.android.client.model.live.LiveShow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(me.bolo.android.client.model.live.LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only field 0 of the model is tracked; any other field id on the model returns false.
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
            // Field 0 on the LiveShow flags the whole data object, refreshing text, icon, address,
            // name and logo but not the two visibilities, since 0x2 is outside mask 0x11.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 67 maps to 0x4, which reaches the follow icon only.
            case 67: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field 13 maps to 0x8; for example, a bookingTotal change runs just the 0x1b branch
            // and resets the counter text.
            case 13: {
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
        // The snapshot and the reset happen atomically, so a bit set by a concurrent change is
        // either handled now or left for the next pass, never both or neither.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int CellModelHasBookingViewVISIBLEViewGONE = 0;
        java.lang.String DataCellModeBrandLogo = null;
        java.lang.String javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal = null;
        int CellModelIsStandByViewGONEViewVISIBLE = 0;
        boolean DataCellModeHasBooked = false;
        boolean CellModelHasBooking = false;
        java.lang.String DataCellModeAddress = null;
        boolean CellModelIsStandBy = false;
        me.bolo.android.client.model.live.Brand DataCellModeBrand = null;
        android.graphics.drawable.Drawable TvFollowTotalDataCellModeHasBookedTvFollowTotalAndroidDrawableBtnFollowDisableTvFollowTotalAndroidDrawableIcLiveFollowHighlight = null;
        int DataCellModeBookingTotal = 0;
        me.bolo.android.client.model.live.LiveShowCellModel CellModel = mCellModel;
        java.lang.String DataCellModeBrandName = null;
        me.bolo.android.client.model.live.LiveShow DataCellMode = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Both model flags are read only when the model changed or a full rebind is due, since
            // no data-level bit covers them.
            if (((dirtyFlags & 0x11L) != 0)) {
                // A null model leaves hasBooking and isStandBy false, which hides the counter but
                // shows the address.
                if (CellModel != null) {
                        // read CellModel.hasBooking
                        CellModelHasBooking = CellModel.hasBooking();
                        // read CellModel.isStandBy
                        CellModelIsStandBy = CellModel.isStandBy();
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(CellModelHasBooking) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // isStandBy works in the opposite sense to hasBooking: when it is true the address
                // is GONE, and when it is false the address is VISIBLE.
                if((dirtyFlags & 0x11L) != 0) {
                    if(CellModelIsStandBy) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }
                        // read CellModel.hasBooking() ? View.VISIBLE : View.GONE
                        CellModelHasBookingViewVISIBLEViewGONE = ((CellModelHasBooking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read CellModel.isStandBy() ? View.GONE : View.VISIBLE
                        CellModelIsStandByViewGONEViewVISIBLE = ((CellModelIsStandBy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Read on every pass whatever bits are set, so the slot-1 registration below always
            // tracks the current data object.
            if (CellModel != null) {
                    // read CellModel.data
                    DataCellMode = CellModel.getData();
            }
            // The observer is moved to whatever getData now returns, so edits to a replaced
            // LiveShow no longer reach this binding.
            updateRegistration(1, DataCellMode);

            if ((dirtyFlags & 0x1bL) != 0) {

                // Null data leaves the total at 0, which is still formatted into the counter text.
                if (DataCellMode != null) {
                        // read CellModel.data.bookingTotal
                        DataCellModeBookingTotal = DataCellMode.getBookingTotal();
                }

                        // read R.string.live_show_follow_total
                        javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal = getRoot().getResources().getString(R.string.live_show_follow_total, DataCellModeBookingTotal);
            }
            // Mask 0x17 covers the model, the data, hasBooked or a full rebind; a booking-total
            // event alone does not reach it.
            if ((dirtyFlags & 0x17L) != 0) {

                if (DataCellMode != null) {
                        // read CellModel.data.hasBooked
                        DataCellModeHasBooked = DataCellMode.getHasBooked();
                }
                if((dirtyFlags & 0x17L) != 0) {
                    if(DataCellModeHasBooked) {
                            dirtyFlags |= 0x40L;
                    } else {
                            dirtyFlags |= 0x20L;
                    }
                }


                        // read CellModel.data.hasBooked ? R.drawable.btn_follow_disable : R.drawable.ic_live_follow_highlight
                        TvFollowTotalDataCellModeHasBookedTvFollowTotalAndroidDrawableBtnFollowDisableTvFollowTotalAndroidDrawableIcLiveFollowHighlight = ((DataCellModeHasBooked) ? (getDrawableFromResource(tvFollowTotal, R.drawable.btn_follow_disable)) : (getDrawableFromResource(tvFollowTotal, R.drawable.ic_live_follow_highlight)));
            }
            // Address and brand have no flag bits of their own, so they are re-read only when the
            // model, the whole data object or a full rebind is flagged.
            if ((dirtyFlags & 0x13L) != 0) {

                if (DataCellMode != null) {
                        // read CellModel.data.address
                        DataCellModeAddress = DataCellMode.address;
                        // read CellModel.data.brand
                        DataCellModeBrand = DataCellMode.brand;
                }

                if((dirtyFlags & 0x13L) != 0) {
                            DataCellModeBrandLogo = null;
                            DataCellModeBrandName = null;

                    // read CellModel.data.brand != null
                    boolean CellModelDataBrandJavaLangObjectNull = false;
                    // read CellModel.data.brand != null ? CellModel.data.brand.logo : null
                    // read CellModel.data.brand != null ? CellModel.data.brand.name : null;
                    CellModelDataBrandJavaLangObjectNull = (DataCellModeBrand) != (null);
                    // Name and logo stay null when the brand is absent, so the text and the avatar
                    // get null instead of a NullPointerException.
                    if (CellModelDataBrandJavaLangObjectNull) {
                            DataCellModeBrandLogo = DataCellModeBrand.logo;

                            DataCellModeBrandName = DataCellModeBrand.name;
                    }
                }
            }
        }
        // Each setter runs only under the mask that computed its value, so defaults such as false
        // or null never overwrite a view that did not change.
        if ((dirtyFlags & 0x17L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, TvFollowTotalDataCellModeHasBookedTvFollowTotalAndroidDrawableBtnFollowDisableTvFollowTotalAndroidDrawableIcLiveFollowHighlight);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowTotal, javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // For example, a standby model with no booking has hasBooking false and isStandBy
            // true, so both the counter and the address are hidden.
            this.tvFollowTotal.setVisibility(CellModelHasBookingViewVISIBLEViewGONE);
            this.tvLiveAddress.setVisibility(CellModelIsStandByViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveAddress, DataCellModeAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveName, DataCellModeBrandName);
            // loadThumbnail also receives null when the data or its brand is null.
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.userAvatar, DataCellModeBrandLogo);
        }
    }
    public static LiveShowItemBrandTrailerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandTrailerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowItemBrandTrailerBinding)DataBindingUtil.inflate(inflater, R.layout.live_show_item_brand_trailer, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemBrandTrailerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandTrailerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.live_show_item_brand_trailer, null, false), bindingComponent);
    }
    public static LiveShowItemBrandTrailerBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandTrailerBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag names the layout this class was built for; a mismatched view throws
        // RuntimeException and is not bound.
        if (!"layout/live_show_item_brand_trailer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemBrandTrailerBinding(bindingComponent, view);
    }
}

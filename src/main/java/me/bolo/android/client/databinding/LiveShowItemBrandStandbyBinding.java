/*
 * Binds one list row to a LiveShowCellModel, showing the brand's name and logo, the show's
 * address, and a follow counter whose text, top icon and visibility come from the model.
 * setCellModel stores and observes the model and marks it dirty. Change events from the model or
 * its nested LiveShow data set more bits in mDirtyFlags. executeBindings later takes those bits
 * and clears them under the lock, then rewrites only the views whose inputs changed. The static
 * inflate and bind methods create instances, and the constructor forces a first full pass.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class LiveShowItemBrandStandbyBinding extends ViewDataBinding {
    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views carry an ID but no binding expression; each is mapped to its slot in the
        // bindings array, and executeBindings never writes to slots 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_live_show_top, 5);
        sViewsWithIds.put(R.id.tv_start_date, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout rlLiveShowTop;
    /**
     * tvFollowTotal gets its text, top drawable and visibility under three different dirty masks,
     * so each can change without the others.
     */
    public final android.widget.TextView tvFollowTotal;
    public final android.widget.TextView tvLiveAddress;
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

    public LiveShowItemBrandStandbyBinding(DataBindingComponent bindingComponent, View root) {
        // The count 2 reserves two observed slots: local id 0 for the cell model and 1 for its
        // data object, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Seven slots: 0 is the root, 1 to 4 are the bound avatar and text views, and 5 and 6 are
        // the ID-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Views with binding expressions get their tag reset to null once located; rlLiveShowTop
        // and tvStartDate keep whatever tag they had.
        this.mboundView0.setTag(null);
        this.rlLiveShowTop = (android.widget.RelativeLayout) bindings[5];
        this.tvFollowTotal = (android.widget.TextView) bindings[4];
        this.tvFollowTotal.setTag(null);
        this.tvLiveAddress = (android.widget.TextView) bindings[3];
        this.tvLiveAddress.setTag(null);
        this.tvLiveName = (android.widget.TextView) bindings[2];
        this.tvLiveName.setTag(null);
        this.tvStartDate = (android.widget.TextView) bindings[6];
        this.userAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first executeBindings write every view, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 is part of every mask in
                // executeBindings and so already covers any other pending bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags; because mDirtyFlags starts at -1,
            // a fresh instance reports pending work.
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
            // 27 is the only variable id this layout accepts; any other id returns false and
            // changes nothing, and a value of the wrong type fails the cast with
            // ClassCastException.
            case 27 :
                setCellModel((me.bolo.android.client.model.live.LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.live.LiveShowCellModel CellModel) {
        // Registering under local id 0 makes this model's change events arrive in onFieldChange
        // and then onChangeCellModel.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            // Bit 0x1 alone is enough, because every mask tested in executeBindings contains it,
            // so a new model refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public me.bolo.android.client.model.live.LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the model registered in setCellModel and 1 is the LiveShow registered
        // during executeBindings; an unknown id returns false and sets no bit.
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
            // Field 0 flags the whole data object (0x2), which belongs to masks 0x1b, 0x17 and
            // 0x13, so text, icon, address, name and logo are all recomputed.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 67 sets 0x4, which only mask 0x17 tests, so just the follow icon is refreshed.
            case 67: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field 13 sets 0x8, which only mask 0x1b tests; a new booking total therefore
            // refreshes the follow text alone.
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
        // The bits are copied and cleared under the lock so that changes arriving while views are
        // written set fresh bits for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int CellModelHasBookingViewVISIBLEViewGONE = 0;
        java.lang.String DataCellModeBrandLogo = null;
        java.lang.String javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal = null;
        boolean DataCellModeHasBooked = false;
        boolean CellModelHasBooking = false;
        java.lang.String DataCellModeAddress = null;
        me.bolo.android.client.model.live.Brand DataCellModeBrand = null;
        android.graphics.drawable.Drawable TvFollowTotalDataCellModeHasBookedTvFollowTotalAndroidDrawableBtnFollowDisableTvFollowTotalAndroidDrawableIcLiveFollowHighlight = null;
        int DataCellModeBookingTotal = 0;
        // The model is read into a local once, so the whole pass works from one model.
        me.bolo.android.client.model.live.LiveShowCellModel CellModel = mCellModel;
        java.lang.String DataCellModeBrandName = null;
        me.bolo.android.client.model.live.LiveShow DataCellMode = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x11 means the model changed or a full rebind is due; data-level bits never trigger
            // this read.
            if (((dirtyFlags & 0x11L) != 0)) {
                // With no model, hasBooking stays false, so tvFollowTotal ends up GONE.
                if (CellModel != null) {
                        // read CellModel.hasBooking
                        CellModelHasBooking = CellModel.hasBooking();
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(CellModelHasBooking) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }
                        // read CellModel.hasBooking() ? View.VISIBLE : View.GONE
                        CellModelHasBookingViewVISIBLEViewGONE = ((CellModelHasBooking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The data object is read on every pass, so the registration below always follows the
            // model's current getData result.
            if (CellModel != null) {
                    // read CellModel.data
                    DataCellMode = CellModel.getData();
            }
            // Local id 1 now observes this LiveShow, so after a model swap its events reach
            // onChangeDataCellMode.
            updateRegistration(1, DataCellMode);

            if ((dirtyFlags & 0x1bL) != 0) {

                // When data is null the total stays 0 and is still formatted, so the counter shows
                // zero instead of being cleared.
                if (DataCellMode != null) {
                        // read CellModel.data.bookingTotal
                        DataCellModeBookingTotal = DataCellMode.getBookingTotal();
                }

                        // read R.string.live_show_follow_total
                        javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal = getRoot().getResources().getString(R.string.live_show_follow_total, DataCellModeBookingTotal);
            }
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
            // 0x13 covers the model, the data or a full rebind; address and brand have no bits of
            // their own, so they refresh only when the whole data object or model is flagged.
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
                    // A null brand leaves both logo and name null, so the name text and the avatar
                    // receive null instead of throwing.
                    if (CellModelDataBrandJavaLangObjectNull) {
                            DataCellModeBrandLogo = DataCellModeBrand.logo;

                            DataCellModeBrandName = DataCellModeBrand.name;
                    }
                }
            }
        }
        // The write phase uses the same masks as the read phase, so no view is overwritten with a
        // default false, 0 or null that this pass did not compute.
        if ((dirtyFlags & 0x17L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, TvFollowTotalDataCellModeHasBookedTvFollowTotalAndroidDrawableBtnFollowDisableTvFollowTotalAndroidDrawableIcLiveFollowHighlight);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowTotal, javaLangStringFormatMboundView0GetResourcesGetStringR_strLiveShowFollowTotalDataCellModeBookingTotal);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // For example, when hasBooking is false the whole counter is hidden, while its text
            // and icon may still be updated in the same pass.
            this.tvFollowTotal.setVisibility(CellModelHasBookingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveAddress, DataCellModeAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveName, DataCellModeBrandName);
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.userAvatar, DataCellModeBrandLogo);
        }
    }
    public static LiveShowItemBrandStandbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandStandbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowItemBrandStandbyBinding)DataBindingUtil.inflate(inflater, R.layout.live_show_item_brand_standby, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemBrandStandbyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandStandbyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(R.layout.live_show_item_brand_standby, null, false), bindingComponent);
    }
    public static LiveShowItemBrandStandbyBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandStandbyBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root's tag must name this layout; a view inflated from any other layout throws
        // instead of being wrapped.
        if (!"layout/live_show_item_brand_standby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemBrandStandbyBinding(bindingComponent, view);
    }
}

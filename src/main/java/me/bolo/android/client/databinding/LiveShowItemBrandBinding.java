/*
 * Binds one LiveShowCellModel to a list item that shows a brand logo, the live show name, the
 * brand name and a follow counter. Two observable slots are watched: slot 0 holds the cell model
 * and slot 1 holds the LiveShow returned by its getData(). Their change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits and
 * refreshes only the views whose mask overlaps them. With a null model a pass binds null texts, a
 * follow count of 0 and a GONE follow counter; the static inflate and bind factories create
 * instances.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Brand;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveShowItemBrandBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds every bound
        // view by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView tvCompanyName;
    /**
     * tvFollowTotal gets its text, top drawable and visibility from three separate masks in
     * executeBindings.
     */
    public final TextView tvFollowTotal;
    public final TextView tvLiveName;
    public final SimpleDraweeView userAvatar;
    // variables
    private LiveShowCellModel mCellModel;
    // dirty flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * The 2 passed to super is the number of observable slots, matching the localFieldId cases 0
     * and 1 in onFieldChange.
     */
    public LiveShowItemBrandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Maps the inflated tree into 5 slots indexed by binding tag: 0 is the root LinearLayout,
        // and 1 to 4 are the avatar, live name, company name and follow total.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are cleared once mapped, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.tvCompanyName = (TextView) bindings[3];
        this.tvCompanyName.setTag(null);
        this.tvFollowTotal = (TextView) bindings[4];
        this.tvFollowTotal.setTag(null);
        this.tvLiveName = (TextView) bindings[2];
        this.tvLiveName.setTag(null);
        this.userAvatar = (SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x10, so the first pass still refreshes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 lies inside every mask in
                // executeBindings and alone already selects every view group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including bits set after a pass was scheduled.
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
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the slot 0 listener from the old model to the new one before the
     * field is replaced, and null drops it. Bit 0x1 lies in every mask, so a new model refreshes
     * all views.
     */
    public void setCellModel(LiveShowCellModel CellModel) {
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 27 changed, then schedules
        // executeBindings.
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
            // Field id 0 is the data-binding id for a change to the whole object; other property
            // changes on the cell model are ignored.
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
            // 0x2 lies in every mask except 0x11, so a whole-object LiveShow change refreshes all
            // views except the follow counter's visibility.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 13 sets 0x8, which lies only in mask 0x1b, so only the follow total text is
            // redone.
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Field 67 sets 0x4, which lies only in mask 0x17. For example, flags 0x4 fail 0x11,
            // 0x1b and 0x13 and pass 0x17, so only the top drawable is swapped.
            case 67: {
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
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellModelHasBooking = false;
        LiveShowCellModel cellModel = mCellModel;
        String dataCellModeName = null;
        int dataCellModeBookingTotal = 0;
        String dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal = null;
        String dataCellModeBrandLogo = null;
        LiveShow dataCellMode = null;
        Drawable tvFollowTotalAndroidDrawableTopTvFollowTotalAndroidDrawableTopHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight = null;
        Brand dataCellModeBrand = null;
        String dataCellModeBrandName = null;
        int tvCompanyNameAndroidVisibilityTvCompanyNameAndroidVisibilityNameStringIsEmptyVISIBLEGONEBrand = 0;
        boolean dataCellModeHasBooked = false;
        int tvFollowTotalAndroidVisibilityTvFollowTotalAndroidVisibilityCellModelHasBookingHasBookingGoneCellModelHasBookingVisibleHasBookingGone = 0;

        // 0x1f covers bits 0x1 to 0x10; the higher branch bits are only set inside this block.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x11 is model or full refresh. A null model keeps hasBooking false, which hides
                // the counter.
                if ((dirtyFlags & 0x11L) != 0) {
                        if (cellModel != null) {
                            // read cellModel.hasBooking
                            cellModelHasBooking = cellModel.hasBooking();
                        }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(cellModelHasBooking) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                        // read cellModel.hasBooking ? VISIBLE : GONE
                        tvFollowTotalAndroidVisibilityTvFollowTotalAndroidVisibilityCellModelHasBookingHasBookingGoneCellModelHasBookingVisibleHasBookingGone = cellModelHasBooking ? VISIBLE : GONE;
                }

                    // The data object is re-read on each pass that enters this block, so slot 1
                    // follows whatever LiveShow the model currently returns.
                    if (cellModel != null) {
                        // read cellModel.data
                        dataCellMode = cellModel.getData();
                    }
                // Moves the slot 1 listener to the current LiveShow, or drops it when there is
                // none. This is how a model that switches to a new LiveShow gets that object's
                // changes observed.
                updateRegistration(1, dataCellMode);

                // 0x1b is model, whole-data, field 13 or full refresh.
                if ((dirtyFlags & 0x1bL) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.bookingTotal
                            dataCellModeBookingTotal = dataCellMode.getBookingTotal();
                        }
                        // Formats the count into live_show_follow_total. A null LiveShow formats
                        // 0, so the text shows a zero count rather than null.
                        dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal = getRoot().getResources().getString(R.string.live_show_follow_total, dataCellModeBookingTotal);
                }
                // 0x13 is model, whole-data or full refresh; the name, brand, logo and company
                // visibility depend only on these.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.name
                            dataCellModeName = dataCellMode.name;
                            // read cellModel.data.brand
                            dataCellModeBrand = dataCellMode.brand;
                        }

                    // A null brand leaves both the logo and the brand name null, so the company
                    // name is hidden and loadThumbnail gets a null logo.
                    if (dataCellModeBrand != null) {
                        // read cellModel.data.brand.logo
                        dataCellModeBrandLogo = dataCellModeBrand.logo;
                        // read cellModel.data.brand.name
                        dataCellModeBrandName = dataCellModeBrand.name;
                    }

                    // TextUtils.isEmpty is true for null and for an empty string, so a missing
                    // brand and an empty name both give GONE; a name "X" gives VISIBLE.
                    boolean nameStringIsEmpty = TextUtils.isEmpty(dataCellModeBrandName);
                    if((dirtyFlags & 0x13L) != 0) {
                        if(nameStringIsEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read nameStringIsEmpty ? GONE : VISIBLE
                        tvCompanyNameAndroidVisibilityTvCompanyNameAndroidVisibilityNameStringIsEmptyVISIBLEGONEBrand = nameStringIsEmpty ? GONE : VISIBLE;
                }
                // 0x17 is model, whole-data, field 67 or full refresh. A null LiveShow leaves
                // hasBooked false, so the highlight icon is chosen.
                if ((dirtyFlags & 0x17L) != 0) {

                    if((dirtyFlags & 0x17L) != 0) {
                            if (dataCellMode != null) {
                                // read cellModel.data.hasBooked
                                dataCellModeHasBooked = dataCellMode.getHasBooked();
                            }
                        if(dataCellModeHasBooked) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // read cellModel.data.hasBooked ? btn_follow_disable : ic_live_follow_highlight
                        tvFollowTotalAndroidDrawableTopTvFollowTotalAndroidDrawableTopHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight = getDrawableFromResource(getRoot(), dataCellModeHasBooked ? R.drawable.btn_follow_disable : R.drawable.ic_live_follow_highlight);
                }
        }
        // Views are written only after all values are computed, and each under the mask that
        // computed it, so no view receives a default left by a skipped branch.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.tvCompanyName, dataCellModeBrandName);
            this.tvCompanyName.setVisibility(tvCompanyNameAndroidVisibilityTvCompanyNameAndroidVisibilityNameStringIsEmptyVISIBLEGONEBrand);
            TextViewBindingAdapter.setText(this.tvLiveName, dataCellModeName);
            ImageBindingAdapter.loadThumbnail(this.userAvatar, dataCellModeBrandLogo);
        }
        // Because tvFollowTotal is split across masks, a field 67 change redraws its icon without
        // touching its text or visibility.
        if ((dirtyFlags & 0x17L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, tvFollowTotalAndroidDrawableTopTvFollowTotalAndroidDrawableTopHasBookedBtnFollowDisableTvFollowTotalAndroidDrawableTopIcLiveFollowHighlight);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.tvFollowTotal, dataCellModeBookingTotalGetRootResourcesGetStringDataCellModeBookingTotal);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.tvFollowTotal.setVisibility(tvFollowTotalAndroidVisibilityTvFollowTotalAndroidVisibilityCellModelHasBookingHasBookingGoneCellModelHasBookingVisibleHasBookingGone);
        }
    }

    public static LiveShowItemBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowItemBrandBinding)DataBindingUtil.<LiveShowItemBrandBinding>inflate(inflater, R.layout.live_show_item_brand, root, attachToRoot, bindingComponent);
    }
    public static LiveShowItemBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.live_show_item_brand, null, false), bindingComponent);
    }
    public static LiveShowItemBrandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowItemBrandBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must match this layout exactly; a view from another layout, or one with no
        // tag, throws instead of being mapped with wrong casts.
        if (!"layout/live_show_item_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemBrandBinding(bindingComponent, view);
    }
    /**
     * Local aliases for the View visibility constants used in executeBindings.
     */
    private static final int GONE = View.GONE;
    private static final int VISIBLE = View.VISIBLE;
}

/*
 * Connects the views of a live-show cell layout to a LiveShowCellModel and to the LiveShow it
 * returns from getData. Setting the model, or a change reported by either observable object, sets
 * bits in the shared mDirtyFlags word. executeBindings later reads and clears that word and
 * refreshes only the views whose inputs changed. The constructor finds every view through
 * mapBindings and then calls invalidateAll, so the first pass writes all bound views. The static
 * inflate and bind methods are the entry points, and bind checks the root view's tag before it
 * builds the object.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Brand;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;
import me.bolo.client.control.DanMuViewParent;

public class BarrageLiveShowCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array (10 to 16). Slots 0 to 9 hold the views that executeBindings writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_banner, 10);
        sViewsWithIds.put(R.id.sdv_banner2, 11);
        sViewsWithIds.put(R.id.danmaku_container, 12);
        sViewsWithIds.put(R.id.rl_live_show_top, 13);
        sViewsWithIds.put(R.id.iv_card_live_gif, 14);
        sViewsWithIds.put(R.id.lv_status_text, 15);
        sViewsWithIds.put(R.id.tv_play_count, 16);
    }
    // views
    public final ImageView btPlay;
    public final DanMuViewParent danmakuContainer;
    public final FrameLayout flBanner;
    public final ImageView ivCardLiveGif;
    public final SimpleDraweeView livePoster;
    public final TextView lvStatusText;
    private final LinearLayout mboundView0;
    public final LinearLayout rlLiveShowTop;
    public final RecyclerView rvCatalogContainer;
    public final SimpleDraweeView sdvBanner2;
    public final SimpleDraweeView sdvBanner3;
    public final TextView tvAttendTotal;
    public final TextView tvFollowTotal;
    public final TextView tvLiveAddress;
    public final TextView tvLiveName;
    public final TextView tvPlayCount;
    public final SimpleDraweeView userAvatar;
    // variables
    private LiveShowCellModel mCellModel;

    public BarrageLiveShowCellBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable registration slots: slot 0 is the cell model and slot
        // 1 is its nested LiveShow, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        // 17 is the size of the array, covering slots 0 through 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btPlay = (ImageView) bindings[9];
        // Each view with a binding expression (slots 0 to 9) has its lookup tag cleared once it is
        // assigned. The id-only views are left as they are.
        this.btPlay.setTag(null);
        this.danmakuContainer = (DanMuViewParent) bindings[12];
        this.flBanner = (FrameLayout) bindings[10];
        this.ivCardLiveGif = (ImageView) bindings[14];
        this.livePoster = (SimpleDraweeView) bindings[6];
        this.livePoster.setTag(null);
        this.lvStatusText = (TextView) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlLiveShowTop = (LinearLayout) bindings[13];
        this.rvCatalogContainer = (RecyclerView) bindings[8];
        this.rvCatalogContainer.setTag(null);
        this.sdvBanner2 = (SimpleDraweeView) bindings[11];
        this.sdvBanner3 = (SimpleDraweeView) bindings[7];
        this.sdvBanner3.setTag(null);
        this.tvAttendTotal = (TextView) bindings[3];
        this.tvAttendTotal.setTag(null);
        this.tvFollowTotal = (TextView) bindings[5];
        this.tvFollowTotal.setTag(null);
        this.tvLiveAddress = (TextView) bindings[4];
        this.tvLiveAddress.setTag(null);
        this.tvLiveName = (TextView) bindings[2];
        this.tvLiveName.setTag(null);
        this.tvPlayCount = (TextView) bindings[16];
        this.userAvatar = (SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // Sets the 0x20 bit, which every mask in executeBindings contains, so the first pass
        // computes and writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed in. Dropping the other pending bits
                // loses nothing, because 0x20 alone passes every mask.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including one set by setCellModel or a field change that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 27 (cellModel) belongs to this layout. Any other id returns false and leaves the
        // binding untouched.
        switch(variableId) {
            // cellModel
            case 27 :
                setCellModel((LiveShowCellModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setCellModel(LiveShowCellModel CellModel) {
        // Moves registration slot 0 to the new model, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers that cellModel changed, then schedules a pass that
        // will see bit 0x1.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateRegistration: 0 for the cell
        // model, 1 for the LiveShow.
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
            // Only fieldId 0, the whole-object notification, is handled for the model. A
            // single-property notification from it returns false and marks nothing.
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
        // Bits per LiveShow change: whole object 0x2, attendTotal 0x4, hasBooked 0x8, bookingTotal
        // 0x10. Any other field id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // attendTotal
            case 8: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // bookingTotal
            case 13: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // hasBooked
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
        // The word is copied and zeroed under the lock. A change that arrives while views are
        // being written then sets fresh bits for a later pass instead of being cleared by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellModelHasCatalogs = false;
        int cellModelCatalogsVisibility = 0;
        String dataCellModeLogo = null;
        boolean cellModelHasBooking = false;
        int cellModelBookingVisibility = 0;
        String dataPoster2 = null;
        String dataPoster = null;
        int dataAttendTotal = 0;
        int dataBookingTotal = 0;
        Brand dataBrand = null;
        LiveShow dataCellMode = null;
        String followTotalText = null;
        Drawable followDrawable = null;
        String dataBrandName = null;
        String attendTotalText = null;
        String dataAddress = null;
        boolean dataHasBooked = false;
        // The model is read once into a local, so the whole pass works from one reference even if
        // setCellModel runs meanwhile.
        LiveShowCellModel cellModel = mCellModel;

        // 0x21 means the model was replaced or everything was invalidated. Example: setCellModel
        // sets 0x1, and 0x1 & 0x21 is nonzero, so both visibilities are recomputed. An attendTotal
        // change sets only 0x4 and skips this block.
        if ((dirtyFlags & 0x21L) != 0) {


                // With a null model both flags stay false, so the catalog views and the follow
                // count become GONE.
                if (cellModel != null) {
                    // read cellModel.hasCatalogs
                    cellModelHasCatalogs = cellModel.hasCatalogs();
                    // read cellModel.hasBooking
                    cellModelHasBooking = cellModel.hasBooking();
                }
            if ((dirtyFlags & 0x21L) != 0) {
                if(cellModelHasCatalogs) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if(cellModelHasBooking) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read cellModel.hasCatalogs ? View.VISIBLE : View.GONE
                cellModelCatalogsVisibility = ((cellModelHasCatalogs) ? (0) : (View.GONE));
                // read cellModel.hasBooking ? View.VISIBLE : View.GONE
                cellModelBookingVisibility = ((cellModelHasBooking) ? (0) : (View.GONE));
        }
            // 0x3f covers all five change bits plus the invalidate bit, so the LiveShow is fetched
            // whenever any value derived from it might be stale.
            if ((dirtyFlags & 0x3fL) != 0) {

                if (cellModel != null) {
                    // read cellModel.data
                    dataCellMode = cellModel.getData();
                }
                // Re-registering slot 1 on each such pass keeps the listener on whichever LiveShow
                // the model currently returns.
                updateRegistration(1, dataCellMode);


                // 0x33 is model, whole LiveShow, bookingTotal or all. Example: a bookingTotal
                // change sets 0x10; 0x10 & 0x33 is nonzero, so the follow text is rebuilt, while
                // 0x10 & 0x27 is zero, so the attend text is left alone. A null LiveShow formats 0
                // into the string.
                if ((dirtyFlags & 0x33L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.bookingTotal
                            dataBookingTotal = dataCellMode.getBookingTotal();
                        }


                        // read @string/live_show_follow_total
                        followTotalText = getRoot().getResources().getString(R.string.live_show_follow_total, dataBookingTotal);
                }
                // Poster, poster2, address and brand are plain fields with no property bit of
                // their own, so only a model or whole-LiveShow change (0x23) refreshes them.
                if ((dirtyFlags & 0x23L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.poster2
                            dataPoster2 = dataCellMode.poster2;
                            // read cellModel.data.poster
                            dataPoster = dataCellMode.poster;
                            // read cellModel.data.address
                            dataAddress = dataCellMode.address;
                            // read cellModel.data.brand
                            dataBrand = dataCellMode.brand;
                        }


                        // A null LiveShow or a null brand leaves the logo and the name null, and
                        // those nulls are passed on to the image and text setters.
                        if (dataBrand != null) {
                            // read cellModel.data.brand.logo
                            dataCellModeLogo = dataBrand.logo;
                            // read cellModel.data.brand.name
                            dataBrandName = dataBrand.name;
                        }
                }
                // 0x27 adds the attendTotal bit. A null LiveShow formats 0 into the watch-count
                // string.
                if ((dirtyFlags & 0x27L) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.attendTotal
                            dataAttendTotal = dataCellMode.getAttendTotal();
                        }


                        // read @string/people_watch_for_live
                        attendTotalText = getRoot().getResources().getString(R.string.people_watch_for_live, dataAttendTotal);
                }
                // 0x2b adds the hasBooked bit. True selects btn_follow_disable, and false,
                // including a null LiveShow, selects ic_live_follow_highlight.
                if ((dirtyFlags & 0x2bL) != 0) {

                        if (dataCellMode != null) {
                            // read cellModel.data.hasBooked
                            dataHasBooked = dataCellMode.getHasBooked();
                        }
                    if ((dirtyFlags & 0x2bL) != 0) {
                        if(dataHasBooked) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read cellModel.data.hasBooked ? @drawable/btn_follow_disable : @drawable/ic_live_follow_highlight
                        followDrawable = ((dataHasBooked) ? (getDrawableFromResource(getRoot(), R.drawable.btn_follow_disable)) : (getDrawableFromResource(getRoot(), R.drawable.ic_live_follow_highlight)));
                }
        }
        // Each view write uses the same mask as the computation it depends on, so a view is only
        // written with a value computed in this same pass.
        if ((dirtyFlags & 0x21L) != 0) {

            this.btPlay.setVisibility(cellModelCatalogsVisibility);
            this.rvCatalogContainer.setVisibility(cellModelCatalogsVisibility);
            // The follow count's visibility comes from the model's hasBooking, while its text and
            // top drawable come from the LiveShow, under separate masks.
            this.tvFollowTotal.setVisibility(cellModelBookingVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Both posters go through loadBanner and the brand logo through loadThumbnail, each
            // receiving whatever the fields held, null included.
            ImageBindingAdapter.loadBanner(this.livePoster, dataPoster);
            ImageBindingAdapter.loadBanner(this.sdvBanner3, dataPoster2);
            TextViewBindingAdapter.setText(this.tvLiveAddress, dataAddress);
            TextViewBindingAdapter.setText(this.tvLiveName, dataBrandName);
            ImageBindingAdapter.loadThumbnail(this.userAvatar, dataCellModeLogo);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            TextViewBindingAdapter.setText(this.tvAttendTotal, attendTotalText);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, followDrawable);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            TextViewBindingAdapter.setText(this.tvFollowTotal, followTotalText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The overloads without a DataBindingComponent use DataBindingUtil's default component.
     */
    public static BarrageLiveShowCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BarrageLiveShowCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BarrageLiveShowCellBinding>inflate(inflater, R.layout.barrage_live_show_cell, root, attachToRoot, bindingComponent);
    }
    public static BarrageLiveShowCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BarrageLiveShowCellBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag-checked path
        // below.
        return bind(inflater.inflate(R.layout.barrage_live_show_cell, null, false), bindingComponent);
    }
    public static BarrageLiveShowCellBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BarrageLiveShowCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the layout/barrage_live_show_cell_0 tag. A view from any other
        // layout, or one with no tag, throws a RuntimeException instead of being bound.
        if (!"layout/barrage_live_show_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BarrageLiveShowCellBinding(bindingComponent, view);
    }
}

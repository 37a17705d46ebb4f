/*
 * Binds a LiveShowCellModel and the LiveShow it holds to the views of the live_show_item layout.
 * The cell model decides which parts are shown: catalogs, play button, address lines, counts,
 * bottom padding and timeline. The LiveShow supplies the banner, brand name and logo, address,
 * watcher count, follow count and follow icon. Setting the model, or a change event on either
 * object, ORs a bit into mDirtyFlags and asks for a rebind; executeBindings later takes and clears
 * those bits and rewrites only the view groups whose masks match. The bits are 0x1 model set or
 * changed, 0x2 any LiveShow change, 0x4 attendTotal, 0x8 hasBooked, 0x10 bookingTotal and 0x20
 * full invalidation.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Brand;
import me.bolo.android.client.model.live.LiveShow;

public class LiveShowItemBinding extends ViewDataBinding {

  /**
   * The layout has no included layouts, so nothing extra is mapped into the bindings array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that carry no bound expression to their slot in the bindings array;
        // these take slots 14 to 24, while the expression-bound views take slots 0 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_date, 14);
        sViewsWithIds.put(R.id.count_time_layout, 15);
        sViewsWithIds.put(R.id.trailer_status, 16);
        sViewsWithIds.put(R.id.minutes, 17);
        sViewsWithIds.put(R.id.punctuation_third, 18);
        sViewsWithIds.put(R.id.seconds, 19);
        sViewsWithIds.put(R.id.fl_banner, 20);
        sViewsWithIds.put(R.id.rl_live_show_top, 21);
        sViewsWithIds.put(R.id.iv_card_live_gif, 22);
        sViewsWithIds.put(R.id.lv_status_text, 23);
        sViewsWithIds.put(R.id.tv_play_count, 24);
    }
  // views
  public final android.widget.ImageView btPlay;
  public final android.widget.RelativeLayout countTimeLayout;
  public final android.widget.FrameLayout flBanner;
  public final android.widget.ImageView ivCardLiveGif;
  public final android.widget.TextView lvStatusText;
  /**
   * The root and two inner views are set only through expressions and are kept private;
   * mboundView12 and mboundView13 only ever get their visibility set.
   */
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.LinearLayout mboundView12;
  private final android.view.View mboundView13;
  public final android.widget.TextView minutes;
  public final android.widget.TextView punctuationThird;
  public final android.widget.RelativeLayout rlDate;
  public final android.widget.LinearLayout rlLiveShowTop;
  public final android.support.v7.widget.RecyclerView rvCatalogContainer;
  public final com.facebook.drawee.view.SimpleDraweeView sdvBanner;
  public final com.facebook.drawee.view.SimpleDraweeView sdvBanner2;
  public final android.widget.TextView seconds;
  public final android.widget.TextView trailerStatus;
  public final android.widget.TextView tvAttendTotal;
  public final android.widget.TextView tvFollowTotal;
  public final android.widget.TextView tvLiveAddress;
  public final android.widget.TextView tvLiveName;
  public final android.widget.TextView tvLiveStandbyAddress;
  public final android.widget.TextView tvPlayCount;
  public final android.widget.TextView tvStartDate;
  public final com.facebook.drawee.view.SimpleDraweeView userAvatar;
  // variables
  private me.bolo.android.client.model.live.LiveShowCellModel mCellModel;

  /**
   * The 2 passed to super is the number of observed objects: local id 0 for the cell model and
   * local id 1 for its LiveShow, matching the cases in onFieldChange. mapBindings walks the view
   * tree once and fills 25 slots, and the expression-bound views then have their tags cleared.
   * invalidateAll at the end schedules the first full bind.
   */
  public LiveShowItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
    this.btPlay = (android.widget.ImageView) bindings[11];
    this.btPlay.setTag(null);
    this.countTimeLayout = (android.widget.RelativeLayout) bindings[15];
    this.flBanner = (android.widget.FrameLayout) bindings[20];
    this.ivCardLiveGif = (android.widget.ImageView) bindings[22];
    this.lvStatusText = (android.widget.TextView) bindings[23];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView12 = (android.widget.LinearLayout) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (android.view.View) bindings[13];
    this.mboundView13.setTag(null);
    this.minutes = (android.widget.TextView) bindings[17];
    this.punctuationThird = (android.widget.TextView) bindings[18];
    this.rlDate = (android.widget.RelativeLayout) bindings[14];
    this.rlLiveShowTop = (android.widget.LinearLayout) bindings[21];
    this.rvCatalogContainer = (android.support.v7.widget.RecyclerView) bindings[10];
    this.rvCatalogContainer.setTag(null);
    this.sdvBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
    this.sdvBanner.setTag(null);
    this.sdvBanner2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
    this.sdvBanner2.setTag(null);
    this.seconds = (android.widget.TextView) bindings[19];
    this.trailerStatus = (android.widget.TextView) bindings[16];
    this.tvAttendTotal = (android.widget.TextView) bindings[3];
    this.tvAttendTotal.setTag(null);
    this.tvFollowTotal = (android.widget.TextView) bindings[7];
    this.tvFollowTotal.setTag(null);
    this.tvLiveAddress = (android.widget.TextView) bindings[5];
    this.tvLiveAddress.setTag(null);
    this.tvLiveName = (android.widget.TextView) bindings[2];
    this.tvLiveName.setTag(null);
    this.tvLiveStandbyAddress = (android.widget.TextView) bindings[6];
    this.tvLiveStandbyAddress.setTag(null);
    this.tvPlayCount = (android.widget.TextView) bindings[24];
    this.tvStartDate = (android.widget.TextView) bindings[4];
    this.tvStartDate.setTag(null);
    this.userAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
    this.userAvatar.setTag(null);
    // Tagging the root lets DataBindingUtil find this binding again from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock is needed because setters and change callbacks write the flags as well.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      switch (variableId) {
        // cellModel
        case 27 :
          setCellModel((me.bolo.android.client.model.live.LiveShowCellModel) variable);
          break;
        default:
          variableSet = false;
          break;
    }    return variableSet;
  }

  public void setCellModel(me.bolo.android.client.model.live.LiveShowCellModel CellModel) {
    // updateRegistration moves the change listener from the previous model to this one, or drops
    // it for null, so later changes on the new model arrive with local id 0.
    updateRegistration(0, CellModel);
    this.mCellModel = CellModel;
    synchronized(this) {
      // Bit 0x1 lies in every mask tested by executeBindings, so setting a model refreshes all
      // bound views.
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
    switch (localFieldId) {
      case 0 :
        return onChangeCellModel((me.bolo.android.client.model.live.LiveShowCellModel) object, fieldId);
      case 1 :
        return onChangeDataCellMode((me.bolo.android.client.model.live.LiveShow) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a change reported for the whole object, marks the model dirty; changes to
   * single properties of the model are ignored here.
   */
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
  /**
   * Maps LiveShow property ids to narrow bits. For example, attendTotal (8) sets 0x4, which
   * appears only in masks 0x27 and 0x3f, so only the watcher text on tvAttendTotal is rewritten.
   * Any other property id returns false and changes nothing.
   */
  private boolean onChangeDataCellMode(me.bolo.android.client.model.live.LiveShow DataCellMode, int fieldId) {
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
    // Taking and clearing the bits together under the lock means a change arriving during this
    // pass sets bits for the next pass and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so every group in this pass uses the same model even if setCellModel runs
    // meanwhile.
    me.bolo.android.client.model.live.LiveShowCellModel cellModel = mCellModel;
    boolean cellModelHasBottomPadding = false;
    boolean cellModelHasCatalogs = false;
    boolean cellModelHasBottomTimeline = false;
    boolean cellModelHasBooking = false;
    boolean cellModelIsStandBy = false;
    boolean cellModelIsInProgress = false;
    int bottomPaddingVisibility = 0;
    int catalogsVisibility = 0;
    int bottomTimelineVisibility = 0;
    int bookingVisibility = 0;
    int standbyAddressVisibility = 0;
    int addressVisibility = 0;
    float startDatePaddingLeft = 0f;
    int inProgressVisibility = 0;
    LiveShow data = null;
    int bookingTotal = 0;
    java.lang.String followTotalText = null;
    java.lang.String dataPoster = null;
    java.lang.String dataGifPoster = null;
    java.lang.String dataAddress = null;
    Brand dataBrand = null;
    java.lang.String dataBrandLogo = null;
    java.lang.String dataBrandName = null;
    int posterVisibility = 0;
    int gifPosterVisibility = 0;
    int dataAttendTotal = 0;
    java.lang.String attendTotalText = null;
    boolean dataHasBooked = false;
    Drawable followDrawable = null;

    // 0x3f covers every source bit; if none is set, nothing is computed and no view is touched.
    if ((dirtyFlags & 0x3fL) != 0) {
        // 0x21 matches a new or changed model or a full invalidation, the only events that can
        // change visibility.
        if ((dirtyFlags & 0x21L) != 0) {
            // With a null model all flags stay false. Catalogs, play button, bottom padding,
            // timeline, booking count, watcher count and standby address become GONE, the regular
            // address becomes VISIBLE, and the start date gets the non-standby padding.
            if (cellModel != null) {
                cellModelHasBottomPadding = cellModel.hasBottomPadding();
                cellModelHasCatalogs = cellModel.hasCatalogs();
                cellModelHasBottomTimeline = cellModel.hasBottomTimeline();
                cellModelHasBooking = cellModel.hasBooking();
                cellModelIsStandBy = cellModel.isStandBy();
                cellModelIsInProgress = cellModel.isInProgress();
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelHasBottomPadding)) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelHasCatalogs)) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelHasBottomTimeline)) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelHasBooking)) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelIsStandBy)) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            if (((dirtyFlags & 0x21L) != 0)) {
                if ((cellModelIsInProgress)) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // GONE rather than INVISIBLE, so hidden parts take no space in the row.
                bottomPaddingVisibility = ((cellModelHasBottomPadding) ? (View.VISIBLE) : (View.GONE));
                catalogsVisibility = ((cellModelHasCatalogs) ? (View.VISIBLE) : (View.GONE));
                bottomTimelineVisibility = ((cellModelHasBottomTimeline) ? (View.VISIBLE) : (View.GONE));
                bookingVisibility = ((cellModelHasBooking) ? (View.VISIBLE) : (View.GONE));
                standbyAddressVisibility = ((cellModelIsStandBy) ? (View.VISIBLE) : (View.GONE));
                // The two address lines exclude each other: exactly one of tvLiveAddress and
                // tvLiveStandbyAddress is visible, and both receive the same data.address text.
                addressVisibility = ((cellModelIsStandBy) ? (View.GONE) : (View.VISIBLE));
                // Both dimension resources are read as float pixels, and the value is passed to
                // setPaddingLeft below.
                startDatePaddingLeft = ((cellModelIsStandBy) ? (getRoot().getResources().getDimension(R.dimen.live_show_is_standby_start_date)) : (getRoot().getResources().getDimension(R.dimen.live_show_start_date)));
                inProgressVisibility = ((cellModelIsInProgress) ? (View.VISIBLE) : (View.GONE));
        }
        // read cellModel.data
        if (cellModel != null) {
            // data is read whenever any bit is set, because every later group depends on it.
            data = cellModel.getData();
        }

        // Registering again under local id 1 keeps the listener on the current LiveShow. If the
        // model now holds a different LiveShow, its changes reach onChangeDataCellMode instead of
        // the old one's; a null data drops the listener.
        updateRegistration(1, data);

        // 0x33 adds bookingTotal (0x10) to the model, whole-LiveShow and invalidation bits.
        if ((dirtyFlags & 0x33L) != 0) {
                if (data != null) {
                    bookingTotal = data.getBookingTotal();
                }
                // With null data the count stays 0 and is still formatted; for example,
                // bookingTotal 12 is passed as the format argument of live_show_follow_total.
                followTotalText = getRoot().getResources().getString(R.string.live_show_follow_total, bookingTotal);
        }
        if ((dirtyFlags & 0x23L) != 0) {
                if (data != null) {
                    dataPoster = data.poster;
                    dataGifPoster = data.gifPoster;
                    dataAddress = data.address;
                    dataBrand = data.brand;
                }
                // TextUtils.isEmpty treats null and "" alike. For example, poster null and
                // gifPoster "a.gif" give sdvBanner GONE and sdvBanner2 VISIBLE.
                boolean hasPoster = !TextUtils.isEmpty(dataPoster);
                boolean hasGifPoster = !TextUtils.isEmpty(dataGifPoster);
                // A null brand leaves logo and name null, and those nulls are passed on as they
                // are to setText and loadThumbnail.
                if (dataBrand != null) {
                    dataBrandLogo = dataBrand.logo;
                    dataBrandName = dataBrand.name;
                }
            if (((dirtyFlags & 0x23L) != 0)) {
                if ((hasPoster)) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if (((dirtyFlags & 0x23L) != 0)) {
                if ((hasGifPoster)) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                posterVisibility = ((hasPoster) ? (View.VISIBLE) : (View.GONE));
                gifPosterVisibility = ((hasGifPoster) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x27 lets an attendTotal change alone rebuild the watcher text.
        if ((dirtyFlags & 0x27L) != 0) {
                if (data != null) {
                    dataAttendTotal = data.getAttendTotal();
                }
                attendTotalText = getRoot().getResources().getString(R.string.people_watch_for_live, dataAttendTotal);
        }
        // 0x2b lets a hasBooked change alone pick the follow icon.
        if ((dirtyFlags & 0x2bL) != 0) {
                if (data != null) {
                    dataHasBooked = data.getHasBooked();
                }
            if (((dirtyFlags & 0x2bL) != 0)) {
                if ((dataHasBooked)) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // A booked show gets the disabled follow icon; an unbooked one gets the
                // highlighted icon.
                followDrawable = (dataHasBooked) ? (getDrawableFromResource(getRoot(), R.drawable.btn_follow_disable)) : (getDrawableFromResource(getRoot(), R.drawable.ic_live_follow_highlight));
        }
    }
    // catalogsVisibility drives both btPlay and rvCatalogContainer, so the play button shows only
    // when there are catalogs.
    if ((dirtyFlags & 0x21L) != 0) {
        this.btPlay.setVisibility(catalogsVisibility);
        this.mboundView12.setVisibility(bottomPaddingVisibility);
        this.mboundView13.setVisibility(bottomTimelineVisibility);
        this.rvCatalogContainer.setVisibility(catalogsVisibility);
        this.tvAttendTotal.setVisibility(inProgressVisibility);
        this.tvFollowTotal.setVisibility(bookingVisibility);
        this.tvLiveAddress.setVisibility(addressVisibility);
        this.tvLiveStandbyAddress.setVisibility(standbyAddressVisibility);
        android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.tvStartDate, startDatePaddingLeft);
    }
    // Banner, brand name, logo and both address lines are written together whenever the model, the
    // whole LiveShow or the invalidation bit changed.
    if ((dirtyFlags & 0x23L) != 0) {
        this.sdvBanner.setVisibility(posterVisibility);
        me.bolo.android.image.ImageBindingAdapter.loadBanner(this.sdvBanner, dataPoster);
        this.sdvBanner2.setVisibility(gifPosterVisibility);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveAddress, dataAddress);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveName, dataBrandName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveStandbyAddress, dataAddress);
        me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.userAvatar, dataBrandLogo);
    }
    if ((dirtyFlags & 0x27L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendTotal, attendTotalText);
    }
    if ((dirtyFlags & 0x2bL) != 0) {
        // tvFollowTotal gets its icon and its text from separate groups, so a hasBooked change
        // swaps only the drawable and a bookingTotal change rewrites only the text.
        android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, followDrawable);
    }
    if ((dirtyFlags & 0x33L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowTotal, followTotalText);
    }
  }

  public static LiveShowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LiveShowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and creates this binding for it; root and attachToRoot
    // act as in LayoutInflater.inflate.
    return (LiveShowItemBinding) DataBindingUtil.inflate(inflater, R.layout.live_show_item, root, attachToRoot,
        bindingComponent);
  }

  public static LiveShowItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LiveShowItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then binds the resulting root view.
    return bind(inflater.inflate(R.layout.live_show_item, null, false), bindingComponent);
  }

  public static LiveShowItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveShowItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects a view whose root tag is not this layout's tag, for example a view inflated from
    // another layout, with a RuntimeException that shows the tag it found.
    if (!"layout/live_show_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LiveShowItemBinding(bindingComponent, view);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a LiveShowCellModel, and the LiveShow it returns from getData, to a list item view. The
 * item shows banners, a brand avatar and name, addresses, a start date, attendance and follow
 * counts, and a catalog row. Two observable sources are tracked: the cell model in slot 0 and its
 * LiveShow in slot 1. Their change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and reapplies only the view
 * groups whose masks match; bind checks the root tag and then calls the constructor.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Brand;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * Public view fields are exposed to callers; the three private views (root, cover layout, cover
 * view) are driven only by executeBindings.
 */
public class LiveShowItemAnimationBannerBinding extends ViewDataBinding {
	public final ImageView btPlay;
	public final RelativeLayout countTimeLayout;
	public final FrameLayout flBanner;
	public final ImageView ivCardLiveGif;
	public final TextView lvStatusText;
	public final TextView minutes;
	public final TextView punctuationThird;
	public final RelativeLayout rlDate;
	public final LinearLayout rlLiveShowTop;
	public final RecyclerView rvCatalogContainer;
	public final SimpleDraweeView sdvBanner;
	public final SimpleDraweeView sdvBanner3;
	public final TextView seconds;
	public final TextView trailerStatus;
	public final TextView tvAttendTotal;
	public final TextView tvFollowTotal;
	public final TextView tvLiveAddress;
	public final TextView tvLiveName;
	public final TextView tvLiveStandbyAddress;
	public final TextView tvPlayCount;
	public final TextView tvStartDate;
	public final SimpleDraweeView userAvatar;
	private LiveShowCellModel mCellModel;
	/**
	 * Pending-change bits are 0x1 for the cell model replaced or changed as a whole, 0x2 for its
	 * LiveShow changed as a whole, 0x4 for attendTotal, 0x8 for hasBooked, 0x10 for bookingTotal
	 * and 0x20 for full invalidation. The constructor's invalidateAll replaces the initial -1 with
	 * 0x20, and every access is guarded by synchronized(this).
	 */
	private long mDirtyFlags = -1L;
	private final LinearLayout rootLayout;
	private final LinearLayout bannerCoverLayout;
	private final View bannerCoverView;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views that carry an id but no binding expression, keyed by resource id and mapped to their
	 * slots 14 to 24 in the bindings array.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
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

	public LiveShowItemAnimationBannerBinding(DataBindingComponent bindingComponent, View root) {
		// The 2 is the number of observable slots used with updateRegistration: 0 for the cell
		// model and 1 for its LiveShow.
		super(bindingComponent, root, 2);
		// The array has 25 slots because the highest index read below is 24.
		final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
		this.btPlay = (ImageView) bindings[11];
		// Tags are cleared only on the views that binding expressions drive; views looked up by id
		// are left untouched.
		this.btPlay.setTag(null);
		this.countTimeLayout = (RelativeLayout) bindings[15];
		this.flBanner = (FrameLayout) bindings[20];
		this.ivCardLiveGif = (ImageView) bindings[22];
		this.lvStatusText = (TextView) bindings[23];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.bannerCoverLayout = (LinearLayout) bindings[12];
		this.bannerCoverLayout.setTag(null);
		this.bannerCoverView = (View) bindings[13];
		this.bannerCoverView.setTag(null);
		this.minutes = (TextView) bindings[17];
		this.punctuationThird = (TextView) bindings[18];
		this.rlDate = (RelativeLayout) bindings[14];
		this.rlLiveShowTop = (LinearLayout) bindings[21];
		this.rvCatalogContainer = (RecyclerView) bindings[10];
		this.rvCatalogContainer.setTag(null);
		this.sdvBanner = (SimpleDraweeView) bindings[8];
		this.sdvBanner.setTag(null);
		this.sdvBanner3 = (SimpleDraweeView) bindings[9];
		this.sdvBanner3.setTag(null);
		this.seconds = (TextView) bindings[19];
		this.trailerStatus = (TextView) bindings[16];
		this.tvAttendTotal = (TextView) bindings[3];
		this.tvAttendTotal.setTag(null);
		this.tvFollowTotal = (TextView) bindings[7];
		this.tvFollowTotal.setTag(null);
		this.tvLiveAddress = (TextView) bindings[5];
		this.tvLiveAddress.setTag(null);
		this.tvLiveName = (TextView) bindings[2];
		this.tvLiveName.setTag(null);
		this.tvLiveStandbyAddress = (TextView) bindings[6];
		this.tvLiveStandbyAddress.setTag(null);
		this.tvPlayCount = (TextView) bindings[24];
		this.tvStartDate = (TextView) bindings[4];
		this.tvStartDate.setTag(null);
		this.userAvatar = (SimpleDraweeView) bindings[1];
		this.userAvatar.setTag(null);
		// The root tag is set before invalidateAll, so the first full pass is queued on a fully
		// mapped binding.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x20 alone is enough for a full pass, because every mask tested in executeBindings
			// includes that bit.
			mDirtyFlags = 32;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 27 (cellModel) is known; any other id leaves the binding unchanged and
		// returns false so the caller can tell it was not applied.
		switch (variableId) {
			// cellModel
			case 27 :
				// The cast throws ClassCastException if id 27 arrives with a value of another
				// type.
				setCellModel((me.bolo.android.client.model.live.LiveShowCellModel) variable);
				break;
			default :
				variableSet = false;
		}
		return variableSet;
	}

	public void setCellModel(LiveShowCellModel CellModel) {
		// Slot 0 is pointed at the new model before it is stored, so later changes on the old
		// model no longer dirty this binding.
		updateRegistration(0, CellModel);
		this.mCellModel = CellModel;
		synchronized (this) {
			// Bit 0x1 makes the next pass reread the model's six flags and its data; property 27
			// is announced before the rebind is queued.
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(27);
		super.requestRebind();
	}

	public LiveShowCellModel getCellModel() {
		return mCellModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration; the return value says whether the
		// change dirtied anything.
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
			// Field id 0 is what an object reports when it signals a change as a whole; individual
			// cell model fields are ignored here.
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 1;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onChangeDataCellMode(LiveShow DataCellMode, int fieldId) {
		switch (fieldId) {
			// A whole-LiveShow change sets 0x2, which every data mask (0x23, 0x27, 0x2b, 0x33)
			// contains but 0x21 does not, so all data-driven views refresh while the cell model
			// flags are not reread.
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 2;
				}
				return true;
			}
			// attendTotal
			case 8 : {
				synchronized (this) {
					// attendTotal sets 0x4, which only mask 0x27 covers.
					mDirtyFlags |= 4;
				}
				return true;
			}
			// bookingTotal
			case 13 :
				// bookingTotal sets 0x10, which only mask 0x33 covers, so only the follow count
				// text is rebuilt.
				synchronized (this) {
					mDirtyFlags |= 0x10;
				}
				return true;
			// hasBooked
			case 67 :
				// hasBooked sets 0x8, which only 0x2b covers; 0x8 & 0x33 is 0, so the follow count
				// text is left alone and only the icon changes.
				synchronized (this) {
					mDirtyFlags |= 8;
				}
				return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		boolean cellModelHasBottomPadding = false;
		int dataBookingTotal = 0;
		int cellModelIsInProgressVisibility = 0;
		int cellModelHasCatalogsVisibility = 0;
		boolean cellModelHasCatalogs = false;
		int cellModelIsStandByVisibility = 0;
		String dataPoster2 = null;
		// The model is read once, so the whole pass works on one model even if setCellModel runs
		// during it.
		LiveShowCellModel cellModel = mCellModel;
		int cellModelHasBottomPaddingVisibility = 0;
		String dataBrandLogo = null;
		boolean cellModelHasBottomTimeline = false;
		String dataPoster = null;
		int dataAttendTotal = 0;
		String stringLiveShowFollowTotalDataBookingTotal = null;
		String stringPeopleWatchForLiveDataAttendTotal = null;
		boolean dataHasBooked = false;
		boolean cellModelHasBooking = false;
		String dataAddress = null;
		Drawable dataHasBookedDrawableTop = null;
		int cellModelHasBottomTimelineVisibility = 0;
		int cellModelHasBookingVisibility = 0;
		boolean cellModelIsStandBy = false;
		int cellModelIsStandByAddressVisibility = 0;
		Brand dataBrand = null;
		boolean cellModelIsInProgress = false;
		LiveShow dataCellModelData = null;
		float cellModelIsStandByStartPadding = 0;
		String dataBrandName = null;

		synchronized (this) {
			// Taking and clearing the bits under the lock means a change that arrives during this
			// pass sets fresh bits for a later pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// 0x3f covers every bit a setter or listener can set; the higher bits are only added
		// inside this method.
		if ((dirtyFlags & 0x3fL) != 0) {

			// 0x21 means the model changed or everything was invalidated; only then are the
			// model's flags reread.
			if ((dirtyFlags & 0x21L) != 0) {

				// With a null model every flag stays false. That hides the play button, catalogs,
				// booking, attendance, timeline cover, bottom cover and standby address, shows the
				// regular address, and uses the normal start padding.
				if (cellModel != null) {
					// read CellModel.hasBottomPadding
					cellModelHasBottomPadding = cellModel.hasBottomPadding();
					// read CellModel.hasCatalogs
					cellModelHasCatalogs = cellModel.hasCatalogs();
					// read CellModel.hasBottomTimeline
					cellModelHasBottomTimeline = cellModel.hasBottomTimeline();
					// read CellModel.hasBooking
					cellModelHasBooking = cellModel.hasBooking();
					// read CellModel.isStandBy
					cellModelIsStandBy = cellModel.isStandBy();
					// read CellModel.isInProgress
					cellModelIsInProgress = cellModel.isInProgress();
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelHasBottomPadding) {
						dirtyFlags |= 0x2000L;
					} else {
						dirtyFlags |= 0x1000L;
					}
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelHasCatalogs) {
						dirtyFlags |= 0x200L;
					} else {
						dirtyFlags |= 0x100L;
					}
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelHasBottomTimeline) {
						dirtyFlags |= 0x20000L;
					} else {
						dirtyFlags |= 0x10000L;
					}
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelHasBooking) {
						dirtyFlags |= 0x80000L;
					} else {
						dirtyFlags |= 0x40000L;
					}
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelIsStandBy) {
						dirtyFlags = dirtyFlags | 0x800L | 0x200000L | 0x800000L;
					} else {
						dirtyFlags = dirtyFlags | 0x400L | 0x100000L | 0x400000L;
					}
				}
				if ((dirtyFlags & 0x21L) != 0) {

					if (cellModelIsInProgress) {
						dirtyFlags |= 0x80L;
					} else {
						dirtyFlags |= 0x40L;
					}
				}

				// 0 and 8 are View.VISIBLE and View.GONE.
				cellModelHasBottomPaddingVisibility = cellModelHasBottomPadding ? 0 : 8;
				cellModelHasCatalogsVisibility = cellModelHasCatalogs ? 0 : 8;
				cellModelHasBottomTimelineVisibility = cellModelHasBottomTimeline ? 0 : 8;
				cellModelHasBookingVisibility = cellModelHasBooking ? 0 : 8;
				cellModelIsStandByVisibility = cellModelIsStandBy ? 0 : 8;
				// This is the inverse of the line above: standby shows the standby address and
				// hides the regular one, and the reverse when not standby. Both views receive the
				// same address text below.
				cellModelIsStandByAddressVisibility = cellModelIsStandBy ? 8 : 0;
				// read CellModel.isStandBy ? @dimen/live_show_is_standby_start_date : @dimen/live_show_start_date
				cellModelIsStandByStartPadding = cellModelIsStandBy
						? getRoot().getResources().getDimension(R.dimen.live_show_is_standby_start_date)
						: getRoot().getResources().getDimension(R.dimen.live_show_start_date);
				cellModelIsInProgressVisibility = cellModelIsInProgress ? 0 : 8;

			}

			// The LiveShow is fetched on every pass that has any bit set, not only when 0x21
			// matches.
			if (cellModel != null) {
				// read CellModel.data
				dataCellModelData = cellModel.getData();
			}

			// Re-registering slot 1 on each pass keeps the listener on whichever LiveShow the
			// model returns now, so a replaced data object is still followed.
			updateRegistration(1, dataCellModelData);

			// 0x33 covers a change to the model, the data, bookingTotal, or everything. With null
			// data the count stays 0 and is still formatted into live_show_follow_total.
			if ((dirtyFlags & 0x33L) != 0) {

				if (dataCellModelData != null) {
					// read CellModel.data.bookingTotal
					dataBookingTotal = dataCellModelData.getBookingTotal();
				}

				stringLiveShowFollowTotalDataBookingTotal = getRoot().getResources().getString(R.string.live_show_follow_total,
						dataBookingTotal);
			}

			// 0x23 covers posters, address and brand, which change only with the model or the
			// whole LiveShow. A null brand leaves both name and logo null.
			if ((dirtyFlags & 0x23L) != 0) {

				if (dataCellModelData != null) {
					// read CellModel.data.poster2
					dataPoster2 = dataCellModelData.poster2;
					// read CellModel.data.poster
					dataPoster = dataCellModelData.poster;
					// read CellModel.data.address
					dataAddress = dataCellModelData.address;
					// read CellModel.data.brand
					dataBrand = dataCellModelData.brand;
				}

				if (dataBrand != null) {
					// read CellModel.data.brand.logo
					dataBrandLogo = dataBrand.logo;
					// read CellModel.data.brand.name
					dataBrandName = dataBrand.name;
				}
			}

			// 0x27 adds attendTotal to that set. For example, an attendTotal of 120 is formatted
			// into people_watch_for_live as 120, and a lone 0x4 change reaches only this block and
			// its setText.
			if ((dirtyFlags & 0x27L) != 0) {

				if (dataCellModelData != null) {
					// read CellModel.data.attendTotal
					dataAttendTotal = dataCellModelData.getAttendTotal();
				}

				stringPeopleWatchForLiveDataAttendTotal = getRoot().getResources().getString(R.string.people_watch_for_live, dataAttendTotal);
			}

			if ((dirtyFlags & 0x2bL) != 0) {

				if (dataCellModelData != null) {
					// read CellModel.data.hasBooked
					dataHasBooked = dataCellModelData.getHasBooked();
				}

				if ((dirtyFlags & 0x2bL) != 0) {

					if (dataHasBooked) {
						dirtyFlags |= 0x8000L;
					} else {
						dirtyFlags |= 0x4000L;
					}
				}

				// hasBooked true picks btn_follow_disable, and false picks
				// ic_live_follow_highlight, for the follow view's top drawable.
				dataHasBookedDrawableTop = dataHasBooked ? getDrawableFromResource(tvFollowTotal, R.drawable.btn_follow_disable)
						: getDrawableFromResource(tvFollowTotal, R.drawable.ic_live_follow_highlight);
			}
		}
		// Visibility and padding are reapplied only when the model flags were reread; a data-only
		// pass leaves them as the last such pass set them.
		if ((dirtyFlags & 0x21L) != 0) {

			// The play button and the catalog list share one visibility.
			this.btPlay.setVisibility(cellModelHasCatalogsVisibility);
			this.bannerCoverLayout.setVisibility(cellModelHasBottomPaddingVisibility);
			this.bannerCoverView.setVisibility(cellModelHasBottomTimelineVisibility);
			this.rvCatalogContainer.setVisibility(cellModelHasCatalogsVisibility);
			this.tvAttendTotal.setVisibility(cellModelIsInProgressVisibility);
			this.tvFollowTotal.setVisibility(cellModelHasBookingVisibility);
			this.tvLiveAddress.setVisibility(cellModelIsStandByAddressVisibility);
			this.tvLiveStandbyAddress.setVisibility(cellModelIsStandByVisibility);
			// The start date's left padding comes from the standby or the normal dimension chosen
			// above.
			ViewBindingAdapter.setPaddingLeft(this.tvStartDate, cellModelIsStandByStartPadding);
		}
		if ((dirtyFlags & 0x23L) != 0) {

			// Posters go through ImageBindingAdapter's banner loader, and the brand logo through
			// its thumbnail loader.
			ImageBindingAdapter.loadBanner(this.sdvBanner, dataPoster);
			ImageBindingAdapter.loadBanner(this.sdvBanner3, dataPoster2);
			TextViewBindingAdapter.setText(this.tvLiveAddress, dataAddress);
			TextViewBindingAdapter.setText(this.tvLiveName, dataBrandName);
			TextViewBindingAdapter.setText(this.tvLiveStandbyAddress, dataAddress);
			ImageBindingAdapter.loadThumbnail(this.userAvatar, dataBrandLogo);
		}
		if ((dirtyFlags & 0x27L) != 0) {

			TextViewBindingAdapter.setText(this.tvAttendTotal, stringPeopleWatchForLiveDataAttendTotal);
		}
		// The follow view is updated in two independent steps, the icon under 0x2b and the text
		// under 0x33, so a bookingTotal change leaves the icon as it is.
		if ((dirtyFlags & 0x2bL) != 0) {

			TextViewBindingAdapter.setDrawableTop(this.tvFollowTotal, dataHasBookedDrawableTop);
		}
		if ((dirtyFlags & 0x33L) != 0) {

			TextViewBindingAdapter.setText(this.tvFollowTotal, stringLiveShowFollowTotalDataBookingTotal);
		}
	}

	public static LiveShowItemAnimationBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Overloads without a component use DataBindingUtil's default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemAnimationBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil.inflate inflates the layout and attaches it to root only when
		// attachToRoot is true.
		return (LiveShowItemAnimationBannerBinding) DataBindingUtil.inflate(inflater,
				R.layout.live_show_item_animation_banner, root, attachToRoot, bindingComponent);
	}
	public static LiveShowItemAnimationBannerBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemAnimationBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates with no parent and binds the new root directly.
		return bind(inflater.inflate(R.layout.live_show_item_animation_banner, null, false),
				bindingComponent);
	}
	public static LiveShowItemAnimationBannerBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemAnimationBannerBinding bind(View view, DataBindingComponent bindingComponent) {
		// The root must carry this layout tag; any other view, including one with a null tag,
		// makes bind throw.
		if (!"layout/live_show_item_animation_banner_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LiveShowItemAnimationBannerBinding(bindingComponent, view);
	}
}

/*
 * Binds a LiveShowCellModel to the live_show_item_banner layout by switching the visibility of a
 * play button, a second image view and three bottom views. The inflate and bind factories build
 * the binding, and bind first checks the root view's tag. After that, setCellModel or a change on
 * the observed model sets dirty bits. executeBindings then snapshots and clears those bits, reads
 * the model's flags and writes every visibility at once. Bit 0x1 means the model changed and 0x2
 * means a full invalidation. The higher bits only record which branch each condition took, so
 * dependent model reads happen only when needed.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveShowItemBannerBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// sdvBanner is found by its id at index 6, while indexes 0 to 5 are found from the
		// layout's binding tags.
		sViewsWithIds.put(R.id.sdv_banner, 6);
	}

	public final ImageView btPlay;
	private final LinearLayout mboundView0;
	private final ImageView mboundView2;
	private final View mboundView3;
	private final View mboundView4;
	private final View mboundView5;
	public final SimpleDraweeView sdvBanner;
	// variables
	private LiveShowCellModel mCellModel;
	/**
	 * Starts with every bit set so the binding counts as pending until the constructor's
	 * invalidateAll replaces it with 0x2.
	 */
	private long mDirtyFlags = -1L;

	public LiveShowItemBannerBinding(DataBindingComponent bindingComponent,
			View root) {
		// The 1 is the number of observed local fields; the cell model is local field 0.
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 7,
				sIncludes, sViewsWithIds);
		this.btPlay = (ImageView) bindings[1];
		// Clears the tag that mapBindings used to locate this view.
		this.btPlay.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView2 = (ImageView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (View) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (View) bindings[4];
		this.mboundView4.setTag(null);
		this.mboundView5 = (View) bindings[5];
		this.mboundView5.setTag(null);
		this.sdvBanner = (SimpleDraweeView) bindings[6];
		setRootTag(root);
		// Schedules the first bind, so the views get their visibility even before any model is
		// set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites any pending bits with 0x2, which still passes every 0x3 test in
			// executeBindings.
			mDirtyFlags = 0x2L;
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
		switch (variableId) {
		// This is the only variable id the binding accepts; any other id returns false so the
		// caller knows it was not handled.
		case 27:
			setCellModel((LiveShowCellModel) variable);
			return true;
		default:
			variableSet = false;
			break;
		}
		return variableSet;
	}

	public void setCellModel(LiveShowCellModel cellModel) {
		// Moves the change listener onto the new model as local field 0, so its notifications
		// reach onFieldChange.
		updateRegistration(0, cellModel);
		this.mCellModel = cellModel;
		synchronized (this) {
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
		case 0:
			return onChangeCellModel((LiveShowCellModel) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0, the whole-object change, marks the binding dirty; a change to a single
	 * property returns false and triggers no rebind.
	 */
	private boolean onChangeCellModel(LiveShowCellModel cellModel, int fieldId) {
		switch (fieldId) {
		case 0: {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Bits are copied and cleared under the lock, so a change that arrives during the bind
		// sets fresh bits and causes another pass.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int cellModelHasCatalogsVisibility = 0;
		int cellModelIsInProgressVisibility = 0;
		boolean cellModelHasCatalogs = false;
		boolean cellModelHasArticle = false;
		boolean cellModelHasBottomPadding = false;
		boolean cellModelIsInProgress = false;
		boolean noCatalogsNoArticle = false;
		LiveShowCellModel cellModel = mCellModel;
		boolean noCatalogs = false;
		boolean noArticle = false;
		boolean cellModelHasBottomLine = false;
		boolean showBottomPadding = false;
		boolean showBottomLine = false;
		int bottomPaddingVisibility = 0;
		int bottomLineVisibility = 0;

		if ((dirtyFlags & 0x3) != 0) {

			// With a null model every flag stays false, so all five views end up GONE.
			if (cellModel != null) {
				// read cellModel.hasCatalogs
				cellModelHasCatalogs = cellModel.hasCatalogs();
				// read cellModel.isInProgress
				cellModelIsInProgress = cellModel.isInProgress();
			}
			if ((dirtyFlags & 0x3) != 0) {
				if (cellModelHasCatalogs) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			if ((dirtyFlags & 0x3) != 0) {
				if (cellModelIsInProgress) {
					dirtyFlags |= 0x8L;
				} else {
					dirtyFlags |= 0x4L;
				}
			}

			// read cellModel.hasCatalogs ? View.VISIBLE : View.GONE
			cellModelHasCatalogsVisibility = ((cellModelHasCatalogs) ? (View.VISIBLE)
					: (View.GONE));
			// read !cellModel.hasCatalogs
			noCatalogs = !cellModelHasCatalogs;
			// read cellModel.isInProgress ? View.VISIBLE : View.GONE
			cellModelIsInProgressVisibility = ((cellModelIsInProgress) ? (View.VISIBLE)
					: (View.GONE));
			// Bit 0x200 is set only when there are no catalogs, and it gates the hasArticle read
			// below.
			if ((dirtyFlags & 0x3) != 0) {
				if (noCatalogs) {
					dirtyFlags |= 0x200L;
				} else {
					dirtyFlags |= 0x100L;
				}
			}
		}
		if ((dirtyFlags & 0x200) != 0) {

			if (cellModel != null) {
				// read cellModel.hasArticle
				cellModelHasArticle = cellModel.hasArticle();
			}
			// read !cellModel.hasArticle
			noArticle = !cellModelHasArticle;
		}
		// For example, hasCatalogs false and hasArticle false give noCatalogsNoArticle true, which
		// sets 0x800 and 0x2000 so the padding and line flags are read. If hasCatalogs is true,
		// hasArticle is never read and the result stays false.
		if ((dirtyFlags & 0x3) != 0) {

			// read !cellModel.hasCatalogs && !cellModel.hasArticle
			if (noCatalogs) {
				noCatalogsNoArticle = noArticle;
			}
			if ((dirtyFlags & 0x3) != 0) {
				if (noCatalogsNoArticle) {
					dirtyFlags |= 0x800L | 0x2000L;
				} else {
					dirtyFlags |= 0x400L | 0x1000L;
				}
			}
		}
		if ((dirtyFlags & 0x800) != 0) {

			if (cellModel != null) {
				// read cellModel.hasBottomPadding
				cellModelHasBottomPadding = cellModel.hasBottomPadding();
			}
		}
		if ((dirtyFlags & 0x2000) != 0) {

			if (cellModel != null) {
				// read cellModel.hasBottomLine
				cellModelHasBottomLine = cellModel.hasBottomLine();
			}
		}
		// The padding and line show only when there are no catalogs and no article and the model's
		// own flag is true. For example, hasBottomPadding true and hasBottomLine false make views
		// 3 and 5 VISIBLE and view 4 GONE.
		if ((dirtyFlags & 0x3) != 0) {

			if (noCatalogsNoArticle) {
				showBottomPadding = cellModelHasBottomPadding;
			}
			if (noCatalogsNoArticle) {
				showBottomLine = cellModelHasBottomLine;
			}
			if ((dirtyFlags & 0x3) != 0) {
				if (showBottomPadding) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}
			if ((dirtyFlags & 0x3) != 0) {
				if (showBottomLine) {
					dirtyFlags |= 0x8000L;
				} else {
					dirtyFlags |= 0x4000L;
				}
			}

			// read showBottomPadding ? View.VISIBLE : View.GONE
			bottomPaddingVisibility = ((showBottomPadding) ? (View.VISIBLE)
					: (View.GONE));
			// read showBottomLine ? View.VISIBLE : View.GONE
			bottomLineVisibility = ((showBottomLine) ? (View.VISIBLE)
					: (View.GONE));
		}
		// Every view is written on any model change or full invalidation, even if its value is
		// unchanged.
		if ((dirtyFlags & 0x3) != 0) {
			this.btPlay.setVisibility(cellModelIsInProgressVisibility);
			this.mboundView2.setVisibility(cellModelHasCatalogsVisibility);
			// mboundView3 and mboundView5 both follow the bottom padding state
			this.mboundView3.setVisibility(bottomPaddingVisibility);
			this.mboundView4.setVisibility(bottomLineVisibility);
			this.mboundView5.setVisibility(bottomPaddingVisibility);
		}
	}

	/**
	 * This and the other overloads without a component use the default component from
	 * DataBindingUtil.
	 */
	public static LiveShowItemBannerBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemBannerBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot,
			DataBindingComponent bindingComponent) {
		return (LiveShowItemBannerBinding) DataBindingUtil.<LiveShowItemBannerBinding> inflate(
				inflater, R.layout.live_show_item_banner, root, attachToRoot,
				bindingComponent);
	}

	public static LiveShowItemBannerBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemBannerBinding inflate(LayoutInflater inflater,
			DataBindingComponent bindingComponent) {
		// Inflates with no parent and then passes the result through bind, so the root tag is
		// still checked.
		return bind(inflater.inflate(R.layout.live_show_item_banner, null,
				false), bindingComponent);
	}

	public static LiveShowItemBannerBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static LiveShowItemBannerBinding bind(View view,
			DataBindingComponent bindingComponent) {
		// The tag check rejects a view that was not inflated from this layout, and the exception
		// message includes the tag it found.
		if (!"layout/live_show_item_banner_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:"
					+ view.getTag());
		}
		return new LiveShowItemBannerBinding(bindingComponent, view);
	}
}

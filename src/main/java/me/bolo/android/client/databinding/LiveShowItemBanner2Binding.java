/*
 * Binds a LiveShowCellModel to a banner row. Two drawee image views get the poster and poster2
 * URLs of the model's LiveShow data, a play button follows isInProgress, a catalog marker follows
 * hasCatalogs, and the bottom padding and line views can appear only when the row has neither
 * catalogs nor an article. Two objects are observed: the cell model (bit 0x1) and its data object
 * (bit 0x2), and 0x4 forces a full rebind. executeBindings registers the data object again on each
 * pass, so a data change reloads only the images. Conditions joined by && are computed through
 * branch bits, so a later getter runs only if the earlier conditions are true.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveShowItemBanner2Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * fl_banner has an id but no bound expression, so it is located by id and placed at index 8,
     * after the eight tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_banner, 8);
    }
    public final LinearLayout bannerContainer;
    public final ImageView btPlay;
    public final FrameLayout flBanner;
    private LiveShowCellModel mCellModel;
    private final ImageView mboundView4;
    private final View mboundView5;
    private final View mboundView6;
    private final View mboundView7;
    public final SimpleDraweeView sdvBanner;
    public final SimpleDraweeView sdvBanner2;

    public LiveShowItemBanner2Binding(DataBindingComponent bindingComponent, View root) {
        // 2 reserves two observable slots: slot 0 for the cell model and slot 1 for its data
        // object.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bannerContainer = (LinearLayout) bindings[0];
        this.bannerContainer.setTag(null);
        this.btPlay = (ImageView) bindings[3];
        this.btPlay.setTag(null);
        // Found by id rather than by a binding tag, so no tag is cleared on this view.
        this.flBanner = (FrameLayout) bindings[8];
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.sdvBanner = (SimpleDraweeView) bindings[2];
        this.sdvBanner.setTag(null);
        this.sdvBanner2 = (SimpleDraweeView) bindings[1];
        this.sdvBanner2.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {

            // 0x4 is the full-rebind bit, 0x1 marks a model change and 0x2 a data change;
            // executeBindings masks them as 0x5 for model-driven views and as 0x7 for the images.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 27 is accepted; any other id returns false.
            case 27:
                setCellModel((LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCellModel(LiveShowCellModel cellModel) {
        // Moves the slot-0 observer to the new model; slot 1 for the model's data is updated only
        // when executeBindings next runs.
        updateRegistration(0, cellModel);
        this.mCellModel = cellModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
            case 1:
                // Slot 1 is the LiveShow returned by getData, registered during executeBindings.
                return onChangeCellModelData((LiveShow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        // Only field id 0 counts as a change; a notification for any other id is ignored.
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                            mDirtyFlags |= 0x1;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeCellModelData(LiveShow Data, int fieldId) {
        // A data change sets only 0x2, which executeBindings turns into a reload of the two
        // banners while leaving all visibilities as they are.
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                            mDirtyFlags |= 0x2;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a notification that arrives
            // while binding is running dirties the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveShow cellModelData = null;
        boolean cellModelIsInProgress = false;
        boolean cellModelHasBottomLine = false;
        boolean cellModelHasBottomPadding = false;
        boolean notCellModelHasArticle = false;
        boolean cellModelHasArticle = false;
        java.lang.String cellModelDataPoster2 = null;
        int bottomPaddingVisibleGone = 0;
        int bottomLineVisibleGone = 0;
        int cellModelIsInProgressVisibleGone = 0;
        LiveShowCellModel cellModel = mCellModel;
        boolean notCellModelHasCatalogs = false;
        boolean notCellModelHasCatalogsAndNotCellModelHasArticle = false;
        java.lang.String cellModelDataPoster = null;
        boolean cellModelHasCatalogs = false;
        int cellModelHasCatalogsVisibleGone = 0;

        // 0x7 covers all three bits: this block always reads the data again, and its inner 0x5
        // part reads the model's own flags.
        if ((dirtyFlags & 0x7L) != 0) {
                // Skipped when only the data bit is set, because the catalog and progress flags
                // come from the model, not from its data.
                if((dirtyFlags & 0x5L) != 0) {

                    if (cellModel != null) {
                        // read cellModel.hasCatalogs
                        cellModelHasCatalogs = cellModel.hasCatalogs();
                        // read cellModel.isInProgress
                        cellModelIsInProgress = cellModel.isInProgress();
                    }
                // The 0x40/0x20 and 0x10/0x8 bits only record the branch taken; the bits that
                // decide which getters are called later are 0x400, 0x1000 and 0x4000.
                if((dirtyFlags & 0x5L) != 0) {
                    if(cellModelHasCatalogs) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(cellModelIsInProgress) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read cellModel.hasCatalogs ? View.VISIBLE : View.GONE
                    cellModelHasCatalogsVisibleGone = ((cellModelHasCatalogs) ? (View.VISIBLE) : (View.GONE));
                    // read !cellModel.hasCatalogs
                    notCellModelHasCatalogs = (!cellModelHasCatalogs);
                    // read cellModel.isInProgress ? View.VISIBLE : View.GONE
                    cellModelIsInProgressVisibleGone = ((cellModelIsInProgress) ? (View.VISIBLE) : (View.GONE));

                if((dirtyFlags & 0x5L) != 0) {
                    // 0x400 is set only when there are no catalogs, so hasArticle below is called
                    // only then, like the right side of a short-circuit &&.
                    if(notCellModelHasCatalogs) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }

                // read cellModel.data
                if (cellModel != null) {
                    cellModelData = cellModel.getData();
                }
                // Registers the current data object in slot 1 on every pass, replacing the
                // observer on a previous data object; a null model or null data leaves nothing
                // observed there.
                updateRegistration(1, cellModelData);

                // With null data both poster URLs stay null, and the images are bound to null.
                if (cellModelData != null) {
                    // read cellModel.data.poster2
                    cellModelDataPoster2 = cellModelData.poster2;
                    // read cellModel.data.poster
                    cellModelDataPoster = cellModelData.poster;
                }
        }

        // Example: with hasCatalogs true, 0x200 is set instead, hasArticle is never called and
        // notCellModelHasArticle stays false.
        if((dirtyFlags & 0x400L) != 0) {

                if (cellModel != null) {
                    // read cellModel.hasArticle
                    cellModelHasArticle = cellModel.hasArticle();
                }

                // read !cellModel.hasArticle
                notCellModelHasArticle = (!cellModelHasArticle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read !cellModel.hasCatalogs && !cellModel.hasArticle
                notCellModelHasCatalogsAndNotCellModelHasArticle = ((notCellModelHasCatalogs) ? (notCellModelHasArticle) : (false));
            // 0x1000 and 0x4000 both mean neither catalogs nor an article, and they allow the next
            // two blocks to read padding and line; otherwise those getters are not called and both
            // flags stay false.
            if((dirtyFlags & 0x5L) != 0) {
                if(notCellModelHasCatalogsAndNotCellModelHasArticle) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if (cellModel != null) {
                    // read cellModel.hasBottomPadding
                    cellModelHasBottomPadding = cellModel.hasBottomPadding();
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (cellModel != null) {
                    // read cellModel.hasBottomLine
                    cellModelHasBottomLine = cellModel.hasBottomLine();
                }
        }
        // Example: no catalogs, no article, hasBottomPadding true and hasBottomLine false give
        // VISIBLE padding views 5 and 7 and a GONE line view 6; catalogs or an article hide all
        // three.
        if ((dirtyFlags & 0x5L) != 0) {

                // read !cellModel.hasCatalogs && !cellModel.hasArticle && cellModel.hasBottomPadding
                boolean showBottomPadding = ((notCellModelHasCatalogsAndNotCellModelHasArticle) ? (cellModelHasBottomPadding) : (false));
                // read !cellModel.hasCatalogs && !cellModel.hasArticle && cellModel.hasBottomLine
                boolean showBottomLine = ((notCellModelHasCatalogsAndNotCellModelHasArticle) ? (cellModelHasBottomLine) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(showBottomPadding) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(showBottomLine) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                bottomPaddingVisibleGone = ((showBottomPadding) ? (View.VISIBLE) : (View.GONE));
                bottomLineVisibleGone = ((showBottomLine) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Views 5 and 7 take the same padding visibility, so they are always shown or hidden
            // together.
            this.btPlay.setVisibility(cellModelIsInProgressVisibleGone);
            this.mboundView4.setVisibility(cellModelHasCatalogsVisibleGone);
            this.mboundView5.setVisibility(bottomPaddingVisibleGone);
            this.mboundView6.setVisibility(bottomLineVisibleGone);
            this.mboundView7.setVisibility(bottomPaddingVisibleGone);
        }
        // Images use the wider mask, so they reload on a data change even when the model itself
        // did not change; a null model or null data passes null URLs to loadBanner.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageBindingAdapter.loadBanner(this.sdvBanner, cellModelDataPoster);
            ImageBindingAdapter.loadBanner(this.sdvBanner2, cellModelDataPoster2);
        }
    }

    public static LiveShowItemBanner2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemBanner2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflates against the given parent so layout params resolve against it; attachToRoot
        // decides whether the row is added to it.
        return (LiveShowItemBanner2Binding) DataBindingUtil.inflate(inflater, R.layout.live_show_item_banner2, root,
                attachToRoot, bindingComponent);
    }

    public static LiveShowItemBanner2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemBanner2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.live_show_item_banner2, null, false), bindingComponent);
    }

    public static LiveShowItemBanner2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemBanner2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's _0 tag; any other tag, including null, throws before
        // any views are mapped.
        if (!"layout/live_show_item_banner2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemBanner2Binding(bindingComponent, view);
    }

    /**
     * This initializer runs before the constructor body, whose invalidateAll call replaces the
     * all-ones value with just the full-rebind bit 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a LiveShowCellModel to one list row that shows an article: the title text, a small type
 * icon, and whether the article block, a divider, a new marker, a point marker, a bottom line and
 * a bottom padding view are shown. Setting the cell model, or a whole-object change it notifies,
 * raises a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock, reads the model, and pushes every value to the views in one batch. The static inflate
 * and bind methods create the binding, and bind refuses a view whose root tag belongs to another
 * layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveShowItemArticleBinding extends ViewDataBinding {
    /**
     * No included layouts, and no view is looked up by id alone: every view used here is found by
     * its binding tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout llLiveShowArticle;
    /**
     * May be null; it is read only inside executeBindings, and a null model hides every view.
     */
    private LiveShowCellModel mCellModel;
    private final LinearLayout mboundView0;
    private final View mboundView1;
    private final ImageView mboundView4;
    private final ImageView mboundView5;
    private final View mboundView7;
    private final View mboundView8;
    public final SimpleDraweeView sdvArticleTypeIcon;
    public final TextView tvArticleTitle;

    public LiveShowItemArticleBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, the slot that updateRegistration(0, …) uses in
        // setCellModel.
        super(bindingComponent, root, 1);
        // mapBindings fills a 9-entry array whose indexes follow the layout's view tags; each
        // entry is cast to its widget type and has its tag cleared once it has been found.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llLiveShowArticle = (LinearLayout) bindings[2];
        this.llLiveShowArticle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.sdvArticleTypeIcon = (SimpleDraweeView) bindings[3];
        this.sdvArticleTypeIcon.setTag(null);
        this.tvArticleTitle = (TextView) bindings[6];
        this.tvArticleTitle.setTag(null);
        // Ties the root view to this binding object so it can be retrieved from the view later.
        setRootTag(root);

        // Schedules a first bind even before a model is set; with a null model every view becomes
        // GONE and the title and icon receive null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {

            // 0x2 is the full-rebind bit and 0x1 means the cell model changed; executeBindings
            // tests both together with the mask 0x3. Assigning rather than OR-ing drops any other
            // pending bits.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 27 is accepted; any other id returns false, which tells the caller
            // that this layout has no such variable.
            case 27:
                setCellModel((LiveShowCellModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCellModel(LiveShowCellModel cellModel) {
        // Moves the slot-0 observer from the previous model to the new one (a null model just
        // drops it), so later notifications from the model arrive through onFieldChange.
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
        // Local field 0 is the cell model registered in setCellModel, and it is the only observed
        // slot here.
        switch (localFieldId) {
            case 0:
                return onChangeCellModel((LiveShowCellModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCellModel(LiveShowCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty; a notification for any other property id
            // returns false and schedules no rebind.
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // is running sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellModelIsNew = false;
        int cellModelArticlePoint = 0;
        int cellModelHasBottomLineVisibleGone = 0;
        int cellModelArticleIsNewVisibleGone = 0;
        java.lang.String cellModelArticleTypeIconSmall = null;
        boolean cellModelHasBottomPadding = false;
        int cellModelHasArticleVisibleGone = 0;
        LiveShowCellModel cellModel = mCellModel;
        int cellModelHasBottomPaddingVisibleGone = 0;
        java.lang.String cellModelArticleTitle = null;
        boolean cellModelHasBottomLine = false;
        int cellModelArticlePointVisibleGone = 0;
        LiveShowArticle cellModelArticle = null;
        boolean cellModelArticlePointGreaterThanInt0 = false;
        boolean cellModelHasArticle = false;

        // Either bit causes the whole row to be recomputed, because every value on the row comes
        // from the cell model.
        if ((dirtyFlags & 0x3) != 0) {

                // With a null model every flag stays false and the article stays null, so all
                // visibility values below become GONE.
                if (cellModel != null) {
                    // read cellModel.hasBottomPadding
                    cellModelHasBottomPadding = cellModel.hasBottomPadding();
                    // read cellModel.article
                    cellModelArticle = cellModel.getArticle();
                    // read cellModel.hasBottomLine
                    cellModelHasBottomLine = cellModel.hasBottomLine();
                    // read cellModel.hasArticle
                    cellModelHasArticle = cellModel.hasArticle();
                }
            // Bits from 0x4 upward record which branch each condition took; they live only in the
            // local copy, and nothing below reads them.
            if((dirtyFlags & 0x3) != 0) {
                if(cellModelHasBottomPadding) {
                        dirtyFlags |= 0x8;
                }
                else {
                        dirtyFlags |= 0x4;
                }
            }
            if((dirtyFlags & 0x3) != 0) {
                if(cellModelHasBottomLine) {
                        dirtyFlags |= 0x80;
                }
                else {
                        dirtyFlags |= 0x40;
                }
            }
            if((dirtyFlags & 0x3) != 0) {
                if(cellModelHasArticle) {
                        dirtyFlags |= 0x800;
                }
                else {
                        dirtyFlags |= 0x400;
                }
            }

                // read cellModel.hasBottomPadding ? View.VISIBLE : View.GONE
                cellModelHasBottomPaddingVisibleGone = ((cellModelHasBottomPadding) ? (View.VISIBLE) : (View.GONE));
                // read cellModel.hasBottomLine ? View.VISIBLE : View.GONE
                cellModelHasBottomLineVisibleGone = ((cellModelHasBottomLine) ? (View.VISIBLE) : (View.GONE));
                // read cellModel.hasArticle ? View.VISIBLE : View.GONE
                cellModelHasArticleVisibleGone = ((cellModelHasArticle) ? (View.VISIBLE) : (View.GONE));

            // The article can be null even when the model is not; point then stays 0 and isNew
            // stays false, so both markers are hidden and the title and icon are bound to null.
            if (cellModelArticle != null) {
                // read cellModel.article.title
                cellModelArticleTitle = cellModelArticle.title;
                // read cellModel.article.point
                cellModelArticlePoint = cellModelArticle.point;
                // read cellModel.article.isNew
                cellModelIsNew = cellModelArticle.isNew;
                // read cellModel.article.typeIconSmall
                cellModelArticleTypeIconSmall = cellModelArticle.typeIconSmall;
            }
            if((dirtyFlags & 0x3) != 0) {
                if(cellModelIsNew) {
                        dirtyFlags |= 0x200;
                }
                else {
                        dirtyFlags |= 0x100;
                }
            }

                // read cellModel.article.point > 0
                cellModelArticlePointGreaterThanInt0 = (cellModelArticlePoint > 0);
                // read cellModel.article.isNew ? View.VISIBLE : View.GONE
                cellModelArticleIsNewVisibleGone = ((cellModelIsNew) ? (View.VISIBLE) : (View.GONE));
                // Example: a point of 5 shows mboundView5, while a point of 0 or a negative point
                // hides it.
                if((dirtyFlags & 0x3) != 0) {
                    if(cellModelArticlePointGreaterThanInt0) {
                            dirtyFlags |= 0x20;
                    }
                    else {
                            dirtyFlags |= 0x10;
                    }
                }
                // read cellModel.article.point > 0 ? View.VISIBLE : View.GONE
                cellModelArticlePointVisibleGone = ((cellModelArticlePointGreaterThanInt0) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            // The article block and mboundView1 both follow hasArticle, so they are always shown
            // or hidden together.
            this.llLiveShowArticle.setVisibility(cellModelHasArticleVisibleGone);
            this.mboundView1.setVisibility(cellModelHasArticleVisibleGone);
            this.mboundView4.setVisibility(cellModelArticleIsNewVisibleGone);
            this.mboundView5.setVisibility(cellModelArticlePointVisibleGone);
            this.mboundView7.setVisibility(cellModelHasBottomLineVisibleGone);
            this.mboundView8.setVisibility(cellModelHasBottomPaddingVisibleGone);
            // The icon URL goes through loadBanner and the title through the stock text adapter;
            // both receive null when there is no article.
            ImageBindingAdapter.loadBanner(this.sdvArticleTypeIcon, cellModelArticleTypeIconSmall);
            TextViewBindingAdapter.setText(this.tvArticleTitle, cellModelArticleTitle);
        }
    }

    public static LiveShowItemArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflates against the given parent so layout params resolve against it; attachToRoot
        // decides whether the row is added to that parent.
        return (LiveShowItemArticleBinding) DataBindingUtil.inflate(inflater, R.layout.live_show_item_article, root,
                attachToRoot, bindingComponent);
    }

    public static LiveShowItemArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemArticleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind, which
        // checks its root tag.
        return bind(inflater.inflate(R.layout.live_show_item_article, null, false), bindingComponent);
    }

    public static LiveShowItemArticleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemArticleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's _0 tag; any other tag, including null, throws instead
        // of mapping views by the wrong indexes.
        if (!"layout/live_show_item_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemArticleBinding(bindingComponent, view);
    }

    /**
     * This initializer runs before the constructor body, so the invalidateAll call there replaces
     * the all-ones value with the single full-rebind bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

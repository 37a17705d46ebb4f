/*
 * Binds an article cell model to the first-publish row: the banner image, the show's name, whether
 * the show block appears and, when there are bookings, the follower count. The single setter marks
 * the binding dirty and requests a rebind. executeBindings reads the model once and sets only the
 * views listed above, leaving the article block and the start date untouched. Static inflate and
 * bind methods create the binding, and bind refuses a view without this layout's tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds live_show_other_item: a first-publish article: its picture, its show and the show's followers. The title, with
 * its badges, is set by FirstPublishOtherViewHolder.
 */
public class LiveShowOtherItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapped array is the root, so the seven ids take 1 to 7 and the array has 8
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_live_show_article, 1);
        sViewsWithIds.put(R.id.sdv_banner, 2);
        sViewsWithIds.put(R.id.tv_article_title, 3);
        sViewsWithIds.put(R.id.rl_live_show, 4);
        sViewsWithIds.put(R.id.tv_live_show_name, 5);
        sViewsWithIds.put(R.id.tv_follow_total, 6);
        sViewsWithIds.put(R.id.tv_start_date, 7);
    }
    // views
    public final android.widget.LinearLayout rlLiveShowArticle;
    public final com.facebook.drawee.view.SimpleDraweeView sdvBanner;
    public final android.widget.TextView tvArticleTitle;
    public final android.widget.LinearLayout rlLiveShow;
    public final android.widget.TextView tvLiveShowName;
    public final android.widget.TextView tvFollowTotal;
    public final android.widget.TextView tvStartDate;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.live.ArticleCellModel mCellModel;
    private long mDirtyFlags = -1L;

    public LiveShowOtherItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rlLiveShowArticle = (android.widget.LinearLayout) bindings[1];
        this.sdvBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.tvArticleTitle = (android.widget.TextView) bindings[3];
        this.rlLiveShow = (android.widget.LinearLayout) bindings[4];
        this.tvLiveShowName = (android.widget.TextView) bindings[5];
        this.tvFollowTotal = (android.widget.TextView) bindings[6];
        this.tvStartDate = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root, once the views have been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    /**
     * Any new model, null included, sets the dirty bit; a null model is then skipped in
     * executeBindings, so the row keeps its last content.
     */
    public void setCellModel(me.bolo.android.client.model.live.ArticleCellModel CellModel) {
        this.mCellModel = CellModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.live.ArticleCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.live.ArticleCellModel cellModel = mCellModel;
        // Both the model and its data must be present; otherwise no view is changed.
        if (cellModel != null && cellModel.getData() != null) {
            me.bolo.android.image.ImageBindingAdapter.loadBanner(sdvBanner, cellModel.getData().cover);
            tvLiveShowName.setText(cellModel.getLiveShowName());
            // The show block is hidden when the article has no show.
            rlLiveShow.setVisibility(cellModel.getData().liveshow != null ? View.VISIBLE : View.GONE);
            // Without bookings the count is hidden but keeps its old text; the text is only
            // rewritten when the count is shown.
            tvFollowTotal.setVisibility(cellModel.hasBooking() ? View.VISIBLE : View.GONE);
            if (cellModel.hasBooking()) {
                // The booking total fills the format argument of the live_show_follow_total
                // string.
                tvFollowTotal.setText(getRoot().getResources().getString(R.string.live_show_follow_total,
                        cellModel.getData().liveshow.getBookingTotal()));
            }
        }
    }

    public static LiveShowOtherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<LiveShowOtherItemBinding>inflate(inflater, R.layout.live_show_other_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with no parent means the root's XML layout parameters are not applied; the binding
     * then uses the default component and its root is attached nowhere.
     */
    public static LiveShowOtherItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.live_show_other_item, null, false));
    }

    public static LiveShowOtherItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowOtherItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/live_show_other_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowOtherItemBinding(bindingComponent, view);
    }
}

/*
 * Fills one review card from a ReviewCellModel: the review text, the like count and liked state,
 * and the linked catalog's name and cover. setCellModel stores the model and schedules a rebind.
 * executeBindings then reads the model's data and writes it into the views in one pass. The
 * catalog, like and share views are only exposed here, so any click handling is attached by
 * whoever holds the binding. inflate and bind both go through the layout-tag check before building
 * the binding.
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
 * Binds experience_exchange_cell: a review card: its text, its catalog, the like and share buttons.
 */
public class ExperienceExchangeCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.review_content, 1);
        sViewsWithIds.put(R.id.review_catalog, 2);
        sViewsWithIds.put(R.id.review_catalog_cover, 3);
        sViewsWithIds.put(R.id.review_catalog_name, 4);
        sViewsWithIds.put(R.id.review_like, 5);
        sViewsWithIds.put(R.id.review_share, 6);
    }
    // views
    public final android.widget.TextView reviewContent;
    public final android.widget.LinearLayout reviewCatalog;
    public final com.facebook.drawee.view.SimpleDraweeView reviewCatalogCover;
    public final android.widget.TextView reviewCatalogName;
    public final android.widget.TextView reviewLike;
    public final android.widget.TextView reviewShare;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.home.ReviewCellModel mCellModel;
    /**
     * Bit 0x1 stands for both a new cell model and a full invalidation. The all-ones start value
     * is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ExperienceExchangeCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six id-mapped views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.reviewContent = (android.widget.TextView) bindings[1];
        this.reviewCatalog = (android.widget.LinearLayout) bindings[2];
        this.reviewCatalogCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.reviewCatalogName = (android.widget.TextView) bindings[4];
        this.reviewLike = (android.widget.TextView) bindings[5];
        this.reviewShare = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same view fails the tag check.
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
        // Returns false for every id, so the model can only be set through setCellModel.
        return false;
    }

    public void setCellModel(me.bolo.android.client.model.home.ReviewCellModel CellModel) {
        this.mCellModel = CellModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.home.ReviewCellModel getCellModel() {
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
        // The field is read once into a local, so every line of this pass uses the same model.
        me.bolo.android.client.model.home.ReviewCellModel cellModel = mCellModel;
        // With no model or no data, nothing is written, and the views keep whatever an earlier
        // pass or the layout put there.
        if (cellModel != null && cellModel.getData() != null) {
            me.bolo.android.client.model.home.Review review = cellModel.getData();
            reviewContent.setText(review.content);
            // The count is turned into decimal text, so a like value of 12 shows "12". The
            // selected state then mirrors liked, so the view itself tells a liked review from one
            // that isn't.
            reviewLike.setText(String.valueOf(review.like));
            reviewLike.setSelected(review.liked);
            // A review without a catalog blanks the name and clears the cover, so a reused binding
            // doesn't keep the previous review's catalog.
            if (review.catalog != null) {
                reviewCatalogName.setText(review.catalog.name);
                // The cover is handed to ImageBindingAdapter.loadThumbnail together with the
                // SimpleDraweeView.
                me.bolo.android.image.ImageBindingAdapter.loadThumbnail(reviewCatalogCover, review.catalog.getCover());
            } else {
                reviewCatalogName.setText(null);
                reviewCatalogCover.setImageURI((android.net.Uri) null);
            }
        }
    }

    public static ExperienceExchangeCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent, attaching only if attachToRoot is true, and builds the
        // binding through DataBindingUtil with the default component.
        return DataBindingUtil.<ExperienceExchangeCellBinding>inflate(inflater, R.layout.experience_exchange_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExperienceExchangeCellBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.experience_exchange_cell, null, false));
    }

    public static ExperienceExchangeCellBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExperienceExchangeCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, stops binding with a RuntimeException.
        if (!"layout/experience_exchange_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExperienceExchangeCellBinding(bindingComponent, view);
    }
}

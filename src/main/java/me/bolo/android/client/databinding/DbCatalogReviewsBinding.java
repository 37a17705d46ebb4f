/*
 * Binds a catalog's review summary layout to a CatalogDetailsViewModel. It shows either a
 * no-reviews message or the review container with the total count, image-review count and
 * good-review percentage, and sends clicks on the reviews area to the model's event handler.
 * setViewModel and change notifications from the model set dirty bit 0x1, invalidateAll sets bit
 * 0x2, and each of them requests a rebind. executeBindings later takes and clears those bits under
 * the object's lock and pushes the model's values onto the views. The review-enable preference is
 * read only when bit 0x2 is set, so it is re-applied on invalidateAll and not on model changes.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.CatalogEventHandler;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.comment.Review;

public class DbCatalogReviewsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the two views that are found by layout id rather than by binding tag; 10 and 11 are
     * their slots in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.catalog_reviews_label, 10);
        sViewsWithIds.put(R.id.reviews_content, 11);
    }
    public final ImageView arrowIndicate;
    public final TextView catalogReviewsLabel;
    private final RelativeLayout reviewsClickArea;
    public final LinearLayout reviewsContent;
    private final LinearLayout reviewsContainer;
    private final LinearLayout reviewEnableLayout;
    private final TextView totalCountText;
    private final TextView imageCountText;
    private final TextView goodPercentText;
    private final TextView imageCountLabel;
    private final TextView goodPercentLabel;
    private final TextView noReviewsText;
    /**
     * Model from the last setViewModel call; it may be null, and executeBindings then falls back
     * to false flags and zero counts.
     */
    private CatalogDetailsViewModel mViewModel;
    /**
     * Listener reused across rebinds, with its target handler swapped each time; it stays null
     * while the handler has been null, because setValue then returns null.
     */
    private OnClickReviewsEventHandlerViewModelImpl mReviewsClickListener;

    /**
     * Bit 0x1 marks a model change and bit 0x2 a full invalidation; the all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DbCatalogReviewsBinding(View root) {
        super(root, 1);
        // Walks the root's hierarchy into a 12-slot array: tagged views land at their tag index,
        // and the views listed in sViewsWithIds land at 10 and 11.
        final Object[] bindings = mapBindings(root, 12, sIncludes, sViewsWithIds);
        this.arrowIndicate = (ImageView) bindings[9];
        // Each tagged view has its binding tag cleared once it is mapped; the two id-mapped views
        // are left untouched.
        this.arrowIndicate.setTag(null);
        this.catalogReviewsLabel = (TextView) bindings[10];
        this.reviewEnableLayout = (LinearLayout) bindings[0];
        this.reviewEnableLayout.setTag(null);
        this.reviewsClickArea = (RelativeLayout) bindings[1];
        this.reviewsClickArea.setTag(null);
        this.noReviewsText = (TextView) bindings[2];
        this.noReviewsText.setTag(null);
        this.reviewsContainer = (LinearLayout) bindings[3];
        this.reviewsContainer.setTag(null);
        this.goodPercentLabel = (TextView) bindings[4];
        this.goodPercentLabel.setTag(null);
        this.goodPercentText = (TextView) bindings[5];
        this.goodPercentText.setTag(null);
        this.totalCountText = (TextView) bindings[6];
        this.totalCountText.setTag(null);
        this.imageCountLabel = (TextView) bindings[7];
        this.imageCountLabel.setTag(null);
        this.imageCountText = (TextView) bindings[8];
        this.imageCountText.setTag(null);
        this.reviewsContent = (LinearLayout) bindings[11];
        // Tags the root with this binding so it can be found from the view, and then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a pending 0x1 bit is absorbed, because 0x2 alone
                // already passes every 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning executeBindings has not yet consumed the last
            // change.
            return mDirtyFlags != 0;
        }
    }
    public static class OnClickReviewsEventHandlerViewModelImpl implements android.view.View.OnClickListener{
        private CatalogEventHandler value;
        public OnClickReviewsEventHandlerViewModelImpl setValue(CatalogEventHandler value) {
            this.value = value;
            // Returns null instead of the listener when the handler is null, so the caller
            // installs a null listener and a click never reaches onClick with a null handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickReviews(arg0);
        }
    }

    private void log(String msg, long i){
            Log.d("BINDER", msg + ":" + Long.toHexString(i));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 59 is the only id accepted; any other id returns false, so the caller
            // knows the value was not taken.
            case 59 :
                setViewModel((CatalogDetailsViewModel) variable);
                return true;
            default:
                variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Registers the model in local slot 0, so its property-change notifications come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only schedules executeBindings, so several setter calls in a row are applied in one
        // pass.
        super.requestRebind();
    }
    public CatalogDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CatalogDetailsViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the all-properties notification; any other field id returns false and
            // causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so a change that arrives while the
            // views are being updated sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imageCountTextVisibility = 0;
        java.lang.String goodPercentTextString = null;
        int goodPercentTextVisibility = 0;
        CatalogDetailsViewModel viewModel = mViewModel;
        java.lang.String imageCountTextString = null;
        int noReviewsTextVisibility = 0;
        int viewModelCatalogReviewHasImageCount = 0;
        int reviewsContainerVisibility = 0;
        boolean viewModelHasReviews = false;
        int viewModelCatalogReviewGoodPercent = 0;
        java.lang.String totalCountTextString = null;
        boolean viewModelHasImageReviews = false;
        boolean viewModelShowGoodPercent = false;
        Catalog viewModelCatalog = null;
        CatalogEventHandler viewModelEventHandler = null;
        int viewModelCatalogReviewTotalCount = 0;
        Review viewModelCatalogReview = null;

        // With a null model every flag stays false and every count stays 0: the no-reviews text
        // shows, the container and arrow are hidden, and the count strings are formatted from 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasReviews
                    viewModelHasReviews = viewModel.hasReviews();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasReviews) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read !viewModel.hasReviews
                boolean viewModelHasNoReviews = !viewModelHasReviews;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasNoReviews) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read !viewModel.hasReviews ? View.VISIBLE : View.GONE
                noReviewsTextVisibility = ((viewModelHasNoReviews) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasReviews ? View.VISIBLE : View.GONE
                reviewsContainerVisibility = ((viewModelHasReviews) ? (View.VISIBLE) : (View.GONE));

                if (viewModel != null) {
                    // read viewModel.hasImageReviews
                    viewModelHasImageReviews = viewModel.hasImageReviews();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasImageReviews) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read viewModel.hasImageReviews ? View.VISIBLE : View.GONE
                imageCountTextVisibility = ((viewModelHasImageReviews) ? (View.VISIBLE) : (View.GONE));

                if (viewModel != null) {
                    // read viewModel.showGoodPercent
                    viewModelShowGoodPercent = viewModel.showGoodPercent();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowGoodPercent) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.showGoodPercent ? View.VISIBLE : View.GONE
                goodPercentTextVisibility = ((viewModelShowGoodPercent) ? (View.VISIBLE) : (View.GONE));

                if (viewModel != null) {
                    // read viewModel.catalog
                    viewModelCatalog = viewModel.getCatalog();
                }

                if (viewModelCatalog != null) {
                    // read viewModel.catalog.review
                    viewModelCatalogReview = viewModelCatalog.review;
                }

                if (viewModelCatalogReview != null) {
                    // read viewModel.catalog.review.hasImageCount
                    viewModelCatalogReviewHasImageCount = viewModelCatalogReview.hasImageCount;
                }
                // read @string/single_format
                imageCountTextString = getRoot().getResources().getString(R.string.single_format, java.lang.Integer.valueOf(viewModelCatalogReviewHasImageCount));

                if (viewModelCatalogReview != null) {
                    // read viewModel.catalog.review.goodPercent
                    viewModelCatalogReviewGoodPercent = viewModelCatalogReview.goodPercent;
                }
                // read @string/percentage_format
                goodPercentTextString = getRoot().getResources().getString(R.string.percentage_format, java.lang.Integer.valueOf(viewModelCatalogReviewGoodPercent));

                if (viewModelCatalogReview != null) {
                    // read viewModel.catalog.review.totalCount
                    viewModelCatalogReviewTotalCount = viewModelCatalogReview.totalCount;
                }
                // read @string/single_format
                totalCountTextString = getRoot().getResources().getString(R.string.single_format, java.lang.Integer.valueOf(viewModelCatalogReviewTotalCount));

                if (viewModel != null) {
                    // read viewModel.eventHandler
                    viewModelEventHandler = viewModel.getEventHandler();
                }
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.arrowIndicate.setVisibility(reviewsContainerVisibility);
            this.reviewsContainer.setVisibility(reviewsContainerVisibility);
        }
        if((dirtyFlags & 0x2L) != 0) {
            // The view model is not consulted here: the whole block is shown or hidden from the
            // stored reviewEnable preference, and only a full invalidation re-reads it.
            this.reviewEnableLayout.setVisibility(BolomePreferences.reviewEnable.get().booleanValue() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if((dirtyFlags & 0x3L) != 0) {
            OnClickReviewsEventHandlerViewModelImpl reviewsClickListener;
            // If the first handler was null, setValue returned null and the field stayed null, so
            // a new listener is created again on the next pass.
            if(mReviewsClickListener == null) {
                reviewsClickListener = new OnClickReviewsEventHandlerViewModelImpl().setValue(viewModelEventHandler);
                mReviewsClickListener = reviewsClickListener;
            }
            else {
                reviewsClickListener = mReviewsClickListener.setValue(viewModelEventHandler);
            }
            this.reviewsClickArea.setOnClickListener(reviewsClickListener);
            this.noReviewsText.setVisibility(noReviewsTextVisibility);
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Label and value share one visibility so the percentage never shows without its
            // label, and the image count below follows the same pattern.
            this.goodPercentLabel.setVisibility(goodPercentTextVisibility);
            this.goodPercentText.setVisibility(goodPercentTextVisibility);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.goodPercentText.setText(goodPercentTextString);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.totalCountText.setText(totalCountTextString);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.imageCountLabel.setVisibility(imageCountTextVisibility);
            this.imageCountText.setVisibility(imageCountTextVisibility);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.imageCountText.setText(imageCountTextString);
        }
    }
    public static DbCatalogReviewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<DbCatalogReviewsBinding>inflate(inflater, R.layout.db_catalog_reviews, root, attachToRoot);
    }
    public static DbCatalogReviewsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.db_catalog_reviews, null, false));
    }
    public static DbCatalogReviewsBinding bind(View view) {
        // The root must carry this layout's root tag; a view inflated from any other layout is
        // rejected with a RuntimeException.
        if (!"layout/db_catalog_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbCatalogReviewsBinding(view);
    }
}

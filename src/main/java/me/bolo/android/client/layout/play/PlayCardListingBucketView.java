package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

/**
 * Shows a catalog's pictures in a grid of rows and columns. inflateGrid must build the grid before
 * any bind call, and mContent must hold the rows.
 */
public class PlayCardListingBucketView extends IdentifiableLinearLayout {
    /**
     * sourceName is passed to navigation as the click source. A null source sends an empty string.
     */
    public enum Source {
        HOME("首页商品列表中商品"),
        SEARCH("搜索和分类中的商品"),
        BRAND("品牌"),
        SUBJECCT("专题"),
        CATEGORY("分类");
        Source(String source) {
            sourceName = source;
        }

        String sourceName;
    };

    protected LinearLayout mContent;

    protected PlayCardClusterViewHeader mHeader;
    private int mColumnCount;
    private int mRowCount;
    private String mBrandId;
    private String mSearchkeyWord;
    private String mCategoryId;
    private Source mSource = null;
    private final FrescoImageDelegate mImageDelegate;
    public PlayCardListingBucketView(Context context) {
        this(context, null);
    }

    public PlayCardListingBucketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    /**
     * Needs mRowCount rows of mColumnCount CatalogCardThumbnail cards. For 5 pictures in a 2x3
     * grid, row 0 shows 3 cards, row 1 shows 2, and the last card turns invisible.
     */
    private void bindCatalogEntries(final Catalog catalog,
                                    final NavigationManager navigationManager) {
        // For each of the columns, set the data if it's available. Otherwise,
        // make sure the column is hidden. This is dependent upon the number
        // of rows for each of those columns.
        int numChildren = catalog.pictureUrls.size();

        for (int rowIdx = 0; rowIdx < mRowCount; rowIdx++) {
            ViewGroup rowOfDocuments = (ViewGroup) mContent.getChildAt(rowIdx);
            if (rowIdx >= getDisplayedRowsForBucket(numChildren)) {
                // No documents for this row, just hide the whole row.
                rowOfDocuments.setVisibility(View.GONE);
                continue;
            }

            // Make the row visible so its columns for the responseData can be
            // correctly shown.
            rowOfDocuments.setVisibility(View.VISIBLE);
            int columnsToBind = getDisplayedColumnsForBucket(numChildren, rowIdx);

            for (int colIdx = 0; colIdx < mColumnCount; colIdx++) {
                View cardView = rowOfDocuments.getChildAt(colIdx);
                if (colIdx < columnsToBind) {

                    // Row-major index: with 3 columns, row 1 column 0 maps to picture 3.
                    final int docIdx = (mColumnCount * rowIdx) + colIdx;
                    String url = catalog.pictureUrls.get(docIdx);
                    final CatalogCardThumbnail catalogThumbnail = (CatalogCardThumbnail) cardView;
                    // When the catalog has a video, the picture at index 2 is replaced by the
                    // video poster and the play icon is shown.
                    if (docIdx == 2 && catalog.video != null) {
                        url = catalog.video.poster;
                        catalogThumbnail.getVideoPlayView().setVisibility(VISIBLE);
                    } else {
                        // Cards are rebound in place, so the icon is hidden explicitly or it would
                        // persist from an earlier catalog.
                        catalogThumbnail.getVideoPlayView().setVisibility(GONE);
                    }
                    final SimpleDraweeView imageView = catalogThumbnail.getImageView();
                    mImageDelegate.loadThumbnail(imageView, url, "middleWebp");

                    // The listener is replaced on every bind and captures this catalog and docIdx,
                    // which navigation receives as the position.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            String source;
                            if (mSource == null) {
                                source = "";
                            } else {
                                source = mSource.sourceName;
                            }
                            if (Source.HOME == mSource) {
                                UmengStatisticsUtil.onHomeCatalogItemClick();
                                DataAnalyticsUtil.onHomeFeatureListCatalogClick(catalog.id);
                            } else if (Source.BRAND == mSource) {
                                if (!TextUtils.isEmpty(mBrandId)) {
                                    DataAnalyticsUtil.onBrandCatalogClick(mBrandId, catalog.id);
                                }
                                UmengStatisticsUtil.onBrandCatalogListClick();
                            } else if (Source.SEARCH == mSource) {
                                if (!TextUtils.isEmpty(mCategoryId)) {
                                    DataAnalyticsUtil.onSearchResultCatalogClick(mCategoryId, catalog.id);
                                }
                                UmengStatisticsUtil.onSearchCatalogListClick();
                            } else if (Source.CATEGORY == mSource) {
                                if (!TextUtils.isEmpty(mCategoryId)) {
                                    DataAnalyticsUtil.onCategoryCatalogClick(mCategoryId, catalog.id);
                                }
                                UmengStatisticsUtil.onSearchCatalogListClick();
                            }
                            navigationManager.goToCatalogDetails(docIdx, catalog.id, 1, source);
                        }
                    });

                    // Forces the layout to be visible. Documents are generally
                    // hidden when
                    // they're created.
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the empty slot's space, so the remaining cards
                    // stay in their columns.
                    cardView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void bindBucketHeader(int id, String headerText) {
        // A header is shown only for a positive id; otherwise it is hidden.
        if (id > 0) {
            mHeader.setContent(headerText, "");
        } else {
            hideBucketHeader();
        }
    }

    public void hideBucketHeader() {
        mHeader.setVisibility(View.GONE);
    }

    /**
     * Given a number of responseData, return the number of columns that
     * should be displayed for the given row index. This will be based on the
     * number of columns in the bucket and the number of rows.
     *
     * @param numChildren, the total number of responseData in this item (all rows).
     * @param index,       row index
     * @return number of columns displayed in the given row
     */
    private int getDisplayedColumnsForBucket(int numChildren, int index) {
        // Rows beyond the displayed count get no columns.
        if (index >= getDisplayedRowsForBucket(numChildren)) {
            return 0;
        }

        // For 5 pictures and 3 columns, row 0 gets min(5,3)=3 and row 1 gets min(2,3)=2.
        return Math.min(numChildren - (mColumnCount * index), mColumnCount);
    }

    /**
     * Given a number of responseData, return the number of rows that should be
     * displayed for the given bucket.
     *
     * @param numberOfChildren, the total number of responseData in this item (all rows).
     * @return number of rows displayed in this item
     */
    private int getDisplayedRowsForBucket(int numberOfChildren) {
        // The division is done in double so ceil rounds up. For 7 pictures, 3 columns and 2 rows,
        // ceil gives 3, capped to 2, so the seventh picture is not shown.
        return Math.min((int) Math.ceil(((double) numberOfChildren) / mColumnCount), mRowCount);
    }

    public void bindCatalogPic(Catalog catalog, NavigationManager navigationManager) {
        // Picture binds always hide the header.
        hideBucketHeader();
        bindCatalogEntries(catalog, navigationManager);
    }

    /**
     * The pictures of a subject's catalog, bound as a catalog's.
     */
    public void bindCatalogPic(String subjectId, me.bolo.android.client.model.home.SubjectDetailCatalog catalog,
                               com.bumptech.glide.DrawableRequestBuilder<String> requester, NavigationManager navigationManager) {
        Catalog pictures = new Catalog();
        pictures.id = catalog.id;
        pictures.pictureUrls = catalog.picture_urls;
        bindCatalogPic(pictures, navigationManager);
    }

    /**
     * A catalog's pictures, bound as bindCatalogPic(catalog, navigationManager) does.
     */
    public void bindCatalogPic(Catalog catalog, com.bumptech.glide.DrawableRequestBuilder<String> requester,
                               NavigationManager navigationManager) {
        bindCatalogPic(catalog, navigationManager);
    }

    /**
     * One brand a card (BrandItem) of the grid inflateGrid built, row by row; a tap opens the brand.
     */
    public void bindBrand(java.util.List<me.bolo.android.client.category.model.Brand> brands,
                          NavigationManager navigationManager) {
        for (int i = 0; i < brands.size() && i < mRowCount * mColumnCount; i++) {
            ((me.bolo.android.client.category.ui.BrandItem) showCard(i)).bindData(brands.get(i), navigationManager);
        }
    }

    /**
     * One sub-category a card (CategorySubItem) of the grid inflateGrid built; a tap opens its list.
     */
    public void bindSubCategory(java.util.List<me.bolo.android.client.category.model.Category> categories,
                                NavigationManager navigationManager) {
        for (int i = 0; i < categories.size() && i < mRowCount * mColumnCount; i++) {
            ((me.bolo.android.client.category.ui.CategorySubItem) showCard(i)).bindData(categories.get(i), navigationManager);
        }
    }

    /** Shows the card at index (row-major) and its row. */
    private View showCard(int index) {
        ViewGroup row = (ViewGroup) mContent.getChildAt(index / mColumnCount);
        if (row.getVisibility() != View.VISIBLE) {
            // The empty places of a last, shorter row keep their room.
            row.setVisibility(View.VISIBLE);
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        View card = row.getChildAt(index % mColumnCount);
        card.setVisibility(View.VISIBLE);
        return card;
    }

    public void setBrandId(String brandId) {
        this.mBrandId = brandId;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.mSearchkeyWord = searchKeyWord;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setFromSource(Source source) {
        this.mSource = source;
    }

    /**
     * This always rebuilds the grid. Every row and card starts GONE until a bind makes it visible.
     */
    public void inflateGrid(int rowCount, int columnCount, int resourceId) {
        mRowCount = rowCount;
        mColumnCount = columnCount;
        mContent.removeAllViews();

        LayoutInflater reuseinflater = LayoutInflater.from(getContext());

        for (int i = 0; i < mRowCount; ++i) {
            ViewGroup listingCardsRow =
                    (ViewGroup) reuseinflater.inflate(R.layout.bucket_row, null, false);

            for (int j = 0; j < mColumnCount; ++j) {
                // Inflate a card-layout and set it to visibility gone so
                // that it is not displayed.
                View listingCard = reuseinflater.inflate(resourceId,
                        listingCardsRow, false);
                listingCard.setVisibility(View.GONE);

                listingCardsRow.addView(listingCard);
            }

            // Set the row to visibility gone so it does not show.
            listingCardsRow.setVisibility(View.GONE);

            mContent.addView(listingCardsRow);
        }
    }

    public void inflateGrid(int rowCount, int columnCount, int resourceId, boolean reuse) {
        // When reuse is true and rows already exist, nothing is rebuilt, and the earlier row and
        // column counts stay in force.
        if (mContent.getChildCount() <= 0 || !reuse) {
            mRowCount = rowCount;
            mColumnCount = columnCount;
            mContent.removeAllViews();

            LayoutInflater reuseinflater = LayoutInflater.from(getContext());

            for (int i = 0; i < mRowCount; ++i) {
                ViewGroup listingCardsRow =
                        (ViewGroup) reuseinflater.inflate(R.layout.bucket_row, null, false);

                for (int j = 0; j < mColumnCount; ++j) {
                    // Inflate a card-layout and set it to visibility gone so
                    // that it is not displayed.
                    View listingCard = reuseinflater.inflate(resourceId,
                            listingCardsRow, false);
                    listingCard.setVisibility(View.GONE);

                    listingCardsRow.addView(listingCard);
                }

                // Set the row to visibility gone so it does not show.
                listingCardsRow.setVisibility(View.GONE);

                mContent.addView(listingCardsRow);
            }
        }

    }

    public void bindLoading() {
        hideBucketHeader();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout; later calls use them without a null check.
        mContent = (LinearLayout) findViewById(R.id.bucket_content);
        mHeader = (PlayCardClusterViewHeader) findViewById(R.id.cluster_header);
    }
}

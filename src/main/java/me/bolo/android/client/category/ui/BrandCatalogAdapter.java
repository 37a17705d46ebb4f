/*
 * Drives the brand detail RecyclerView. Its rows are a cover header, one row for each catalog in
 * the bucketed list, and a final footer whose kind depends on the footer mode; an empty list shows
 * a single no-results row instead. getRecycleListViewType maps each position to a row kind, and
 * both onCreateViewHolder and onBindViewHolder follow that mapping. Catalog rows use the annotated
 * view type 0. Their holders are created through the superclass, and their data is bound in
 * bindViewHolder, which subtracts the header row to find the catalog. Clicking a catalog row logs
 * analytics and opens that catalog's details.
 */
package me.bolo.android.client.category.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.annotation.ViewField;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.base.view.RecyclerListAdapter;
import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.BrandCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class BrandCatalogAdapter extends ClusterListAdapter implements BrandCatalogAdapterBinder {

    /**
     * Declares view type 0. Its layout and field ids match
     * BrandCatalogAdapterHolders.BrandCatalogViewHolder and the inflation done in
     * BrandCatalogAdapterAdapterDelegator.
     */
    @ViewType(layout = R.layout.brand_catalog_show_single, views = {
            @ViewField(name = "mBucketView", type = PlayCardListingBucketView.class, id = R.id.play_listing_bucket),
            @ViewField(name = "mDescription", type = TextView.class, id = R.id.li_catalog_description),
            @ViewField(name = "mPrice", type = TextView.class, id = R.id.li_catalog_price),
            @ViewField(name = "mRawPrice", type = TextView.class, id = R.id.li_catalog_raw_price),
            @ViewField(name = "mNationFlag", type = ImageView.class, id = R.id.national_flag),
            @ViewField(name = "mCatalogDetailType", type = ImageView.class, id = R.id.catalog_detail_type_image)
    })
    public final int brandCatalog = 0;

    /**
     * One Glide request builder, set to cache transformed results on disk and to cross-fade, is
     * shared by every catalog row's picture grid.
     */
    private DrawableRequestBuilder<String> mBlurRequest;
    private Context mContext;
    private String mBrandId;
    /**
     * The private types 10 and 11 stay clear of the item type 0 and the footer types 4, 5 and 6,
     * so every row kind has its own number.
     */
    private static final int EMPTY_VIEW = 10;
    private static final int HEADER_COVER = 11;

    public static final int VIEW_TYPE_NONE = 6;
    public static final int VIEW_TYPE_LOADING = 4;
    public static final int VIEW_TYPE_ERROR = 5;
    /**
     * Must equal the annotated brandCatalog type, because onCreateViewHolder hands case 0 to the
     * superclass for the annotated holder.
     */
    private static final int BRAND_CATALOG_ITEM = 0;

    public BrandCatalogAdapter(Context context, NavigationManager navManager, BucketedList<BrandBucket, Catalog> mList, String brandId) {
        super(context, navManager, mList);

        this.mContext = context;
        mBlurRequest = Glide.with(context)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade();
        mBrandId = brandId;
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleListViewType(position);
    }

    /**
     * An empty list yields EMPTY_VIEW at every position, and getBaseCount then reports exactly one
     * row. Otherwise, with 3 catalogs the count is 5: position 0 is the header, positions 1 to 3
     * are items, and position 4 is the footer chosen by the footer mode. Any unlisted footer mode
     * on the last row throws.
     */
    private int getRecycleListViewType(int position) {
        int viewType;
        if (mBucketedList.getCount() == 0) {
            viewType = EMPTY_VIEW;
        } else if (position == 0) {
            viewType = HEADER_COVER;
        } else {
            int loadCount = getBaseCount();
            RecyclerListAdapter.FooterMode footerMode = getFooterMode();
            if (position == loadCount - 1) {
                switch (footerMode) {
                    case LOADING:
                        viewType = VIEW_TYPE_LOADING;
                        break;
                    case NONE:
                        viewType = VIEW_TYPE_NONE;
                        break;
                    case ERROR:
                        viewType = VIEW_TYPE_ERROR;
                        break;
                    default:
                        throw new IllegalStateException("No footer or item at row " + position);
                }
            } else {
                viewType = BRAND_CATALOG_ITEM;
            }
        }
        return viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each footer and the header get a plain anonymous holder, since they bind no data apart
        // from the header's cover image.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            case VIEW_TYPE_LOADING:
                View loadingFooter = inflater.inflate(R.layout.loading_footer, parent, false);
                holder = new RecyclerView.ViewHolder(loadingFooter) { };
                break;
            case VIEW_TYPE_ERROR:
                View errorFooter = inflater.inflate(R.layout.error_footer, parent, false);
                holder = new RecyclerView.ViewHolder(errorFooter) { };
                break;
            case VIEW_TYPE_NONE:
                View view = inflater.inflate(R.layout.guide_bottom, parent, false);
                ((ImageView)view.findViewById(R.id.guide_display)).setImageResource(R.drawable.pic_havenomore);
                holder = new RecyclerView.ViewHolder(view) { };
                break;
            case EMPTY_VIEW:
                View emptyView = inflater.inflate(R.layout.no_results_view, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
            case HEADER_COVER:
                View coverView = inflater.inflate(R.layout.brand_cover_layout, parent, false);
                holder = new CoverViewHolder(coverView) { };
                break;
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder"+viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row kind is worked out again from the position rather than taken from the holder, so
        // it matches the kind getItemViewType reported for that position. Footer rows fall to the
        // default branch and are not bound.
        int viewType = getRecycleListViewType(position);
        switch (viewType) {
            case BRAND_CATALOG_ITEM:
                super.onBindViewHolder(holder, position);
                break;
            case EMPTY_VIEW:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.VISIBLE);
                emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
                // The 160dp top padding is converted to pixels for the current screen density
                // before it is applied.
                emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                emptyViewHolder.noResultsText.setText(R.string.no_results_for_brand);

                break;
            case HEADER_COVER:
                CoverViewHolder tempHolder = (CoverViewHolder) holder;
                // The cast requires the adapter's list to be a BrandCatalogList whenever it has
                // items, because the header reads its brand cover from it.
                Brand brand = ((BrandCatalogList)mBucketedList).getBrand();
                Glide.with(mContext)
                        .fromString()
                        .asBitmap()
                        .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, brand.cover, FifeImageSize.NOWM))
                        .placeholder(R.drawable.pic_default_l)
                        .into(tempHolder.cover);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * Adds one row for the header only when there are items, and always adds one more row for
     * either the footer or the empty view.
     */
    private int getBaseCount() {
        int out = mBucketedList.getCount();
        if (out > 0) {
            out++;
        }
        out++;
        return out;
    }

    @Override
    public void bindViewHolder(BrandCatalogAdapterHolders.BrandCatalogViewHolder vh, int position) {
        // position - 1, its the fixed header view.
        final Catalog catalog = (Catalog) mBucketedList.getItem(position - 1);
        // The picture grid appears only when the catalog has at least one picture URL; otherwise
        // it is hidden with GONE so the row collapses around the text.
        if (catalog.pictureUrls != null && catalog.pictureUrls.size() > 0) {
            vh.mBucketView.inflateGrid(1, 3, R.layout.catalog_medium_thumbnail);
            vh.mBucketView.bindCatalogPic(catalog, mBlurRequest, mNavigationManager);
            vh.mBucketView.setFromSource(PlayCardListingBucketView.Source.BRAND);
            vh.mBucketView.setBrandId(mBrandId);
            vh.mBucketView.setVisibility(View.VISIBLE);
        } else {
            vh.mBucketView.setVisibility(View.GONE);
        }

        vh.mDescription.setText(catalog.name);
        vh.mPrice.setText(catalog.price);
        // The raw price and the currency symbol are joined as strings, with the symbol after the
        // number.
        vh.mRawPrice.setText(catalog.rawPrice+catalog.currencySymbol);
        Glide.with(mContext).load(catalog.logisticsImg).asBitmap().into(vh.mCatalogDetailType);
        Glide.with(mContext).load(catalog.flagImg).asBitmap().into(vh.mNationFlag);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticsUtil.onBrandCatalogListClick(v.getContext());
                DataAnalyticsUtil.onBrandCatalogClick(mBrandId, catalog.id);
                // Analytics is recorded before navigating, and the catalog id is captured from
                // this bind, so a recycled row always opens the catalog it currently shows.
                mNavigationManager.goToCatalogDetails(0, catalog.id, 1, "\u54c1\u724c");
            }
        });
    }

    /**
     * Holds the brand cover image, whose height is set once when the holder is created.
     */
    class CoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;

        public CoverViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.brand_cover);
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            // The new height is written into the cover's existing layout params object, so it
            // takes effect when the view is next laid out.
            lp.height = PlayUtils.calculateLiveRoomHeight(view.getContext());
        }
    }
}

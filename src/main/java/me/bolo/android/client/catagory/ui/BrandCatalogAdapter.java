/*
 * Recycler adapter for a brand page. Position 0 shows the brand's cover image, the positions after
 * it show one catalog each from the bucketed list, and the last row may be a loading or error
 * footer depending on getFooterMode. When the list has no items, every position reports the empty
 * view. Catalog rows are created by the superclass and bound back through bindViewHolder, the
 * BrandCatalogAdapterBinder method, which offsets the position by one for the header.
 */
package me.bolo.android.client.catagory.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hannesdorfmann.annotatedadapter.annotation.Field;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.base.view.RecyclerListAdapter;
import me.bolo.android.client.catagory.model.Brand;
import me.bolo.android.client.catagory.model.BrandBucket;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.BrandCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.Catalog;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class BrandCatalogAdapter extends ClusterListAdapter implements BrandCatalogAdapterBinder {

    /**
     * The annotation describes the catalog row layout and the view ids that
     * BrandCatalogAdapterHolders.BrandCatalogViewHolder looks up. Its value 0 matches
     * BRAND_CATALOG_ITEM and the only type BrandCatalogAdapterAdapterDelegator creates.
     */
    @ViewType(layout = R.layout.catalog_show_single, fields = {
            @Field(id = R.id.play_listing_bucket, name = "mBucketView", type = PlayCardListingBucketView.class),
            @Field(id = R.id.li_catalog_description, name = "mDescription", type = TextView.class),
            @Field(id = R.id.li_catalog_price, name = "mPrice", type = TextView.class),
            @Field(id = R.id.li_catalog_raw_price, name = "mRawPrice", type = TextView.class)
    })
    public final int brandCatalog = 0;

    private static final int BRAND_CATALOG_ITEM = 0;
    /**
     * The ids 10, 11, 4 and 5 must differ from each other and from 0, because onCreateViewHolder
     * and onBindViewHolder switch on them.
     */
    private static final int EMPTY_VIEW = 10;
    private static final int HEADER_COVER = 11;

    public static final int VIEW_TYPE_LOADING = 4;
    public static final int VIEW_TYPE_ERROR = 5;

    private Context mContext;
    private DrawableRequestBuilder<String> mBlurRequest;

    public BrandCatalogAdapter(Context activity, NavigationManager navigationManager,
                               BucketedList<BrandBucket, Catalog> bucketedEntries) {
        super(activity, navigationManager, bucketedEntries);
        mContext = activity;
        // One shared request builder, with disk caching of results and a cross-fade, is handed to
        // every bound catalog row.
        mBlurRequest = Glide.with(activity)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade();
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleListViewType(position);
    }

    private int getRecycleListViewType(int position) {
        // Empty view
        if (mBucketedList.getCount() == 0) {
            return EMPTY_VIEW;
        }

        // Header View
        if (position == 0) {
            return HEADER_COVER;
        }

        final int totalItemCount = getBaseCount();
        final FooterMode mode = getFooterMode();
        final int viewType;

        // For example, 3 catalogs with a loading footer give a count of 5; position 4 is the
        // footer and positions 1 to 3 are catalogs.
        if (position == totalItemCount - 1 && mode != FooterMode.NONE) {
            switch (mode) {
                case LOADING:
                    viewType = VIEW_TYPE_LOADING;
                    break;
                case ERROR:
                    viewType = VIEW_TYPE_ERROR;
                    break;
                default:
                    // NONE cannot reach this switch because of the check above; any mode other
                    // than LOADING or ERROR throws.
                    throw new IllegalStateException("No footer or item at row " + position);
            }
        } else {
            viewType = BRAND_CATALOG_ITEM;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case EMPTY_VIEW:
                vh = new EmptyViewHolder(inflater.inflate(R.layout.no_results_view, parent, false));
                break;
            case BRAND_CATALOG_ITEM:
                // Catalog rows are built through the superclass, not here.
                vh = super.onCreateViewHolder(parent, viewType);
                break;
            case HEADER_COVER:
                vh = new CoverViewHolder(inflater.inflate(R.layout.brand_cover_layout, parent, false));
                break;
            case VIEW_TYPE_LOADING:
                // Footers are plain anonymous holders, and onBindViewHolder leaves them untouched.
                vh = new RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_footer, parent, false)) {};
                break;
            case VIEW_TYPE_ERROR:
                vh = new RecyclerView.ViewHolder(inflater.inflate(R.layout.error_footer, parent, false)) {};
                break;
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getRecycleListViewType(position);
        switch (type) {
            case EMPTY_VIEW:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.VISIBLE);
                emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
                // A top padding of 160dp pushes the no-results picture down the screen.
                emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);

                emptyViewHolder.noResultsText.setText(R.string.no_results_for_brand);
                break;
            case BRAND_CATALOG_ITEM:
                super.onBindViewHolder(holder, position);
                break;
            case HEADER_COVER:
                final CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
                // This cast requires the bucketed list given to the constructor to be a
                // BrandCatalogList.
                final Brand brand = ((BrandCatalogList)mBucketedList).getBrand();
                Glide.with(mContext)
                        .fromString()
                        .asBitmap()
                        .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, brand.cover, FifeImageSize.NOWM))
                        .placeholder(R.drawable.pic_default_l)
                        .into(new BitmapImageViewTarget(coverViewHolder.cover) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                super.onResourceReady(bitmap, anim);
                                final ViewGroup.LayoutParams vp = coverViewHolder.cover.getLayoutParams();
                                final int screenWidth = PlayUtils.getDisplayWidth(mContext);
                                vp.width = screenWidth;
                                // The height keeps the bitmap's aspect ratio at full screen width.
                                // A 1080-wide screen and a 750x500 bitmap give 1080*500/750 = 720.
                                // Multiplying before dividing limits integer truncation.
                                vp.height = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                            }

                        });
                break;
            case VIEW_TYPE_ERROR:
            case VIEW_TYPE_LOADING:
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {

    }

    private int getBaseCount() {
        // Counts the list items plus one header row, then adds one footer row unless the mode is
        // NONE; 3 items with an error footer give 5. With no items and no footer the count is 1, a
        // single row that getRecycleListViewType reports as the empty view.
        int baseCount = mBucketedList.getCount() + 1;
        if (baseCount > 0) {
            final RecyclerListAdapter.FooterMode footerMode = getFooterMode();
            if (footerMode != RecyclerListAdapter.FooterMode.NONE) {
                baseCount += 1;
            }
        } else {
            // EmptyView and HeaderView
            baseCount = 2;
        }

        return baseCount;
    }

    @Override
    public void bindViewHolder(final BrandCatalogAdapterHolders.BrandCatalogViewHolder vh, int position) {
        // Subtracting 1 skips the header row, so adapter position 1 reads list item 0.
        final Catalog catalog = (Catalog) mBucketedList.getItem(position - 1);

        // Rows without pictures hide the bucket view. Otherwise it is inflated, bound with the
        // shared blur request and the navigation manager, and tagged with the BRAND source.
        if (catalog.pictureUrls != null && catalog.pictureUrls.size() > 0){
            vh.mBucketView.inflateGrid(1, 3, R.layout.catalog_medium_thumbnail);
            vh.mBucketView.bindCatalogPic(catalog, mBlurRequest, mNavigationManager);
            vh.mBucketView.setFromSource(PlayCardListingBucketView.Source.BRAND);
            vh.mBucketView.setVisibility(View.VISIBLE);
        } else {
            vh.mBucketView.setVisibility(View.GONE);
        }


        vh.mDescription.setText(catalog.name);
        vh.mPrice.setText(catalog.price);
        vh.mRawPrice.setText(catalog.rawPrice);

        // A new listener is set on each bind, so a click always uses the catalog bound at that
        // time, not one from the row's earlier use.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengStatisticsUtil.onBrandCatalogListClick(view.getContext());
                mNavigationManager.goToCatalogDetails(0, catalog.id, 1, "品牌");
            }
        });
    }


    /**
     * Holder for the header cover image. Its first height comes from
     * PlayUtils.calculateLiveRoomHeight until the loaded bitmap replaces it with a height
     * proportional to screen width.
     */
    class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;

        public CoverViewHolder(View view) {
            super(view);
            cover = (ImageView)view.findViewById(R.id.brand_cover);
            final ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.height = PlayUtils.calculateLiveRoomHeight(view.getContext());
        }
    }
}

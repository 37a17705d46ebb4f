/*
 * Renders the catalogs of one class as a RecyclerView list that ends in a single footer row. The
 * item count is the catalog count plus one, and every row before the last is a catalog card. The
 * last row becomes a loading, error or end-of-list footer, chosen from the footer mode each time
 * it is created and bound. Catalog rows go to the superclass; ClassOrderAdapterAdapterDelegator
 * builds their holder and hands it back to bindViewHolder. The Glide request builder is built once
 * in the constructor and shared by every row's picture gallery.
 */
package me.bolo.android.client.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.annotation.Field;
import com.hannesdorfmann.annotatedadapter.annotation.ViewType;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.RecyclerListAdapter;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.model.home.ClassBlockCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class ClassOrderAdapter extends ClusterListAdapter implements ClassOrderAdapterBinder{

    /**
     * Receives the id of the tapped catalog; rows call it only when a listener was passed to the
     * constructor, and a null listener turns taps into no-ops.
     */
    public interface ItemClickedListener{
        public void onItemClicked(String catalogId);
    }

    /**
     * The annotation gives the catalog row layout and its five views; ClassOrderAdapterHolders has
     * one field per entry, looked up with the same ids.
     */
    @SuppressWarnings("all")
    @ViewType(
            layout=R.layout.catalog_view_single,
            fields={
                    @Field(type= TextView.class, id=R.id.li_catalog_name,name="name"),
                    @Field(type= TextView.class, id=R.id.li_catalog_raw_price,name="rawPrice"),
                    @Field(type= TextView.class, id=R.id.li_catalog_price,name="price"),
                    @Field(type= PlayCardListingBucketView.class, id=R.id.play_listing_bucket,name="bucketView"),
                    @Field(type= TextView.class, id=R.id.currency_symbol,name="currencySymbol")
            }

    )
    public static final int VIEW_TYPE_CATALOG = 3;
    /**
     * Footer types must differ from VIEW_TYPE_CATALOG and from each other, since both
     * getItemViewType and onCreateViewHolder switch on these values.
     */
    public static final int VIEW_TYPE_LOADING = 4;
    public static final int VIEW_TYPE_ERROR = 5;
    public static final int VIEW_TYPE_NONE = 6;

    private ItemClickedListener mClickListener;
    private DrawableRequestBuilder<String> mBlurRequest;
    private String mCategoryId;

    public ClassOrderAdapter(Context context, NavigationManager navigationManager, ClassBlockCatalogList bucketedList,ItemClickedListener clickListener,String categoryId) {
        super(context, navigationManager, bucketedList);
        mClickListener = clickListener;
        // Built once and passed to every bound gallery; DiskCacheStrategy.RESULT caches the
        // transformed image rather than the source, and crossFade fades pictures in as they load.
        mBlurRequest = Glide.with(context)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade();
        mCategoryId = categoryId;
    }


    public BlockCatalogList getData() {
        return (BlockCatalogList)mBucketedList;
    }

    @Override
    public void onDestroyView() {

    }

    /**
     * The extra one is the footer slot, so an empty list still has one row: five catalogs give six
     * rows, positions 0 to 4 for catalogs and 5 for the footer.
     */
    private int getBaseCount() {
        int count = mBucketedList.getCount();
        return count + 1;
    }

    private int getPaginatedRowIndex(int position) {
        int headerCount = 0;
        return position - headerCount;
    }

    private int getRecyclerListItemViewType(int position) {
        // The footer always sits on the last row, so any change to getBaseCount moves it too.
        int lastRow = getBaseCount() - 1;

        RecyclerListAdapter.FooterMode footerMode = getFooterMode();
        if(position == lastRow) {
            switch(footerMode) {
                case LOADING:
                    return VIEW_TYPE_LOADING;
                case ERROR:
                    return VIEW_TYPE_ERROR;
                case NONE:
                    return VIEW_TYPE_NONE;
                default:
                    // Any footer mode other than the three handled ones cannot be drawn, so asking
                    // for the last row's type fails loudly.
                    throw new IllegalStateException("No footer or item at row "+position);
            }
        } else {
            return VIEW_TYPE_CATALOG;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View root;
        switch(viewType) {
            case VIEW_TYPE_CATALOG:
                // Catalog holders come from the superclass, which leads to the delegator inflating
                // catalog_view_single.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            case VIEW_TYPE_LOADING:
                holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_footer, parent,false)) {
                };
                break;
            case VIEW_TYPE_ERROR:
                // The error footer holder exposes errorMsg, which onBindViewHolder fills with the
                // last request error.
                holder = new RecyclerListAdapter.ErrorFooterViewHolder(inflater.inflate(R.layout.error_footer, parent,false)){};
                break;
            case VIEW_TYPE_NONE:
                // The end-of-list image is set here, once per holder, because binding this footer
                // only attaches a click listener.
                root = inflater.inflate(R.layout.guide_bottom, parent,false);
                ImageView image = (ImageView) root.findViewById(R.id.guide_display);
                image.setImageResource(R.drawable.pic_havenomore);
                holder = new RecyclerView.ViewHolder(root) {
                };
                break;
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder"+viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so the casts below hold only while the
        // footer mode matches the one used when the holder was created.
        int viewType = getRecyclerListItemViewType(position);
        switch(viewType) {
            case VIEW_TYPE_CATALOG:
                super.onBindViewHolder(holder, position);
                break;
            case VIEW_TYPE_LOADING:
                break;
            case VIEW_TYPE_ERROR:
                // The cast is sound only because the ERROR case in onCreateViewHolder builds an
                // ErrorFooterViewHolder.
                RecyclerListAdapter.ErrorFooterViewHolder errorViewHolder = (RecyclerListAdapter.ErrorFooterViewHolder)holder;
                errorViewHolder.errorMsg.setText(getLastRequestError());
                break;
            case VIEW_TYPE_NONE:
                // consume clicks on the end-of-list footer without any action
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void bindViewHolder(final ClassOrderAdapterHolders.VIEW_TYPE_CATALOGViewHolder vh, final int position) {
        // With no header rows the position is used unchanged as the list index, so row 0 shows
        // item 0.
        final Catalog catalog = (Catalog) mBucketedList.getItem(getPaginatedRowIndex(position));
        // Recycled holders may have shown another catalog, so the gallery is rebuilt and re-bound
        // on each bind when pictures exist.
        if (catalog.pictureUrls != null && catalog.pictureUrls.size() > 0) {
            vh.bucketView.inflateGrid(1, 3, R.layout.catalog_medium_thumbnail, true);
            vh.bucketView.bindCatalogPic(catalog, mBlurRequest, mNavigationManager);
            vh.bucketView.setFromSource(PlayCardListingBucketView.Source.CATEGORY);
            vh.bucketView.setCategoryId(mCategoryId);
            vh.bucketView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the gallery keeps a recycled row from showing the pictures of the catalog it
            // displayed before.
            vh.bucketView.setVisibility(View.GONE);
        }

        vh.name.setText(catalog.name);
        vh.price.setText(catalog.price);
        vh.rawPrice.setText(catalog.rawPrice);
        vh.currencySymbol.setText(catalog.currencySymbol);

        // A new listener is set on each bind so that a recycled view reports the id of the catalog
        // it shows now, not an earlier one.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null){
                    mClickListener.onItemClicked(catalog.id);
                }
            }
        });

    }
}

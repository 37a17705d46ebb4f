/*
 * Lists catalogs as cover-and-price cells followed by one trailing "more" cell, so the count is
 * always one above the catalog list's size. setCatalogs wraps raw catalogs into cell models, and
 * updateAdapterData swaps the list and redraws everything. Both cell kinds report taps to the
 * event handler together with whatever show setLiveShow last stored, which is null if it was never
 * called.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * The horizontal strip of a live show's catalogs, closed by a "more" cell. A catalog tap and the
 * "more" tap go to the handler with the show set here.
 */
public class CatalogGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_CATALOG = 0;
    private static final int VIEW_TYPE_MORE = 1;

    private final LayoutInflater mLayoutInflater;
    private final LiveShowEventHandler mEventHandler;
    /**
     * Starts empty, so before data arrives the count is 1 (the "more" cell alone); the
     * three-argument constructor replaces it with the given list as is.
     */
    private List<CatalogCellModel> mCatalogs = new ArrayList<>();
    private LiveShow mLiveShow;

    public CatalogGalleryAdapter(Context context, LiveShowEventHandler eventHandler) {
        mLayoutInflater = LayoutInflater.from(context);
        mEventHandler = eventHandler;
    }

    public CatalogGalleryAdapter(Context context, List<CatalogCellModel> catalogs, LiveShowEventHandler eventHandler) {
        this(context, eventHandler);
        mCatalogs = catalogs;
    }

    public void setLiveShow(LiveShow liveShow) {
        mLiveShow = liveShow;
    }

    /**
     * A null input gives an empty list, leaving only the "more" cell.
     */
    public void setCatalogs(List<Catalog> catalogs) {
        List<CatalogCellModel> models = new ArrayList<>();
        if (catalogs != null) {
            for (Catalog catalog : catalogs) {
                models.add(new CatalogCellModel(catalog));
            }
        }
        updateAdapterData(models);
    }

    /**
     * Keeps the given list itself. It must not be null, since getItemCount reads its size.
     */
    public void updateAdapterData(List<CatalogCellModel> catalogs) {
        mCatalogs = catalogs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three catalogs give four items, positions 0 to 2 for the catalogs and 3 for the
        // "more" cell.
        return mCatalogs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the "more" cell.
        return position < mCatalogs.size() ? VIEW_TYPE_CATALOG : VIEW_TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_CATALOG ? R.layout.gallery_catalog_cell : R.layout.gallery_more_cell;
        // A bare anonymous holder; views are found by id at each bind rather than cached.
        return new RecyclerView.ViewHolder(mLayoutInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The "more" cell gets only a click listener, and its position, equal to the catalog
        // count, is passed on as is.
        if (getItemViewType(position) == VIEW_TYPE_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventHandler != null) {
                        mEventHandler.onClickLookMoreCatalog(mLiveShow, position);
                    }
                }
            });
            return;
        }
        final CatalogCellModel cellModel = mCatalogs.get(position);
        ImageBindingAdapter.loadThumbnail((SimpleDraweeView) holder.itemView.findViewById(R.id.catalog_cover), cellModel.getCover());
        ((TextView) holder.itemView.findViewById(R.id.catalog_price)).setText(cellModel.getNormalPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cell whose model has no data ignores taps; the position sent is the one
                // captured at bind time.
                if (mEventHandler != null && cellModel.getData() != null) {
                    mEventHandler.onClickCatalog(mLiveShow, cellModel.getData().catalogId, position);
                }
            }
        });
    }
}

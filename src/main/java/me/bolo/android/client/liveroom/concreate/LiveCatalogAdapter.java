/*
 * Binds a live show's catalogs to RecyclerView rows. Each row shows the cover, name, price and a
 * sold-out layer, and may list anchors under it. A row tap reports the catalog to
 * LiveCatalogListener. An anchor tap seeks the player through PlayListener and then reports the
 * row. The collection, the anchor flag and the play listener can each be replaced after
 * construction. Replacing the collection or the flag refreshes every row.
 */
package me.bolo.android.client.liveroom.concreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.live.model.LiveCatalogCollection;
import me.bolo.android.client.liveroom.LiveCatalogListener;
import me.bolo.android.client.liveroom.model.Anchor;
import me.bolo.android.client.liveroom.model.LiveCatalogItemViewModel;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * The catalogs of a live show, one row each. A row opens its catalog; while the room plays a video
 * (type not 0) a catalog's anchors show under it, and an anchor seeks the video to its point.
 */
public class LiveCatalogAdapter extends RecyclerView.Adapter<LiveCatalogAdapter.CatalogViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * May be null; getItemCount then reports 0, so binding is never reached.
     */
    private LiveCatalogCollection mCollection;
    private final LiveCatalogListener mListener;
    /**
     * True when the room type is not 0; a row shows anchors only if this is true and its catalog
     * has anchors.
     */
    private boolean mShowAnchors;
    /**
     * Optional; if it is null, anchor taps skip the seek and still report the click.
     */
    private LiveRoomContentAdapter.PlayListener mPlayListener;

    public LiveCatalogAdapter(Context context, LiveCatalogCollection collection, LiveCatalogListener listener, int type) {
        mInflater = LayoutInflater.from(context);
        mCollection = collection;
        mListener = listener;
        mShowAnchors = type != 0;
    }

    public void whetherShowAnchors(int type) {
        mShowAnchors = type != 0;
        // Refreshes every row, because the flag affects them all.
        notifyDataSetChanged();
    }

    public void setLiveCatalogCollection(LiveCatalogCollection collection) {
        mCollection = collection;
        notifyDataSetChanged();
    }

    public void setPlayListener(LiveRoomContentAdapter.PlayListener playListener) {
        mPlayListener = playListener;
    }

    @Override
    public int getItemCount() {
        // A null collection or catalog list counts as empty.
        return mCollection == null || mCollection.catalogs == null ? 0 : mCollection.catalogs.size();
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogViewHolder(mInflater.inflate(R.layout.live_catalog_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final CatalogViewHolder holder, int position) {
        // A new view model is built on each bind from the catalog at that position; nothing is
        // cached between binds.
        final LiveCatalogItemViewModel item = new LiveCatalogItemViewModel(mCollection.catalogs.get(position));
        item.setShowAnchors(mShowAnchors && item.hasAnchor());
        ImageBindingAdapter.loadThumbnail(holder.cover, item.getCover());
        holder.name.setText(item.getCatalogName());
        holder.price.setText(item.getPrice());
        holder.soldOut.setVisibility(item.isSellout() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at tap time, so the position matches the row's
                    // current place rather than its place when bound; it is -1 if the row was
                    // removed.
                    mListener.onCatalogClicked(holder.getAdapterPosition(), item.getCatalog().id);
                }
            }
        });
        // Holders are recycled, so the anchors of the previous catalog must be cleared first, or
        // they would stack up.
        holder.anchors.removeAllViews();
        holder.anchors.setVisibility(item.isShowAnchors() ? View.VISIBLE : View.GONE);
        if (item.isShowAnchors()) {
            for (final Anchor anchor : item.getCatalog().anchors) {
                // Called on every bind, before videoNode is read for the label.
                anchor.createVideoNode();
                TextView anchorView = (TextView) mInflater.inflate(R.layout.live_catalog_anchor, holder.anchors, false);
                anchorView.setText(anchor.videoNode + " " + anchor.title);
                anchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPlayListener != null) {
                            // The seek target is in seconds: 2 minutes and 5 seconds gives 125.
                            mPlayListener.seekTo(anchor.second + anchor.minute * 60);
                        }
                        if (mListener != null) {
                            mListener.onAnchorClick(holder.getAdapterPosition());
                        }
                    }
                });
                holder.anchors.addView(anchorView);
            }
        }
    }

    /**
     * Caches the row's views once per holder, so binding avoids repeated findViewById calls.
     */
    static class CatalogViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView name;
        final TextView price;
        final TextView soldOut;
        final LinearLayout anchors;

        CatalogViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.li_thumbnail);
            name = (TextView) itemView.findViewById(R.id.li_catalog_description);
            price = (TextView) itemView.findViewById(R.id.li_catalog_price);
            soldOut = (TextView) itemView.findViewById(R.id.sold_out_layer);
            anchors = (LinearLayout) itemView.findViewById(R.id.live_catalog_anchors);
        }
    }
}

/*
 * Shows a list of Catalog entries in a RecyclerView, all using a single row type. Each row's view
 * holder binds its catalog and the shared CartEventHandler through data binding. It then loads the
 * cover and flag images through a Fresco image delegate that the constructor fetches once.
 * updateAdapterData swaps the list and redraws every row. onDestroyView drops the handler, so rows
 * bound after that call get none.
 */
package me.bolo.android.client.cart;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.view.CartEventHandler;
import me.bolo.android.client.databinding.CartRecCatalogSingleBinding;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

public class ShoppingCartRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Catalog> mCatalogs;

    protected final LayoutInflater mLayoutInflater;

    private CartEventHandler mEventHandler;

    public static final int VIEW_TYPE_CART_REC = 2;
    private final FrescoImageDelegate mImageDelegate;

    public ShoppingCartRecAdapter(Context context, List<Catalog> catalogs, CartEventHandler eventHandler) {
        mCatalogs = catalogs;
        mLayoutInflater = LayoutInflater.from(context);
        mEventHandler = eventHandler;
        // The factory result is cast to the Fresco implementation, so any other delegate type
        // would fail here with ClassCastException. The one delegate is shared by every row this
        // adapter binds.
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    /**
     * Keeps the given list reference rather than a copy and redraws all rows. Passing null shows
     * an empty list, because getItemCount treats null as zero.
     */
    public void updateAdapterData(List<Catalog> catalogs) {
        mCatalogs = catalogs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CART_REC:
                return new CartRecCatalogViewHolder(mLayoutInflater.inflate(R.layout.cart_rec_catalog_single, parent, false));
            default:
                // getItemViewType returns only VIEW_TYPE_CART_REC, so this branch is reached only
                // if that method changes.
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CART_REC:
                CartRecCatalogViewHolder catalogViewHolder = (CartRecCatalogViewHolder) holder;
                // The position indexes mCatalogs directly, which relies on getItemCount having
                // reported the size of this same list.
                catalogViewHolder.bind(mCatalogs.get(position), mImageDelegate, mEventHandler);
                break;
            default:
                // do nothing
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CART_REC;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list, not the catalog currently shown
        // in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing, whether it came from the constructor or
        // from updateAdapterData.
        return mCatalogs != null ? mCatalogs.size() : 0;
    }

    static class CartRecCatalogViewHolder extends RecyclerView.ViewHolder {

        private CartRecCatalogSingleBinding binding;

        public CartRecCatalogViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Catalog catalog, FrescoImageDelegate imageDelegate, CartEventHandler eventHandler) {
            itemView.setTag(catalog);
            binding.setCatalog(catalog);
            binding.setEventHandler(eventHandler);

            // cover stays null when the catalog has no pictures, and that null is passed straight
            // to the thumbnail load.
            String cover = null;
            if (catalog.pictureUrls != null && catalog.pictureUrls.size() > 0) {
                cover = catalog.pictureUrls.get(0);
            }
            // Only the first picture URL is used as the cover, and the size string is passed
            // unchanged.
            imageDelegate.loadThumbnail(binding.liThumbnail, cover, "middleWebp");
            imageDelegate.loadIcon(binding.nationalFlag, catalog.flagImg);
        }
    }

    /**
     * Only rows bound after this call receive a null handler; rows already bound keep the handler
     * set in their binding.
     */
    public void onDestroyView() {
        mEventHandler = null;
    }
}

/*
 * Lists catalog filter choices as data-bound rows that all share one SearchResultItemHandler.
 * updateData replaces the contents and redraws every row. Each bind sets the row's model to the
 * bean's catalogFilterable and stores the whole CatalogFilterBean as the root view's tag, so the
 * bean can be read back from the view.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.databinding.CatalogFilterItemBinding;
import me.bolo.android.client.search.SearchResultItemHandler;

public class CatalogFilterItemAdapter extends RecyclerView.Adapter<CatalogFilterItemAdapter.CatalogFilterItemHolder> {

    private List<CatalogFilterBean> mCatalogFilterableList = new ArrayList<>();
    private SearchResultItemHandler mSearchResultItemHandler;
    private LayoutInflater mLayoutInflater;

    public CatalogFilterItemAdapter(Context context, SearchResultItemHandler handler) {
        mSearchResultItemHandler = handler;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void updateData(List<CatalogFilterBean> list) {
        // Clears before adding, so the held list matches the argument; the entries are copied into
        // this adapter's own list, and later edits to the caller's list are not seen until
        // updateData runs again.
        mCatalogFilterableList.clear();
        mCatalogFilterableList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CatalogFilterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogFilterItemHolder(CatalogFilterItemBinding.inflate(mLayoutInflater, parent,false), mSearchResultItemHandler);
    }

    @Override
    public void onBindViewHolder(CatalogFilterItemHolder holder, int position) {
        holder.bind(mCatalogFilterableList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCatalogFilterableList.size();
    }

    static class CatalogFilterItemHolder extends RecyclerView.ViewHolder {
        private CatalogFilterItemBinding binding;

        public CatalogFilterItemHolder(CatalogFilterItemBinding itemBinding, SearchResultItemHandler handler) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            // The handler is set once, when the holder is created; recycled holders keep it, and
            // bind changes only the model and the tag.
            binding.setHandler(handler);
        }

        public void bind(CatalogFilterBean catalogFilterBean) {
            binding.setModel(catalogFilterBean.catalogFilterable);
            // The tag is reset on every bind, so a recycled row never carries the bean from its
            // previous position.
            binding.getRoot().setTag(catalogFilterBean);
            binding.executePendingBindings();
        }
    }
}

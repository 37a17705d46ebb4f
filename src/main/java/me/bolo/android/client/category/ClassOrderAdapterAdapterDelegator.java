/*
 * Connects ClassOrderAdapter to the annotated-adapter support library. The library calls it to
 * check that the adapter implements ClassOrderAdapterBinder, to create holders and to bind them.
 * It knows only the catalog view type, so the adapter must handle the footer types itself before
 * calling into its superclass.
 */
package me.bolo.android.client.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class ClassOrderAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator
{
    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        // Fails at once when the adapter lacks the binder interface, instead of failing later at
        // the cast in onBindViewHolder.
        if(!(adapter instanceof ClassOrderAdapterBinder)) {
            throw new RuntimeException("The adapter class ClassOrderAdapter must implement the binder interface " + ClassOrderAdapterBinder.class.getSimpleName() +" ");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Counts only the one annotated view type; footer types are not part of it.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
        ClassOrderAdapter ad = (ClassOrderAdapter)adapter;
        RecyclerView.ViewHolder vh;
        switch(viewType) {
            case ClassOrderAdapter.VIEW_TYPE_CATALOG:
                // Inflation uses the adapter's inflater with attachToRoot false, leaving the
                // RecyclerView to add the row itself.
                View view_VIEW_TYPE_CATALOG = ad.getInflater().inflate(R.layout.catalog_view_single, parent, false);
                vh = new ClassOrderAdapterHolders.VIEW_TYPE_CATALOGViewHolder(view_VIEW_TYPE_CATALOG);
                break;
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
        ClassOrderAdapterBinder binder = (ClassOrderAdapterBinder)adapter;
        // Dispatch is by holder class, not position, so any holder other than the catalog one is
        // rejected with an exception.
        if(vh instanceof ClassOrderAdapterHolders.VIEW_TYPE_CATALOGViewHolder) {
            binder.bindViewHolder((ClassOrderAdapterHolders.VIEW_TYPE_CATALOGViewHolder)vh, position);
        } else {
            throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
        }
    }
}

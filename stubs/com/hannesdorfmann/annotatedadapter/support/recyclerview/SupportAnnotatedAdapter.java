// Stand-in for the support-recyclerview part of hannesdorfmann's annotatedadapter (not served by the registries here): only the members the app calls.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose view holders are made and bound by its generated delegator, the
 * class named after the adapter with "AdapterDelegator" appended, in the adapter's package.
 */
public abstract class SupportAnnotatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;

    private final SupportRecyclerAdapterDelegator delegator;

    public SupportAnnotatedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        try {
            delegator = (SupportRecyclerAdapterDelegator) Class.forName(getClass().getName() + "AdapterDelegator").newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Could not find adapter delegate for " + this, e);
        }
        delegator.checkBinderInterfaceImplemented(this);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegator.onCreateViewHolder(this, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegator.onBindViewHolder(this, holder, position);
    }
}

// Stand-in for the support-recyclerview part of hannesdorfmann's annotatedadapter (not served by the registries here): only the members the app calls.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** What the processor writes for each adapter: its view holders by view type and their binding. */
public interface SupportRecyclerAdapterDelegator {
    void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter);

    RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType);

    void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder holder, int position);

    int getViewTypeCount();
}

// Stand-in for the support-recyclerview part of hannesdorfmann's annotatedadapter (not served by the registries here): only the members the app calls.
package com.hannesdorfmann.annotatedadapter.support.recyclerview;

/** Finds the delegator of an adapter. */
public interface SupportRecyclerDelegators {
    SupportRecyclerAdapterDelegator getDelegator(SupportAnnotatedAdapter adapter);
}

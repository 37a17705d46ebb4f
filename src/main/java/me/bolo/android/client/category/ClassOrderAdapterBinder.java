package me.bolo.android.client.category;

/**
 * The interface we need to implement - Annotations will help us to generate some "RecyclerView ViewHolder adapter boilerplate code".
 *
 */
public interface ClassOrderAdapterBinder {
    /**
     * Called for every catalog row; position is the adapter position.
     */
    public void bindViewHolder (ClassOrderAdapterHolders.VIEW_TYPE_CATALOGViewHolder vh, int position);
}

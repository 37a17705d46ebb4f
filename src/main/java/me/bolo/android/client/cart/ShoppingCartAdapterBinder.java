/*
 * Lets the delegator hand each cart row holder and its adapter position back to the adapter for
 * binding.
 */
package me.bolo.android.client.cart;

import me.bolo.android.client.cart.ShoppingCartAdapterHolders.VIEW_TYPE_CARTViewHolder;

public interface ShoppingCartAdapterBinder {
  
  void bindViewHolder(VIEW_TYPE_CARTViewHolder vh, int position);

}

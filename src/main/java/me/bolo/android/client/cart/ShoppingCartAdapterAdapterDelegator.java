/*
 * Routes the cart list adapter's view-holder work through a fixed switch. It checks that the
 * adapter implements the binder interface, and it inflates the cart row layout for view type 2. It
 * then hands each holder back to the adapter's bindViewHolder. The same adapter object is cast to
 * ShoppingCartAdapter and to ShoppingCartAdapterBinder, so it must be both.
 */
package me.bolo.android.client.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.ShoppingCartAdapterHolders.VIEW_TYPE_CARTViewHolder;

public class ShoppingCartAdapterAdapterDelegator
      implements
      SupportRecyclerAdapterDelegator {

   @Override public void checkBinderInterfaceImplemented(
         SupportAnnotatedAdapter adapter) {

      if (adapter instanceof ShoppingCartAdapterBinder) return;
      else throw new RuntimeException("The adapter class "
            + ShoppingCartAdapter.class.getSimpleName()
            + " must implement the binder interface "
            + ShoppingCartAdapterBinder.class.getSimpleName() + " ");
   }

   /**
    * A single view type is declared, and its id is the 2 matched in onCreateViewHolder.
    */
   @Override public int getViewTypeCount() {
      return 1;
   }

   @Override public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,
         ViewGroup parent, int viewType) {
      ShoppingCartAdapter ad = (ShoppingCartAdapter) adapter;
      View view;
      RecyclerView.ViewHolder vh;

      switch (viewType) {


      // Only view type 2 is handled, so any other id the adapter reports ends in
      // IllegalArgumentException here instead of returning a null holder.
      case 2:
         view = ad.getInflater().inflate(R.layout.cart_line_single, parent, false);
         vh = new VIEW_TYPE_CARTViewHolder( view );
         break;

      default:
         throw new IllegalArgumentException("Unknown view type " + viewType);

      }

      return vh;
   }

   @Override public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh,
         int position) {
      ShoppingCartAdapterBinder binder = (ShoppingCartAdapterBinder) adapter;


      // Any holder that is not a cart row holder is rejected, so adding a view type needs a branch
      // both here and in onCreateViewHolder.
      if (vh instanceof VIEW_TYPE_CARTViewHolder) {
         binder.bindViewHolder((VIEW_TYPE_CARTViewHolder) vh, position);
      }

      else {
        throw new IllegalArgumentException("Binder method not found for unknown viewholder class "
            + vh.toString());
      }
   }
}

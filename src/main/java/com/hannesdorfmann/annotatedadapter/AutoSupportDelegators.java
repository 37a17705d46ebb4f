/*
 * Maps an annotated adapter to its delegator by comparing the adapter's canonical class name with
 * five fixed names and creating the matching delegator class. A new delegator is created on each
 * call, and any adapter class not listed fails with a RuntimeException.
 */
package com.hannesdorfmann.annotatedadapter;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerDelegators;

import me.bolo.android.client.coupon.CouponListAdapterAdapterDelegator;
import me.bolo.android.client.orders.NewOrderConfirmAdapterAdapterDelegator;

public class AutoSupportDelegators implements SupportRecyclerDelegators {

   @Override public SupportRecyclerAdapterDelegator getDelegator(SupportAnnotatedAdapter adapter) {
      // getCanonicalName returns null for anonymous and local classes, so the equals calls below
      // would throw NullPointerException before the RuntimeException branch is reached.
      String adapterClassName = adapter.getClass().getCanonicalName();
      SupportRecyclerAdapterDelegator delegator;

      if (adapterClassName.equals("me.bolo.android.client.orders.NewOrderConfirmAdapter")) {
         delegator = new NewOrderConfirmAdapterAdapterDelegator();
      } else if (adapterClassName.equals("me.bolo.android.client.coupon.CouponListAdapter")) {
         delegator = new CouponListAdapterAdapterDelegator();
      } else if (adapterClassName.equals("me.bolo.android.client.home.SubjectDetailAdapter")) {
         delegator = new me.bolo.android.client.home.SubjectDetailAdapterAdapterDelegator();
      } else if (adapterClassName.equals("me.bolo.android.client.category.ui.CategoryAdapter")) {
         delegator = new me.bolo.android.client.category.ui.CategoryAdapterAdapterDelegator();
      } else if (adapterClassName.equals("me.bolo.android.client.category.ui.BrandCatalogAdapter")) {
         delegator = new me.bolo.android.client.category.ui.BrandCatalogAdapterAdapterDelegator();
      } else {
         // Subclasses of a listed adapter also end up here, because the match is on the exact
         // canonical name rather than on type.
         throw new RuntimeException("Could not find adapter delegate for " + adapter);
      }
      return delegator;
   }
}

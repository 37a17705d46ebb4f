/*
 * Binds the order-confirm layout's views onto a NewOrderConfirmFragment's fields and clears them
 * again. inject looks up each required view by id in source and casts it for the typed fields, so
 * it must run before the fragment touches those fields. reset nulls the same six fields so the
 * target stops holding the views.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloRecyclerView;

public class NewOrderConfirmFragment$$ViewInjector<T extends NewOrderConfirmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted field name is used only to describe
    // that failure.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_confirm_btn, "field 'mSubmitBtn'");
    // mSubmitBtn and mBottomBar are plain View fields, so no cast is needed.
    target.mSubmitBtn = view;
    view = finder.findRequiredView(source, R.id.tv_total_sku_count, "field 'mTotalCountView'");
    target.mTotalCountView = finder.castView(view, R.id.tv_total_sku_count, "field 'mTotalCountView'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTotalAmountView'");
    target.mTotalAmountView = finder.castView(view, R.id.tv_total_amount, "field 'mTotalAmountView'");
    view = finder.findRequiredView(source, R.id.tv_save_label, "field 'mSaveUpView'");
    target.mSaveUpView = finder.castView(view, R.id.tv_save_label, "field 'mSaveUpView'");
    view = finder.findRequiredView(source, R.id.view_bottom_container, "field 'mBottomBar'");
    target.mBottomBar = view;
  }
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mSubmitBtn = null;
    target.mTotalCountView = null;
    target.mTotalAmountView = null;
    target.mSaveUpView = null;
    target.mBottomBar = null;
  }
}

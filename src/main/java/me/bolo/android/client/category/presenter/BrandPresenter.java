/*
 * Contract for a presenter that loads one brand's catalog list by id, reports whether the list is
 * ready, and discards the list.
 */
package me.bolo.android.client.category.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.category.view.BrandView;

public interface BrandPresenter extends MvpPresenter<BrandView> {
    void loadData(String brandId, boolean refresh);
    boolean isDataReady();
    void clearList();
}

/*
 * Contract for a presenter that loads the class catalog list, either fresh or by resetting to the
 * first page.
 */
package me.bolo.android.client.category.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.category.view.CategoryTabView;

public interface ClassOrderPresenter extends MvpPresenter<CategoryTabView> {
    void loadClassCatalog(boolean refresh);
}

/*
 * Declares the presenter calls for loading top-level categories and the children of one id.
 */
package me.bolo.android.client.category.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.category.view.CategoryView;

public interface CategoryPresenter extends MvpPresenter<CategoryView> {

    void loadCategories();

    void loadSubCategories(String id);
}

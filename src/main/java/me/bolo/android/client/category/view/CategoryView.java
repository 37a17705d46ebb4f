/*
 * Only declares calls; a category screen answers Mosby's LCE calls for a category list, plus
 * binding, clearing, and saving and restoring its state.
 */
package me.bolo.android.client.category.view;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.List;

import me.bolo.android.client.category.model.Category;

/**
 * View for the category screen; its loaded content is the whole category list.
 */
public interface CategoryView extends MvpLceView<List<Category>> {

    void bindCategory(List<Category> result);

    void showLoading();

    void closeLoading();

    void clearList();

    void rebindSubList(List<Category> result);

    /**
     * Returns a Bundle that restoreState can take back later.
     */
    Bundle recoveryState();

    void restoreState(Bundle state);

}

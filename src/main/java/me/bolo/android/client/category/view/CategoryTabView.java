/*
 * Loading, content and error view for a class-block catalog list, with a hook for a title.
 */
package me.bolo.android.client.category.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.home.ClassBlockCatalogList;

public interface CategoryTabView<C> extends MvpLceView<ClassBlockCatalogList> {

    void setTitle(String title);
}

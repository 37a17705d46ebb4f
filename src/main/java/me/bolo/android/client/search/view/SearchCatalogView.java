package me.bolo.android.client.search.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.CatalogList;

/**
 * The catalog results of a search, as SearchCatalogViewModel drives them.
 */
public interface SearchCatalogView extends MvvmLceView<CatalogList<?, ?>> {
}

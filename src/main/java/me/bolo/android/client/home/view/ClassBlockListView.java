/*
 * Declares the load-content-error view contract whose loaded content is a ClassBlockCatalogList.
 */
package me.bolo.android.client.home.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.home.ClassBlockCatalogList;

public interface ClassBlockListView extends MvpLceView<ClassBlockCatalogList> {

}

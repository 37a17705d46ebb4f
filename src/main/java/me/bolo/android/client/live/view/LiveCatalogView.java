package me.bolo.android.client.live.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.live.model.LiveCatalogCollection;

/**
 * Loading, content and error contract for displaying a LiveCatalogCollection.
 */
public interface LiveCatalogView extends MvvmLceView<LiveCatalogCollection> {
}

/*
 * View contract of a filter list, built on the load-content-error view. The view model calls these
 * after the filter condition load and after the expedite answer.
 */
package me.bolo.android.client.base.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.serach.CatalogFilterCollection;

/**
 * A catalog list with a sort row and a filter dialog: it takes the filter conditions loaded for
 * the list, and closes its progress dialog when a follow (expedite) request ends.
 */
public interface CommonFilterListView<M> extends MvvmLceView<M> {

    void setFilterCondition(CatalogFilterCollection filterCondition);

    void showFilterError(VolleyError error);

    void dismissProgress();

    void onRefreshComplete();
}

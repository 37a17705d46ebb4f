/*
 * Callbacks for a catalog list's sort and filter row; the three ordering clicks must be
 * implemented, while the nation drop-down, nation pick and filter clicks have empty defaults, so
 * lists lacking those controls need not override them.
 */
package me.bolo.android.client.search;

import android.view.View;

/**
 * Clicks on the sort and filter row of a catalog list: the order by time, price and sales, the
 * nation drop-down and a nation picked in it, and the filter button of the filterable lists.
 */
public interface CatalogFilterHandler {

    void onClickOrderByTime(View view);

    void onClickOrderByPrice(View view);

    void onClickOrderByQuality(View view);

    /** Lists without a nation drop-down leave it alone. */
    default void onClickOrderByNation(View view) {
    }

    /** The nation row clicked carries its Nation as its tag. */
    default void onNationSelected(View view) {
    }

    /** Lists without a filter button leave it alone. */
    default void onFilterClick(View view) {
    }
}

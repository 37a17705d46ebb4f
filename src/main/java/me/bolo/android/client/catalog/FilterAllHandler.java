/*
 * A single callback that receives the tapped "all" link's view.
 */
package me.bolo.android.client.catalog;

import android.view.View;

/** The "all" link of a filter section, which opens the whole list of that section. */
public interface FilterAllHandler {

    void onAllFilterClick(View view);
}

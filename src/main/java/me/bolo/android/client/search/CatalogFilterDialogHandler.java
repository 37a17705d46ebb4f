/*
 * Two callbacks, for a filter dialog's OK and cancel buttons, each given the clicked view.
 */
package me.bolo.android.client.search;

import android.view.View;

/** The buttons of a filter dialog. */
public interface CatalogFilterDialogHandler {

    void onDialogOkClick(View view);

    void onDialogCancelClick(View view);
}

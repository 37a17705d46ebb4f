/*
 * Declares the callbacks that the class-catalog screen's presenter uses: dismissing progress,
 * setting the title, and reporting whether an expedite request succeeded or failed.
 */
package me.bolo.android.client.catalog.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.home.CatalogList;

public interface ClassCatalogView extends MvvmLceView<CatalogList> {
    void dismissProgress();

    void setTitle(String title);

    void setExpediteSuccess(Expedite expedite);

    void setExpediteFail(VolleyError error);
}

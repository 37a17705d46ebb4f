/*
 * Fetches one live show's catalogs through the app's API and drives the attached view's loading,
 * content and error states with the result. Each callback first checks that a view is still
 * attached, so a response that arrives after the view detaches is dropped.
 */
package me.bolo.android.client.live.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.live.view.LiveCatalogView;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class LiveCatalogViewModel extends MvvmBindingViewModel<LiveCatalogCollection, LiveCatalogView> {

    public void loadData(boolean pullToRefresh, String liveShowID) {
        // A pull-to-refresh skips the loading view, so the list stays visible while it reloads.
        if(!pullToRefresh && isViewAttached()){
            getView().showLoading(pullToRefresh);
        }
        BolomeApp.get().getBolomeApi().getLiveShowCatalog(liveShowID, new Response.Listener<LiveCatalogCollection>() {
            @Override
            public void onResponse(LiveCatalogCollection liveCatalogCollection) {
                if(isViewAttached()){
                    getView().showContent();
                    getView().setData(liveCatalogCollection);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(isViewAttached()){
                    getView().showError(volleyError, false);
                }
            }
        });
    }
}

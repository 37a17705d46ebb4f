/*
 * Drives a search result list of catalogs: the list is swapped in through setBucketedList, loaded
 * or refreshed through reload, and single cells are updated by follow and expedite, which call the
 * API and flip a flag on the CatalogCellModel when the request succeeds.
 */
package me.bolo.android.client.model.serach;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.search.view.SearchCatalogView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class SearchCatalogViewModel extends MvvmListBindingViewModel<CatalogList<? ,?>, SearchCatalogView> {

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return true;
    }

    @Override
    public void setBucketedList(CatalogList<?, ?> bucketedList) {
        // The old list drops all its listeners first, so it no longer calls back into this model
        // after the swap.
        if (mList != null) {
            mList.unregisterAll();
        }

        super.setBucketedList(bucketedList);
    }

    /**
     * A normal load registers this model as data and error listener before starting; a
     * pull-to-refresh resets the page offset and relies on listeners already registered. The
     * loading state is shown either way, and nothing happens while no list is set.
     */
    public void reload(boolean isPullToRefresh) {
        if (mList != null) {
            if(isPullToRefresh) {
                mList.resetCurrentPageOffset();
                mList.pullToRefreshItems();
            } else {
                mList.addDataChangedListener(this);
                mList.addErrorListener(this);
                mList.startLoadItems();
            }

            getView().showLoading(isPullToRefresh);
        }
    }

    /**
     * Favorites the cell's catalog; the followed flag is set only on success with a view attached,
     * and failures go to the view's error display.
     */
    public void follow(final CatalogCellModel catalogCellModel) {
        BolomeApp.get()
            .getBolomeApi()
            .favoriteCatalog(catalogCellModel.getData().id,
                new Response.Listener<EventResponse>() {
                    @Override
                    public void onResponse(EventResponse response) {
                        if (isViewAttached()) {
                            catalogCellModel.setFollowed(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isViewAttached()) {
                            getView().showError(error, true);
                        }
                    }
            });
    }

    /**
     * Same pattern as follow, also sending the current user's id; success marks the cell
     * expedited.
     */
    public void expedite(final CatalogCellModel catalogCellModel) {
        BolomeApp.get()
            .getBolomeApi()
            .expediteCatalog(UserManager.getInstance().getUserId(), catalogCellModel.getData().id,
                new Response.Listener<Expedite>() {

                    @Override
                    public void onResponse(Expedite response) {
                        if (isViewAttached()) {
                            catalogCellModel.setExpedited(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isViewAttached()) {
                            getView().showError(error, true);
                        }
                    }
                });
    }
}

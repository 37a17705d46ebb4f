/*
 * View model for the catalog search results list: it attaches to a CatalogList, starts or
 * refreshes its loading and shows progress through the SearchCatalogView. It also sends follow and
 * expedite requests for a single catalog cell and, on success, marks that cell as followed or
 * expedited. Network callbacks return early when no view is attached, so a result that arrives
 * after the view is gone changes nothing.
 */
package me.bolo.android.client.search.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.search.view.SearchCatalogView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class SearchCatalogViewModel extends MvvmListBindingViewModel<CatalogList<?, ?>, SearchCatalogView>{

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
        // The old list's listeners are dropped before the swap, so it stops reporting to this view
        // model.
        if (mList != null) {
            mList.unregisterAll();
        }
        super.setBucketedList(bucketedList);
    }

    public void reload(boolean pullToRefresh){
        // With no list set, nothing loads and no loading indicator is shown.
        if(mList != null){
            // Pull-to-refresh rewinds the page offset and fetches again, reusing the listeners
            // already on the list.
            if (pullToRefresh) {
                mList.resetCurrentPageOffset();
                mList.pullToRefreshItems();
            } else {
                // Listeners are added before startLoadItems so that the load's results and errors
                // reach this view model.
                mList.addDataChangedListener(this);
                mList.addErrorListener(this);
                mList.startLoadItems();
            }

            getView().showLoading(pullToRefresh);
        }
    }

    public void follow(final CatalogCellModel cellModel){
        BolomeApp.get().getBolomeApi().favoriteCatalog(cellModel.getData().id,  new Response.Listener<EventResponse>() {
            @Override
            public void onResponse(EventResponse event) {
                if(! isViewAttached()){
                    return;
                }

                cellModel.setFollowed(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(! isViewAttached()){
                    return;
                }

                // Errors go to the view and leave the cell untouched, so its followed state stays
                // as it was.
                getView().showError(error, true);
            }
        });
    }

    public void expedite(final CatalogCellModel cellModel){
        // Sends the stored user id along with the catalog id.
        BolomeApp.get().getBolomeApi().expediteCatalog(BolomePreferences.userId.get(), cellModel.getData().id, new Response
                .Listener<Expedite>() {
            @Override
            public void onResponse(Expedite expedite) {
                if(! isViewAttached()){
                    return;
                }

                cellModel.setExpedited(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(! isViewAttached()){
                    return;
                }

                getView().showError(error, true);
            }
        });
    }
}

/*
 * Adds two requests on mBolomeApi to the paged list view model. The filter condition answer is
 * kept in a field before any view check, so it outlives a detached view, and a successful expedite
 * marks the cell. Each callback touches the view only while one is attached.
 */
package me.bolo.android.client.base.viewholder;

import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.base.view.CommonFilterListView;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

/**
 * View model of a filterable catalog list: the paged list of its base class, plus the filter
 * conditions of the list (loaded from the list's condition URL and kept) and the expedite (follow
 * a coming catalog) request of a cell.
 */
public class CommonFilterListBindingViewModel<M extends CatalogList<?, ?>, V extends CommonFilterListView<M>>
        extends MvvmListBindingViewModel<M, V> {

    private CatalogFilterCollection mFilterCollection;

    public CatalogFilterCollection getFilterCollection() {
        return mFilterCollection;
    }

    /** Loads the filter conditions at url and hands them to the view, or tells it they failed. */
    public void loadCondition(String url) {
        mBolomeApi.getCatalogFilterCondition(url, response -> {
            // Stored before the attach check, so a view attached later can still read it through
            // getFilterCollection.
            mFilterCollection = response;
            if (isViewAttached()) {
                getView().setFilterCondition(response);
            }
        }, error -> {
            if (isViewAttached()) {
                getView().showFilterError(error);
            }
        });
    }

    /** Asks to be told when the cell's catalog comes; the cell is marked even if the view left. */
    public void expedited(final CatalogCellModel cellModel) {
        // Sends the signed-in user's id and the cell's catalog id. The progress dialog is closed
        // on both outcomes.
        mBolomeApi.expediteCatalog(UserManager.getInstance().getUserId(), cellModel.getData().id,
                response -> {
                    cellModel.setExpedited(true);
                    if (isViewAttached()) {
                        getView().dismissProgress();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().dismissProgress();
                        // On failure the cell stays unmarked, and true is passed on to the base
                        // view's showError.
                        getView().showError(error, true);
                    }
                });
    }
}

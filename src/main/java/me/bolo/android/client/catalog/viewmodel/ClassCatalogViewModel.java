/*
 * Connects one catalog list to the class-catalog view. It forwards data-changed and error
 * callbacks from the list to the view only while a view is attached. setClassBlockCatalogList
 * swaps the list and detaches the old list's listeners. loadClassCatalog either registers fresh
 * listeners and starts loading, or refreshes from the first page. follow and expedited send single
 * requests for a cell and update that cell plus the progress and error state.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.catalog.view.ClassCatalogView;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class ClassCatalogViewModel extends MvvmBindingViewModel<CatalogList, ClassCatalogView> {
    private CatalogList mList;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Reads mList at the moment the error arrives to decide whether the error is shown as a
     * pull-to-refresh failure, so mList must still be set.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isViewAttached()) {
                getView().showError(error, mList.isPullToRefresh());
            }
        }
    };

    /**
     * Removes the current listener pair from the outgoing list so its callbacks stop reaching the
     * view. The new list gets listeners only on the next non-refresh loadClassCatalog.
     */
    public void setClassBlockCatalogList(CatalogList list) {
        if (mList != null) {
            mList.removeDataChangedListener(mOnDataChangedListener);
            mList.removeErrorListener(mErrorListener);
        }
        mList = list;
    }

    @Override
    public boolean isDataReady() {
        // Always reports not ready, so the view never skips a load because of cached data.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        mOnDataChangedListener = createOnDataChangedListener();
    }

    @Override
    public void onResponse(CatalogList response) {

    }

    /**
     * The refresh path registers no listeners. It relies on an earlier non-refresh load having
     * attached them to the same list. Both paths require mList to be non-null.
     */
    public void loadClassCatalog(boolean pullToRefresh) {
        if (pullToRefresh) {
            mList.resetCurrentPageOffset();
            mList.pullToRefreshItems();
        } else {
            // Replacing the field ensures that setClassBlockCatalogList later removes exactly the
            // listener that was registered on this list.
            mOnDataChangedListener = createOnDataChangedListener();
            mList.addDataChangedListener(mOnDataChangedListener);
            mList.addErrorListener(mErrorListener);
            mList.startLoadItems();
        }
    }

    private OnDataChangedListener createOnDataChangedListener() {
        return new OnDataChangedListener() {

            @Override
            public void onDataChanged() {
                if (isViewAttached()) {
                    getView().setData(mList);
                    getView().showContent();
                }
            }
        };
    }

    @Override
    public void onModelRemoved() {
        super.onModelRemoved();
        // Drops the list and listener references; setClassBlockCatalogList must be called again
        // before another load.
        mList = null;
        mOnDataChangedListener = null;
    }

    /**
     * Marks the cell followed only when the view is still attached, so a response that arrives
     * after detach leaves the cell unchanged.
     */
    public void follow(final CatalogCellModel cellModel) {
        BolomeApp.get().getBolomeApi().favoriteCatalog(cellModel.getData().id,
                new Response.Listener<EventResponse>() {
                    @Override
                    public void onResponse(EventResponse response) {
                        if (isViewAttached()) {
                            cellModel.setFollowed(true);
                            getView().dismissProgress();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isViewAttached()) {
                            getView().dismissProgress();
                            getView().showError(error, true);
                        }
                    }
                });
    }

    public void expedited(final CatalogCellModel cellModel) {
        mBolomeApi.expediteCatalog(UserManager.getInstance().getUserId(), cellModel.getData().id,
                new Response.Listener<Expedite>() {

                    @Override
                    public void onResponse(Expedite response) {
                        // Unlike follow, this marks the cell expedited even when no view is
                        // attached; only the view updates are gated.
                        cellModel.setExpedited(true);
                        if (isViewAttached()) {
                            getView().setExpediteSuccess(response);
                            getView().dismissProgress();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isViewAttached()) {
                            getView().dismissProgress();
                            getView().showError(error, true);
                        }
                    }
                });
    }
}

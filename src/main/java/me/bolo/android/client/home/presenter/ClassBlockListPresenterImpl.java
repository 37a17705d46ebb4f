/*
 * Feeds a ClassBlockCatalogList to a ClassBlockListView. loadData starts the first load or a
 * pull-to-refresh, and the list's data and error callbacks reach the view only while it is
 * attached. Detaching unregisters both callbacks and drops the list, whatever retainInstance is.
 */
package me.bolo.android.client.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.ClassBlockListView;
import me.bolo.android.client.model.home.ClassBlockCatalogList;

public class ClassBlockListPresenterImpl extends MvpBasePresenter<ClassBlockListView>
        implements ClassBlockListPresenter, Response.ErrorListener, OnDataChangedListener {

    private ClassBlockCatalogList mList;

    public ClassBlockListPresenterImpl(ClassBlockCatalogList classBlockCatalogList) {
        mList = classBlockCatalogList;
    }

    /**
     * Only the non-refresh path registers the listeners, so the first call must pass false. After
     * detachView, mList is null and no further call may follow.
     */
    public void loadData(boolean pullToRefresh) {
        if (pullToRefresh) {
            mList.resetInitialPage();

            mList.pullToRefreshItems();
        } else {
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);

            mList.startLoadItems();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (isViewAttached()) {
            // Passes the list's pull-to-refresh flag along with the error.
            getView().showError(volleyError, mList.isPullToRefresh());
        }
    }

    @Override
    public void onDataChanged() {
        if (isViewAttached()) {
            // Every change pushes the whole list and then switches the view to its content state.
            getView().setData(mList);

            getView().showContent();
        }
    }

    private void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList = null;
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        clearList();
    }

}

/*
 * Connects a SubjectList data source to a SubjectBlockView. A first, non-refresh load registers
 * the presenter as the list's data and error listener and starts loading. Each callback forwards
 * to the view only while one is attached. Detaching removes both listeners and drops the list
 * reference.
 */
package me.bolo.android.client.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.SubjectBlockView;
import me.bolo.android.client.model.home.SubjectList;

public class SubjectBlockPresenterImpl extends MvpBasePresenter<SubjectBlockView>
                                        implements Response.ErrorListener, OnDataChangedListener {

    private SubjectList mList;

    public SubjectBlockPresenterImpl(SubjectList list) {
        this.mList = list;
    }

    public void loadData(boolean pullToRefresh) {
        // A refresh resets to the initial page and pulls again without registering listeners, so
        // it depends on an earlier loadData(false) having added them.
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
    public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
            // The list's refresh flag is passed along so the view can handle a failed refresh
            // differently from a failed first load.
            getView().showError(error, mList.isPullToRefresh());
        }
    }

    @Override
    public void onDataChanged() {
        if (isViewAttached()) {
            getView().setData(mList);
            getView().showContent();
        }
    }

    private void clearList() {
        if (this.mList != null) {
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

/*
 * View model that binds one BucketedList to a load-content-error view. setBucketedList registers
 * this object for the list's data and error events, loadListData starts a first load or a
 * pull-to-refresh, and each event is passed on to the view only while it is attached.
 * onModelRemoved unregisters from the list and drops both the list and the API reference.
 */
package me.bolo.android.mvvm.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

public abstract class MvvmListBindingViewModel<M extends BucketedList<?, ?>, V extends MvvmLceView<M>> extends MvvmBaseViewModel<V>
        implements OnDataChangedListener, Response.ErrorListener {

    protected M mList;
    protected BolomeApi mBolomeApi;

    public MvvmListBindingViewModel(){
        mBolomeApi = BolomeApp.get().getBolomeApi();
    }

    /**
     * Stores the list and registers this object on it, so the list's later data and error events
     * reach onDataChanged and onErrorResponse.
     */
    public void setBucketedList(M catContentList){
        mList = catContentList;
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
    }

    /**
     * Does nothing until a list is set. A pull-to-refresh resets the list to its initial page
     * before fetching; any other call starts a normal load.
     */
    public void loadListData(boolean pullToRefresh){
        if (mList != null) {
            if (pullToRefresh){
                mList.resetInitialPage();
                mList.pullToRefreshItems();
            } else
                mList.startLoadItems();
        }
    }
    protected void clearState(){}

    /** Whether the list loads again each time its view asks; the lists say. */
    public boolean needsToRefresh() {
        return false;
    }

    /** Whether the view's state is cleared before a new load; the lists say. */
    public boolean needsClearState() {
        return false;
    }

    /**
     * False while no list is set; otherwise the list's own isReady decides.
     */
    public boolean isDataReady() {
        return mList != null && mList.isReady();
    }

    /**
     * Unregisters before dropping the reference, so a request that finishes later cannot call back
     * into this view model.
     */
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
    }

    @Override
    public void onDataChanged() {
        // With no view attached the event is dropped; the data stays in mList for the next attach.
        if (isViewAttached()) {
            getView().setData(mList);
            getView().showContent();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passes the list's pull-to-refresh flag, so the view can tell a failed refresh from a
        // failed first load.
        if (isViewAttached())
            getView().showError(error, mList.isPullToRefresh());
    }

    @Override
    public void onModelRemoved() {
        // Detaches from the list first, then drops the API reference.
        clearList();
        mBolomeApi = null;
    }
}

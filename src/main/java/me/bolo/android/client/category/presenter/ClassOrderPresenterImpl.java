/*
 * Presents a ClassBlockCatalogList that the caller supplies, on a CategoryTabView. A first load
 * registers this presenter as the list's data and error listener; later resets only rewind the
 * list and pull it again. Data callbacks push the list and its title to the view and then notify
 * an optional loaded listener. Detaching the view unregisters the presenter and drops the list.
 */
package me.bolo.android.client.category.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.category.ClassOrderFragment;
import me.bolo.android.client.category.view.CategoryTabView;
import me.bolo.android.client.model.home.ClassBlockCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class ClassOrderPresenterImpl extends MvpBasePresenter<CategoryTabView>
        implements ClassOrderPresenter, Response.ErrorListener, OnDataChangedListener {

    /**
     * Set only in the constructors and cleared on detach; loadClassCatalog uses it without a null
     * check, so it must not run after detachView.
     */
    private ClassBlockCatalogList mList;
    public ClassOrderFragment.OnDataLoadedListener mOnDataLoadedListener;


    public ClassOrderPresenterImpl(BolomeApi api, ClassBlockCatalogList list) {
        mList = list;
    }

    public ClassOrderPresenterImpl(BolomeApi api,
                                   ClassBlockCatalogList list,
                                   ClassOrderFragment.OnDataLoadedListener listener) {
        mList = list;
        mOnDataLoadedListener = listener;
    }

    private void clearState() {
        clearList();
    }

    private void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList = null;
        }
    }

    /**
     * The reset branch registers no listeners and relies on an earlier non-reset call having done
     * so. For example, a call with false registers and starts loading; a later call with true
     * rewinds to the first page and refreshes, and the replies still arrive here.
     */
    @Override
    public void loadClassCatalog(boolean resetInitialPage) {
        if(resetInitialPage){
            mList.resetInitialPage();
            mList.pullToRefreshItems();
        }else {
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
            mList.startLoadItems();
        }
    }

    @Override
    public void onDataChanged() {
        // The data callback is ignored while no view is attached, and in that case the loaded
        // listener is not notified either.
        if(isViewAttached()){
            getView().setData(mList);
            getView().showContent();
            getView().setTitle(mList.mTitle);
            if(mOnDataLoadedListener != null){
                mOnDataLoadedListener.onDataLoaded();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(isViewAttached()){
            // The list's pull-to-refresh state is passed along so the view can present errors from
            // a refresh differently from those on a first load.
            getView().showError(error, mList.isPullToRefresh());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // clearState runs after the base detach so the list stops calling back once the view is
        // gone.
        super.detachView(retainInstance);
        clearState();
    }
}

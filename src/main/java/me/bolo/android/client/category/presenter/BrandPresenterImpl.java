/*
 * Loads one brand's catalog list and drives a BrandView from its callbacks. loadData drops any
 * earlier list, builds a fresh BrandCatalogList from the brand id and registers this presenter as
 * its data and error listener. The list's replies then arrive in onDataChanged or onErrorResponse,
 * which push the brand header, the list and the loading state to the view. The mFresh flag set by
 * loadData decides whether a loading indicator is shown and later closed.
 */
package me.bolo.android.client.category.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.category.view.BrandView;
import me.bolo.android.client.model.home.BrandCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class BrandPresenterImpl extends BoloMvpPresenter<BrandView, BrandBucket>
implements BrandPresenter, OnDataChangedListener {

    private Context mContext;
    private BrandCatalogList mList;
    /**
     * True when the current load came in as a refresh; such a load neither shows the loading
     * indicator nor closes it on success.
     */
    private boolean mFresh;

    private BolomeApi mBolomeApi;
    /**
     * A single Bundle is reused for every load, and each call overwrites its "brand.id" entry, so
     * the request always carries the latest brand id.
     */
    private Bundle mParemeter;

    public BrandPresenterImpl(Context context, BolomeApi bolomeApi) {
        this.mContext = context;
        this.mBolomeApi = bolomeApi;
        mParemeter = new Bundle();
    }

    /**
     * Does nothing when no view is attached. The old list is detached before the new one is built,
     * so a late reply from a previous brand cannot reach this presenter.
     */
    @Override
    public void loadData(String brandId, boolean fresh) {
        if (isViewAttached()) {
            mFresh = fresh;
            mParemeter.putString("brand.id", brandId);
            clearList();
            mList = new BrandCatalogList(getView(), mBolomeApi, mParemeter, true);
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
            mList.startLoadItems();

            // The indicator is shown only after loading has started, and only for non-refresh
            // loads, matching the closeLoading check in onDataChanged.
            if (!mFresh) {
                getView().showLoading();
            }
        }
    }


    @Override
    public void attachView(BrandView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detached, the page hears of no reply that lands after its views are gone.
        super.detachView(retainInstance);
    }

    /**
     * Unregisters both listeners before dropping the reference, so the discarded list can no
     * longer call back into this presenter; it is a no-op when there is no list.
     */
    public void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList = null;
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if(isViewAttached()) {
            // The brand header and the catalog list both come from the same list object, so they
            // always describe the same load.
            getView().loadBrandDescription(mList.getBrand());
            getView().rebindCatalogList(mList);
            if (!mFresh) {
                getView().closeLoading();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (getView() != null) {
            // Unlike onDataChanged, this closes the loading indicator whatever mFresh is.
            getView().closeLoading();
            getView().showError(error, mList.isPullToRefresh());
        }
    }

    /**
     * Returns false when no list exists yet, for example before the first loadData or after
     * clearList.
     */
    public boolean isDataReady() {
        return mList == null ? false : mList.isReady();
    }

}

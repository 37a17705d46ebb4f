/*
 * Loads one brand's page. Each loadData call builds a fresh BrandCatalogList for the brand id,
 * listens to it for data and errors, and pushes the brand and its catalog list to the attached
 * BrandView. The mFresh flag set by loadData decides whether the loading indicator is shown and
 * later closed, so a refresh skips it. Only one list is listened to at a time, because clearList
 * unhooks the previous list before a new one is made.
 */
package me.bolo.android.client.catagory.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.catagory.model.BrandBucket;
import me.bolo.android.client.catagory.view.BrandView;
import me.bolo.android.client.model.home.BrandCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class BrandPresenterImpl extends BoloMvpPresenter<BrandView, BrandBucket>
        implements BrandPresenter, OnDataChangedListener {

    private BrandCatalogList mList;
    private Context mContext;
    private BolomeApi mBolomeApi;
    private Bundle mParemeter;
    private boolean mFresh;

    public BrandPresenterImpl(Context context, BolomeApi bolomeApi) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mParemeter = new Bundle();
    }

    @Override
    public void loadData(String brandId, boolean fresh) {
        if (!isViewAttached()) {
            return;
        }

        mFresh = fresh;
        // The same Bundle is reused across calls, so this key is overwritten with the latest brand
        // id.
        mParemeter.putString("brand.id", brandId);
        clearList();
        mList = new BrandCatalogList(getView(), mBolomeApi, mParemeter, true);
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
        mList.startLoadItems();
        if(!mFresh) {
            getView().showLoading();
        }
    }

    @Override
    public void attachView(BrandView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
    }

    @Override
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
        if (!isViewAttached()) {
            return;
        }

        getView().loadBrandDescription(mList.getBrand());
        getView().rebindCatalogList(mList);
        if(!mFresh) {
            getView().closeLoading();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        if(getView() != null) {
            getView().closeLoading();
            getView().showError(error, mList.isPullToRefresh());
        }
    }

    @Override
    public boolean isDataReady() {
        // This is false before the first loadData and after clearList, because no list exists
        // then.
        return mList == null ? false : mList.isReady();
    }
}

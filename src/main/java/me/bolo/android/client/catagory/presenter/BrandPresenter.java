package me.bolo.android.client.catagory.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.catagory.view.BrandView;

/**
 * Presenter for the brand page. Each loadData replaces the previous list, and clearList drops it.
 */
public interface BrandPresenter extends MvpPresenter<BrandView> {

    /**
     * Initial request function. Can conduce a IO operation in backend.
     */
    void loadData(String brandId, boolean fresh);

    /**
     * Detaches this presenter from the current list and drops the reference to it.
     */
    void clearList();

    /**
     *  Is the data store can be used?
     */
    boolean isDataReady();
}

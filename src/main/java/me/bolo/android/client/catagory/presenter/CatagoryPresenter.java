package me.bolo.android.client.catagory.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.catagory.view.CatagoryView;

/**
 * Loads the top-level categories, and the sub-categories of a given category id.
 */
public interface CatagoryPresenter extends MvpPresenter<CatagoryView> {

    /**
     * request all the catagories
     */
    void loadCatagories();

    /**
     * request sub catagory by catagory id
     * @param id
     */
    void loadSubCatagories(String id);

}

/*
 * View contract for a category screen, built on Mosby's loading-content-error view with a list of
 * Catagory items. It adds list binding, clearing, sub-list rebinding, and saving and restoring
 * state through a Bundle.
 */
package me.bolo.android.client.catagory.view;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.List;

import me.bolo.android.client.catagory.model.Catagory;

public interface CatagoryView extends MvpLceView<List<Catagory>> {

    void bindCatagory(List<Catagory> result);

    void showLoading();

    void closeLoadng();

    void clearList();

    void rebindSubList(List<Catagory> result);

    Bundle recoveryState();

    void restoreState(Bundle state);

}

/*
 * AddCartCase calls the package-private methods from request callbacks. chooseOnPage navigates
 * only while the view model still has its view attached, so a reply arriving after the list is
 * gone opens nothing; the toasts are shown regardless. The from and tck values given to setInfo
 * are forwarded with the navigation.
 */
package me.bolo.android.client.cart.addCart;

import android.content.Context;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.Utils;

/**
 * Tells the user what became of an AddCartCase started from a list's view model: a toast for an
 * added piece or an error, the catalog's page where a SKU must be chosen (while the list is still
 * shown).
 */
public class IAddCartCaseAdapter {
    /**
     * Only whether this is null matters: any non-null mode is passed to goToCatalogDetails as
     * true.
     */
    private final Integer mRule5Mode;
    private final Context mContext;
    private final NavigationManager mNavigationManager;
    private final MvvmBaseViewModel<?> mViewModel;
    private String mFrom;
    private String mTck;

    public IAddCartCaseAdapter(Integer rule5Mode, AddCartCase cartCase, Context context,
            NavigationManager navigationManager, MvvmBaseViewModel<?> viewModel) {
        mRule5Mode = rule5Mode;
        mContext = context;
        mNavigationManager = navigationManager;
        mViewModel = viewModel;
    }

    /** Where the catalog was found (from) and its tracking code, passed on to its page. */
    public void setInfo(String from, String tck) {
        mFrom = from;
        mTck = tck;
    }

    void chooseOnPage(String catalogId) {
        if (mViewModel.isViewAttached()) {
            mNavigationManager.goToCatalogDetails(catalogId, mFrom, mRule5Mode != null, mTck);
        }
    }

    void onAddedSuccessfully() {
        Utils.showToast(mContext.getString(R.string.add_to_cart_success));
    }

    /**
     * ErrorStrings turns the Volley error into the message that is shown.
     */
    void onAddCartError(VolleyError error) {
        Utils.showToast(ErrorStrings.get(mContext, error));
    }
}

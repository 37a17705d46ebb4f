/*
 * A RecyclerView tab, built from BolomeTabbedAdapter.TabData, that shows a CouponList through the
 * RecyclerListTab base. It creates a CouponListPresenterImpl over the same list and a
 * CouponListAdapter that calls back into this tab. Load requests go to the presenter. A
 * coupon-code exchange from the adapter hides the keyboard, then shows a hint toast or forwards
 * the code. Messages and errors from the presenter are relayed to AuthCallback and are silently
 * dropped when no callback was supplied.
 */
package me.bolo.android.client.coupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.RecyclerListTab;
import me.bolo.android.client.coupon.CouponListAdapter;
import me.bolo.android.client.coupon.presenter.CouponListPresenter;
import me.bolo.android.client.coupon.presenter.CouponListPresenterImpl;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.coupon.CouponList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;

public class CouponListTab extends RecyclerListTab<CouponList, CouponListPresenter>
        implements CouponListView, CouponListAdapter.CouponListAdapterCallback {
    private AuthCallback mAuthCallback;

    public CouponListTab(Context context,
                         BolomeApi bolomeApi,
                         NavigationManager navigationManager,
                         LayoutInflater inflater,
                         BolomeTabbedAdapter.TabData tabData,
                         AuthCallback callback) {
        super(context, bolomeApi, navigationManager, inflater, tabData);
        mAuthCallback = callback;
    }

    @Override
    public void showEventMessage(String message) {
        if (mAuthCallback != null) {
            mAuthCallback.showEventMessage(message);
        }
    }

    @Override
    public void showEventError(VolleyError error) {
        if (mAuthCallback != null) {
            mAuthCallback.showEventError(error);
        }
    }

    @Override
    public void showEventErrorMessage(String errorMessage) {
        if (mAuthCallback != null) {
            mAuthCallback.showEventErrorMessage(errorMessage);
        }
    }

    @Override
    public void showAuthenticationRequired() {
        if (mAuthCallback != null) {
            mAuthCallback.showAuthenticationRequired();
        }
    }

    @Override
    protected CouponListPresenter createPresenter() {
        // The base's mList is cast to CouponList, so a list of any other type throws
        // ClassCastException when the presenter is created.
        return new CouponListPresenterImpl(mContext, mBolomeApi, (CouponList) mList);
    }

    @Override
    protected ClusterListAdapter createAdapter(CouponList data) {
        // Passing this as CouponListAdapterCallback routes the adapter's select and exchange
        // actions back into this tab.
        return new CouponListAdapter(mContext, mNavigationManager, mList,
                data.getCouponType(), 0, this);
    }

    @Override
    public void loadData(boolean refresh) {
        presenter.loadCoupon(refresh);
    }

    @Override
    public void selectCoupon(Coupon coupon) {

    }

    @Override
    public void exchangeCoupon(String code) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when an input method is active. HIDE_NOT_ALWAYS leaves a
        // keyboard that was forced open.
        if (im.isActive()) {
            //隐藏软键盘
            im.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // TextUtils.isEmpty also covers null, so an empty code never reaches the API and the user
        // gets the hint instead.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, R.string.hint_exchange_coupon, Toast.LENGTH_LONG).show();
        } else {
            presenter.exchangeCoupon(code);
        }
    }

    /**
     * Receives the event messages, errors and authentication prompts that this tab passes on
     * instead of showing them itself.
     */
    public interface AuthCallback {
        void showEventMessage(String message);
        void showEventError(VolleyError error);
        void showEventErrorMessage(String errorMessage);
        void showAuthenticationRequired();
    }
}

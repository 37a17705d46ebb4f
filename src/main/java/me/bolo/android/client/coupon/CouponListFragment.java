/*
 * Builds one BrowseTab for each coupon status and hands them to a tabbed adapter whose pages are
 * CouponListTab views, each of which loads its own CouponList. The fragment has no data of its own
 * to request, so it reports itself ready and shows its content at once. The tabs report exchange
 * outcomes and the need to log in back through the AuthCallback methods here. A successful
 * exchange fetches the usable coupons again through the CouponViewModel.
 */
package me.bolo.android.client.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.coupon.view.CouponListTab;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.coupon.CouponList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * The user's coupons, a tab each for the usable, used and expired ones; the usable tab exchanges
 * codes. The count of usable coupons is kept (BolomePreferences.couponCount) when the page opens
 * and after each exchange.
 */
public class CouponListFragment extends PageFragment implements CouponListTab.AuthCallback {

    /**
     * These are the status codes for the tabs; each one pairs with the title at the same index in
     * TAB_TITLES, so both arrays must keep the same length and order.
     */
    private static final int[] COUPON_TYPES = {1, 2, 3};
    private static final int[] TAB_TITLES = {R.string.coupon_tab_usable, R.string.coupon_tab_used,
            R.string.coupon_tab_expired};

    /**
     * Created once per fragment; onActivityCreated gives it the api before the first fetch.
     */
    private final CouponViewModel mCouponViewModel = new CouponViewModel();

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.coupon_list_page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        BrowseTab[] tabs = new BrowseTab[COUPON_TYPES.length];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new BrowseTab();
            // templet holds the tab's status code.
            tabs[i].templet = COUPON_TYPES[i];
            tabs[i].title = getString(TAB_TITLES[i]);
        }
        ViewPager pager = (ViewPager) mDataView.findViewById(R.id.viewpager);
        pager.setAdapter(new CouponTabbedAdapter(mContext, mBolomeApi, mNavigationManager, tabs));
        ((PlayTabContainer) mDataView.findViewById(R.id.pager_tab_container)).setViewPager(pager);
        // Shows the content right away; the tabs load their own lists.
        switchToData();
        mCouponViewModel.setBolomeApi(mBolomeApi);
        // Fetches the usable coupons each time the view is created, separately from what the tabs
        // load.
        mCouponViewModel.fetchAvailableCoupons();
    }

    @Override
    public void rebindActionBar() {
        // 0 is the backend id this page reports to the host, and the same value is passed to the
        // tabbed adapter.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.title_coupon_list));
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    /** A code was exchanged: the message, and the usable coupons counted again. */
    @Override
    public void showEventMessage(String message) {
        showToast(message);
        mCouponViewModel.fetchAvailableCoupons();
    }

    @Override
    public void showEventError(VolleyError error) {
        handleEventError(error);
    }

    @Override
    public void showEventErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showAuthenticationRequired() {
        // Sends the user to the login page instead of showing an error.
        mNavigationManager.goToProfileLogin(0);
    }

    /**
     * A non-static inner class, so that the tabs it creates can report back to this fragment
     * through CouponListFragment.this.
     */
    private class CouponTabbedAdapter extends BolomeTabbedAdapter {

        CouponTabbedAdapter(Context context, BolomeApi api, NavigationManager navigationManager, BrowseTab[] tabs) {
            super(context, LayoutInflater.from(context), api, navigationManager, tabs, 0, null);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabData tabData = mTabDataList.get(position);
            // The list is created only once per tab data, so a page that is rebuilt after
            // scrolling away reuses the CouponList already loaded.
            if (tabData.dfeList == null) {
                tabData.dfeList = new CouponList(mBolomeApi, tabData.type);
            }
            CouponListTab tab = new CouponListTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater,
                    tabData, CouponListFragment.this);
            // Restores the state saved in tabData before the view is attached.
            tab.onRestoreInstanceState(tabData.instanceState);
            tabData.viewPagerTab = tab;
            // Adds the page's view to the pager, and returns the tab itself as the key the pager
            // uses to find this page later.
            container.addView(tab.getView(mBackendId));
            return tab;
        }
    }
}

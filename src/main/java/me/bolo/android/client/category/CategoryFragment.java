/*
 * Shows the category screen as a search bar above an embedded web page instead of a native list.
 * On view creation it adds a CommonWebViewFragment under the tag "web" in the child fragment
 * manager, or reattaches the existing one with a freshly built URL. On view destruction it
 * detaches that child, so the same child survives view recreation. Tapping the search bar opens
 * the search screen and sends an analytics event. The list-data callbacks from the view interface
 * are empty, and the loading, error and content views are switched directly here.
 */
package me.bolo.android.client.category;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.List;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.category.presenter.CategoryPresenter;
import me.bolo.android.client.category.presenter.CategoryPresenterImpl;
import me.bolo.android.client.category.view.CategoryView;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.utils.ObjectMap;

public class CategoryFragment extends BoloMvpFragment<LinearLayout, List<Category>, CategoryView, CategoryPresenter> implements CategoryView, OnDataChangedListener, View.OnClickListener {
    /**
     * Filled by the generated injector from the layout and set back to null by its reset.
     */
    @InjectView(R.id.web_layout)
    FrameLayout mFrameLayout;
    @InjectView(R.id.search_input_content)
    TextView mContent;

    /**
     * Holds the same instance that createPresenter returns.
     */
    private CategoryPresenter mPresenter;
    private ObjectMap mFragmentObjectMap = new ObjectMap();

    @Override
    protected int getLayoutRes() {
        return R.layout.category_brand_layout;
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContent.setOnClickListener(this);

        // Looking the child up by tag keeps one web fragment across view recreations instead of
        // adding a new one each time.
        FragmentManager fm = getChildFragmentManager();
        Fragment frag = fm.findFragmentByTag("web");
        if (frag == null) {
            frag = CommonWebViewFragment.newInstance(generateCategoryUrl());
            // Committing while allowing state loss avoids an exception if this runs after the
            // host's state was saved.
            fm.beginTransaction().add(R.id.web_layout, frag, "web").commitAllowingStateLoss();
        } else {
            ((CommonWebViewFragment)frag).mUrl = generateCategoryUrl();
            ((CommonWebViewFragment)frag).isNeedUpdateActionBar = false;
            // The reused child has just been given the current URL and told not to update the
            // action bar; attaching it rebuilds the view that onDestroyView detached.
            fm.beginTransaction().attach(frag).commitAllowingStateLoss();
        }
    }

    private String generateCategoryUrl() {
        // Appends a fixed page path to the stored H5 base URL, so a base that ends in a slash
        // yields two slashes in the result.
        return BolomePreferences.h5Url.get() + "/html5/search/index-3.0.html";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        // No data is loaded in this class, so the content view is shown at once.
        closeLoading();
    }

    @Override
    public void rebindActionBar() {
        // Hides the host's action bar and lets content draw under the overlay area.
        mPageFragmentHost.toggleActionBar(false);
        mActionBarController.enableActionBarOverlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mContext != null) {
            FragmentActivity activity = (FragmentActivity) mContext;
            // Activity.isDestroyed exists only from API 17, so older devices skip this check and
            // always detach.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A fragment transaction on a destroyed activity's manager fails, so the detach is
                // skipped in that case.
                if (activity.isDestroyed()) return;
            }

            FragmentManager manager = getChildFragmentManager();
            Fragment fragment = manager.findFragmentByTag("web");
            if (fragment != null) {
                manager.beginTransaction().detach(fragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void rebindSubList(List<Category> subCategories) {

    }

    @Override
    public void restoreState(Bundle bundle) {
        // Copies only the selected-category entry into mSavedInstanceState, which recoveryState
        // returns; a bundle without that key leaves it unchanged.
        if (bundle.containsKey("Category.selected")) {
            mSavedInstanceState.putParcelable("Category.selected", bundle.getParcelable("Category.selected"));
        }
    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void recordState() {

    }

    @Override
    public Bundle recoveryState() {
        return mSavedInstanceState;
    }

    @Override
    public void clearList() {

    }

    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void closeLoading() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // After the base handling, the error view is forced visible and the other two hidden.
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public CategoryPresenter createPresenter()  {
        // Built with the fragment's shared API client and kept in mPresenter as well.
        mPresenter = new CategoryPresenterImpl(mBolomeApi);
        return mPresenter;
    }

    @Override
    public void setData(List<Category> data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void bindCategory(List<Category> categories) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onClick(View v) {
        // Opens the search screen with a null argument, then sends a navigation event to the
        // tracker.
        mNavigationManager.goToRichSearch(null);
        mTracker.send(new HitBootBuilders.EventBuilder().setCategory("nav").setAction("category_search_bar ").build());
    }
}

/*
 * A page that shows one category by embedding a ClassCatalogBindingFragment in its
 * class_catalog_container. The fragment is retained across configuration changes, so the child
 * fragment built on the first onCreateView is reused and re-attached on later ones. isDataReady
 * always returns true, so recordState always saves, onDataChanged always reaches the superclass
 * and onErrorResponse never forwards errors. mCategory must be set through newInstance or restored
 * state before the view is created, because onCreateView and rebindActionBar read it without a
 * null check. The action bar is set up with the category name in onActivityCreated and again in
 * rebindViews.
 */
package me.bolo.android.client.category;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.ClassCatalogBindingFragment;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.fragments.PageFragment;

public class ClassOrderFragment extends PageFragment {

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }

    /**
     * Set by newInstance but replaced in onActivityCreated by the "Tab.backendId" argument, so the
     * fragment needs an arguments bundle.
     */
    private int mBackendId = 0;
    private ClassCatalogBindingFragment mClassCatalogBindingFragment;

    private Category mCategory;

    /**
     * Fields are set directly instead of through arguments; setRetainInstance keeps them across
     * configuration changes, and recordState and restoreState carry them otherwise.
     */
    public static ClassOrderFragment newInstance(int backendId, Category category) {
        ClassOrderFragment fragment = new ClassOrderFragment();
        fragment.mBackendId = backendId;
        fragment.mCategory = category;
        return fragment;
    }

    @Override
    protected void requestData() {
    }

    private void clearState() {
    }

    @Override
    protected void recordState() {
        if (isDataReady()) {
            mSavedInstanceState.putInt("ClassOrderFragment.BackendId", mBackendId);
            mSavedInstanceState.putParcelable("ClassOrderFragment.Category", mCategory);
        }
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tabbed_browse_lists;
    }

    @Override
    public boolean isDataReady() {
        return true;
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("ClassOrderFragment.BackendId")) {
            mBackendId = mSavedInstanceState.getInt("ClassOrderFragment.BackendId");
        }
        if (mSavedInstanceState.containsKey("ClassOrderFragment.Category")) {
            mCategory = mSavedInstanceState.getParcelable("ClassOrderFragment.Category");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mClassCatalogBindingFragment, so the check in onCreateView
        // skips rebuilding it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The child fragment takes a different Category type, so the fields it needs are copied
        // across; this happens only on the first view creation.
        if (mClassCatalogBindingFragment == null) {
            me.bolo.android.client.model.category.Category category = new me.bolo.android.client.model.category.Category();
            category.id = mCategory.id;
            category.name = mCategory.name;
            category.zone = mCategory.zone;
            category.selectedNation = mCategory.selectedNation;
            mClassCatalogBindingFragment = ClassCatalogBindingFragment.newInstance(category);
        }

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // A child already added is detached and attached again to rebuild its view inside the new
        // container; otherwise it is added for the first time.
        if (mClassCatalogBindingFragment.isAdded()) {
            ft.detach(mClassCatalogBindingFragment);
            ft.attach(mClassCatalogBindingFragment);
        } else {
            ft.add(R.id.class_catalog_container, mClassCatalogBindingFragment);
        }

        // Committing with possible state loss avoids the exception a plain commit throws once the
        // activity has saved its state.
        ft.commitAllowingStateLoss();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rebindActionBar();

        mBackendId = getArguments().getInt("Tab.backendId");
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onDataChanged() {
        if (isDataReady()) {
            super.onDataChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With isDataReady fixed at true this condition never holds, so errors are not passed to
        // the superclass.
        if (!isDataReady() && isAdded()){
            super.onErrorResponse(error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearState();
        ((ViewGroup) getView()).removeAllViews();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);

        // TextUtils.isEmpty treats null and "" alike, so both show a single-space breadcrumb
        // instead of the category name.
        if(!TextUtils.isEmpty(mCategory.name)){
            mPageFragmentHost.updateBreadcrumb(mCategory.name);
        }else {
            mPageFragmentHost.updateBreadcrumb(" ");
        }

        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
    }

    @Override
    protected void rebindViews(){
        switchToData();
        rebindActionBar();
    }

}

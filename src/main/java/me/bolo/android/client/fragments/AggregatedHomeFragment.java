/*
 * Hosts the home screen as four tabs whose pages are child fragments swapped into tab_content. The
 * current tab name, mTab, is the single piece of state. It comes from the arguments at creation,
 * from saved state, or from a tab click or a selectTab call. After any change, rebindViews marks
 * the matching tab view as selected and swaps in that tab's page, tagged with the tab's name. A
 * page already showing under that tag is kept rather than recreated. The page needs no data of its
 * own, so it is ready at once, and it saves and restores the tab under the same key as its
 * argument.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import me.bolo.android.client.R;

/**
 * The app's home: four tabs, "home", "search", "category" and "profile", picked from the bottom
 * bar. Each tab shows its own page in the tab frame; a tab without a page shows nothing.
 */
public class AggregatedHomeFragment extends PageFragment implements View.OnClickListener {

    private static final String KEY_TAB = "aggregated_home.tab";

    /**
     * TABS and TAB_IDS are parallel arrays: the name at index i belongs to the view id at index i.
     */
    private static final String[] TABS = {"home", "search", "category", "profile"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_search, R.id.tab_category,
            R.id.tab_profile};

    private String mTab;

    public static AggregatedHomeFragment newInstance(String tab) {
        AggregatedHomeFragment fragment = new AggregatedHomeFragment();
        fragment.getArguments().putString(KEY_TAB, tab);
        return fragment;
    }

    public String getCurrentTab() {
        return mTab;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.aggregated_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every tab view gets this fragment as its click listener, so onClick has to map the
        // clicked id back to a tab name.
        for (int id : TAB_IDS) {
            mDataView.findViewById(id).setOnClickListener(this);
        }
        // A tab that is already known, for example one set by selectTab before the view existed,
        // wins over the creation argument.
        if (mTab == null) {
            mTab = getArguments().getString(KEY_TAB);
        }
        rebindActionBar();
        rebindViews();
    }

    @Override
    public void rebindActionBar() {
        // Sets backend id 0, shows the action bar without the custom view, and uses the app name
        // as the breadcrumb.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The clicked id is matched against TAB_IDS, so a click on tab_category selects
            // "category".
            if (TAB_IDS[i] == v.getId()) {
                selectTab(TABS[i]);
            }
        }
    }

    public void selectTab(String tab) {
        mTab = tab;
        // Before the view exists the tab is only stored, and onActivityCreated draws it later.
        if (mDataView != null) {
            rebindViews();
        }
    }

    @Override
    protected void rebindViews() {
        for (int i = 0; i < TABS.length; i++) {
            // Only the tab view whose name equals mTab is selected; an unknown name leaves none
            // selected.
            mDataView.findViewById(TAB_IDS[i]).setSelected(TABS[i].equals(mTab));
        }
        Fragment current = getChildFragmentManager().findFragmentById(R.id.tab_content);
        // Pages are tagged with their tab name, so reselecting the tab that is showing keeps its
        // page and its state.
        if (current != null && mTab.equals(current.getTag())) {
            return;
        }
        Fragment page = createTabPage(mTab);
        if (page != null) {
            // For example, moving from "home" to "search" replaces the home page with a new
            // SearchFragment tagged "search".
            getChildFragmentManager().beginTransaction().replace(R.id.tab_content, page, mTab)
                    .commit();
        } else if (current != null) {
            // A tab with no page empties the frame instead of leaving the previous tab's page
            // visible.
            getChildFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /**
     * The page of a tab, or null while the tab has none.
     */
    private Fragment createTabPage(String tab) {
        if ("home".equals(tab)) {
            return new me.bolo.android.client.home.HomeBrowseFragment();
        }
        if ("profile".equals(tab)) {
            return new ProfileFragment();
        }
        if ("category".equals(tab)) {
            return me.bolo.android.client.category.CategoryFragment.newInstance();
        }
        if ("search".equals(tab)) {
            return me.bolo.android.client.search.SearchFragment.newInstance(null);
        }
        return null;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected boolean isDataReady() {
        // Nothing is loaded, so the page always counts as ready.
        return true;
    }

    @Override
    protected void recordState() {
        // The tab is saved under the same key that newInstance uses for the argument.
        mSavedInstanceState.putString(KEY_TAB, mTab);
    }

    @Override
    protected void restoreState() {
        mTab = mSavedInstanceState.getString(KEY_TAB);
    }
}

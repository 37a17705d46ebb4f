package me.bolo.android.client.navigationmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.BinderFragment;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import me.bolo.android.client.fragments.CatalogPictureBrowseFragment;

/**
 * The back stack of pages in MainActivity's content frame. The aggregated home is its bottom
 * page; each other page is pushed over it by {@link #showPage(int, Fragment)} and its goTo
 * methods.
 */
public class NavigationManager {

    public static final int PAGE_AGGREGATED_HOME = 1;

    private MainActivity mActivity;
    private FragmentManager mFragmentManager;

    public NavigationManager(MainActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public void terminate() {
        mActivity = null;
        mFragmentManager = null;
    }

    public MainActivity getMainActivity() {
        return mActivity;
    }

    public boolean canNavigate() {
        return mActivity != null && !mActivity.isStateSaved() && !mActivity.isFinishing();
    }

    /**
     * Pushes a page; the type names the page in the back stack.
     */
    public void showPage(int pageType, Fragment fragment) {
        if (!canNavigate()) {
            return;
        }
        mFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(String.valueOf(pageType))
                .commit();
    }

    public BinderFragment getActivePage() {
        if (mFragmentManager == null) {
            return null;
        }
        mFragmentManager.executePendingTransactions();
        return (BinderFragment) mFragmentManager.findFragmentById(R.id.content_frame);
    }

    private int getBackStackEntryCount() {
        mFragmentManager.executePendingTransactions();
        return mFragmentManager.getBackStackEntryCount();
    }

    /**
     * Lets the active page handle back first, then leaves it.
     * @return false when there is no page left to go back to
     */
    public boolean goBack() {
        BinderFragment page = getActivePage();
        if (page != null && page.onBackPressed()) {
            return true;
        }
        return popBackStack();
    }

    /**
     * Leaves the active page; the bottom page stays.
     * @return false when the active page is the bottom one
     */
    public boolean popBackStack() {
        if (!canNavigate() || getBackStackEntryCount() <= 1) {
            return false;
        }
        mFragmentManager.popBackStack();
        return true;
    }

    /**
     * Leaves every page above the bottom one.
     */
    public void clear() {
        if (!canNavigate() || getBackStackEntryCount() <= 1) {
            return;
        }
        mFragmentManager.popBackStackImmediate(mFragmentManager.getBackStackEntryAt(1).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Goes back to the aggregated home and shows its tab "home", "search", "category" or
     * "profile".
     */
    public void gotoAggregatedHome(String tab) {
        if (!canNavigate()) {
            return;
        }
        clear();
        BinderFragment page = getActivePage();
        if (page instanceof AggregatedHomeFragment) {
            ((AggregatedHomeFragment) page).selectTab(tab);
        } else {
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showPage(PAGE_AGGREGATED_HOME, AggregatedHomeFragment.newInstance(tab));
        }
    }

    /**
     * Asks the user to log in; origin 1 comes back to the profile tab afterwards.
     */
    public void goToProfileLogin(int origin) {
        gotoAggregatedHome("profile");
    }

    public static final int PAGE_CATALOG_PICTURES = 21;

    /** Shows the pictures full screen, opened at the one at index. */
    public void goToCatalogPictureBrowse(int index, ArrayList<String> pictureUrls) {
        showPage(PAGE_CATALOG_PICTURES, CatalogPictureBrowseFragment.newInstance(index, pictureUrls));
    }

    /** The same, from a pager whose view (may be null) was tapped. */
    public void goToCatalogPictureBrowse(View view, int index, List<String> pictureUrls) {
        goToCatalogPictureBrowse(index, new ArrayList<String>(pictureUrls));
    }
}

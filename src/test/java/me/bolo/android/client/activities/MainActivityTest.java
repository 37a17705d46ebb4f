/*
 * Robolectric tests that drive MainActivity through its NavigationManager and check which page and
 * tab end up active. The first test uses BackendRule.start() and reads the class rule's server
 * visitor list to confirm that startup records one anonymous visitor and stores the same id in
 * BolomePreferences.tourId. The second builds the activity directly and walks showPage,
 * popBackStack, clear, gotoAggregatedHome and goBack to show that the home page always stays at
 * the bottom of the back stack. The tabOf helper casts the active page, so it is only called while
 * an AggregatedHomeFragment is on top.
 */
package me.bolo.android.client.activities;

import android.support.v4.app.Fragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void startsOnTheHomeTabAfterTheAnonymousLogin() throws Exception {
        MainActivity activity = start();

        assertEquals(1, backend.server.getVisitors().size());
        // The id the server handed the single visitor must be the one the app saved as its tour
        // id.
        assertEquals(backend.server.getVisitors().get(0), BolomePreferences.tourId.get());
        AggregatedHomeFragment home = (AggregatedHomeFragment) activity.getNavigationManager().getActivePage();
        assertEquals("home", home.getCurrentTab());
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertFalse(activity.findViewById(R.id.tab_profile).isSelected());
    }

    @Test
    public void backStackKeepsTheHomeAtTheBottom() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationManager navigation = activity.getNavigationManager();
        // Two pages are pushed above the home, so the back stack holds home, search and category,
        // with category active.
        navigation.showPage(2, AggregatedHomeFragment.newInstance("search"));
        navigation.showPage(3, AggregatedHomeFragment.newInstance("category"));
        assertEquals("category", tabOf(navigation));

        // The pop drops category and reports true, which leaves search active.
        assertTrue(navigation.popBackStack());
        assertEquals("search", tabOf(navigation));
        // clear removes everything above the home, so the next pop has nothing to take and returns
        // false.
        navigation.clear();
        assertEquals("home", tabOf(navigation));
        assertFalse(navigation.popBackStack());

        navigation.showPage(2, AggregatedHomeFragment.newInstance("search"));
        navigation.gotoAggregatedHome("profile");
        assertEquals("profile", tabOf(navigation));
        assertTrue(activity.findViewById(R.id.tab_profile).isSelected());
        // gotoAggregatedHome has replaced the search page pushed just before it, so the home is
        // the only page and goBack returns false.
        assertFalse(navigation.goBack());
    }

    private static String tabOf(NavigationManager navigation) {
        return ((AggregatedHomeFragment) navigation.getActivePage()).getCurrentTab();
    }
}

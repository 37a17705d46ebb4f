/*
 * Covers the query rules of SearchModelManager and the empty-query guard on the rich search page.
 * The first test drives a manager by hand: generateSearchCatalogList builds mSearchCatalogList,
 * whose mUrl carries order, direction and nation parameters. query() reads that pair back as
 * "order|direction". The second test presses confirm with no input and checks that nothing was
 * stored or shown.
 */
package me.bolo.android.client.search;

import android.net.Uri;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.model.serach.SearchModelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void eachSortTabAsksItsOrderAndDirectionAndTheChosenNation() {
        // The built activity is not kept; the manager below is created directly rather than taken
        // from a page.
        Robolectric.buildActivity(MainActivity.class).setup();
        SearchModelManager manager = new SearchModelManager();
        manager.mSearchContent = "面膜";
        // The first call must report that a list was built. "score|" means the default tab orders
        // by score with a direction parameter that is present but empty. A missing parameter would
        // read "score|null".
        assertTrue(manager.generateSearchCatalogList());
        assertEquals("score|", query(manager));
        // A repeat call with nothing changed must return false.
        assertFalse(manager.generateSearchCatalogList());

        manager.setSearchCatalogTabPosition(SearchModelManager.TAB_CATEGORY_PRICE);
        assertTrue(manager.generateSearchCatalogList());
        // The price tab starts ascending; changeDirection flips it to "price|desc".
        assertEquals("price|asc", query(manager));
        manager.changeDirection();
        manager.generateSearchCatalogList();
        assertEquals("price|desc", query(manager));

        manager.setSearchCatalogTabPosition(SearchModelManager.TAB_CATEGORY_QUANTITY);
        Nation japan = new Nation();
        japan.code = "jp";
        manager.setSelectedNation(japan);
        manager.generateSearchCatalogList();
        // The quantity tab sorts descending, and the nation chosen beforehand is sent as its code,
        // jp.
        assertEquals("sold_quantity|desc", query(manager));
        assertEquals("jp", Uri.parse(manager.mSearchCatalogList.mUrl).getQueryParameter("nation"));
    }

    @Test
    public void anEmptyQueryStartsNoSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToRichSearch(null);
        BackendRule.await(() -> activity.findViewById(R.id.search_input_confirm_view) != null);
        activity.findViewById(R.id.search_input_confirm_view).performClick();
        // An empty query leaves the history unset and keeps the results area GONE.
        assertNull(BolomePreferences.searchHistory.get());
        assertEquals(View.GONE, activity.findViewById(R.id.search_content_scroll_layout).getVisibility());
    }

    /**
     * getQueryParameter gives null for a missing key, which this concatenation would show as the
     * text "null".
     */
    private static String query(SearchModelManager manager) {
        Uri url = Uri.parse(manager.mSearchCatalogList.mUrl);
        return url.getQueryParameter("order") + "|" + url.getQueryParameter("direction");
    }
}

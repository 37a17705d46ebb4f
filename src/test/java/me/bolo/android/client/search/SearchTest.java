/*
 * Robolectric tests of search and category features against the BackendRule's server. They mix
 * screen steps (clearing recent searches, the category tab's web page and its native link) with
 * direct BolomeApi calls. Those calls' listeners fill local lists that BackendRule.await polls
 * until replies arrive. No test logs in up front; the catalog-follow test creates a session part
 * way through to compare the reply with and without one.
 */
package me.bolo.android.client.search;

import android.database.Cursor;
import android.net.Uri;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.category.CategoryFragment;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.fragments.SearchInFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.client.model.home.CategoryList;
import me.bolo.android.client.model.serach.Keyword;
import me.bolo.android.client.model.serach.LiveSubjectList;
import me.bolo.android.client.providers.RecentSuggestionsProvider;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.client.remoting.api.BolomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Static, so one server instance serves every test in the class.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void clearingTheHistoryEmptiesTheRecentQueries() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BolomeApp.get().getRecentSuggestions().saveRecentQuery("面膜", null);
        // The count is read back through the suggestions provider; expecting exactly 1 needs the
        // history empty before this save.
        BackendRule.await(() -> recentQueries(activity) == 1);
        assertEquals(1, recentQueries(activity));

        // Opens the search page and waits for its clear-history view to exist before clicking it.
        activity.getNavigationManager().showPage(9, SearchInFragment.newInstance());
        BackendRule.await(() -> activity.findViewById(R.id.clear_search_history) != null);
        activity.findViewById(R.id.clear_search_history).performClick();
        // Checked with no wait, so the click must clear the provider's rows before it returns.
        assertEquals(0, recentQueries(activity));
    }

    @Test
    public void theCategoryTabShowsTheCategoryPageOfTheH5SiteWhoseLinksOpenTheirClassList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_category).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.web_layout) != null);
        // The active page is the aggregated home; its child manager holds the category page in
        // tab_content, and that page hosts a web fragment tagged "web".
        CategoryFragment page = (CategoryFragment) ((AggregatedHomeFragment) activity.getNavigationManager()
                .getActivePage()).getChildFragmentManager().findFragmentById(R.id.tab_content);
        BackendRule.await(() -> page.getChildFragmentManager().findFragmentByTag("web") != null);
        CommonWebViewFragment web = (CommonWebViewFragment) page.getChildFragmentManager().findFragmentByTag("web");
        assertEquals(ApiUri.BASE_API_URI + "html5/search/index-3.0.html", web.mUrl);

        // The page's link calls goToNativePage with no callback, as its go() does.
        ((me.bolo.android.client.utils.WVJBWebViewClient) org.robolectric.Shadows.shadowOf(
                (android.webkit.WebView) web.getView().findViewById(R.id.subject_detail_web)).getWebViewClient())
                .processMessage("{\"handlerName\":\"goToNativePage\",\"data\":\""
                        + Uri.encode("{\"url\":\"bolome://category/11?name=面膜\"}") + "\"}");
        BackendRule.await(() -> activity.getNavigationManager().getActivePage()
                instanceof me.bolo.android.client.category.ClassOrderFragment);
    }

    @Test
    public void categoriesComeByParentAndClassListsSortAndFilterAsAsked() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        BolomeApi api = BolomeApp.get().getBolomeApi();
        List<Category> top = new ArrayList<>(), sub = new ArrayList<>();
        // A null parent asks for the top level and "1" for the children of category 1; the first
        // child must be the all-catalogs entry.
        api.getCategories(null, top::addAll, null);
        api.getCategories("1", sub::addAll, null);
        BackendRule.await(() -> !top.isEmpty() && !sub.isEmpty());
        assertEquals("美妆", top.get(0).name);
        assertEquals(Category.ALL_CATALOGS_LEVEL, sub.get(0).level);

        // Both lists use class 11: the first sorts by price ascending with an empty fourth
        // argument, the second by create_date with "jp" as the fourth.
        CategoryList byPriceUp = new CategoryList(api, api.generateClassUrl("11", "price", "asc", "", "jp"), false);
        CategoryList newestOfJapan = new CategoryList(api, api.generateClassUrl("11", "create_date", "", "jp", "jp"), false);
        byPriceUp.startLoadItems();
        newestOfJapan.startLoadItems();
        BackendRule.await(() -> byPriceUp.isReady() && newestOfJapan.isReady());
        // Price ascending yields c102, c101, c103; the second list keeps only c103 and c101, so
        // c102 is filtered out and c103 is the newest.
        assertEquals(Arrays.asList("c102", "c101", "c103"), ids(byPriceUp));
        assertEquals(Arrays.asList("c103", "c101"), ids(newestOfJapan));
        // The last argument of the search URL comes back as its nation query parameter.
        assertEquals("kr", Uri.parse(api.generateSearchUrl("面膜", "sold_quantity", "desc", "kr")).getQueryParameter("nation"));
    }

    @Test
    public void hotWordsAndLiveSubjectResultsComeFromTheData() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        BolomeApi api = BolomeApp.get().getBolomeApi();
        LiveSubjectList list = new LiveSubjectList(api, api.generateLiveSubjectList("面膜"), false);
        list.startLoadItems();
        BackendRule.await(list::isReady);
        assertEquals(2, list.getCount());
        // Both results and their tags come in order from the server's data.
        assertEquals(Arrays.asList("直播", "专题"), list.tags);

        List<Keyword> hot = new ArrayList<>();
        api.getKeywords(hot::addAll, null);
        BackendRule.await(() -> !hot.isEmpty());
        assertEquals("婴儿奶粉", hot.get(0).name);
    }

    @Test
    public void followingACatalogNeedsALogin() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        BolomeApi api = BolomeApp.get().getBolomeApi();
        List<Object> replies = new ArrayList<>();
        // One list takes both success and error replies, so its size counts replies and its
        // entries show which kind came. With no user and no session the follow is refused as an
        // auth failure.
        api.expediteCatalog(null, "c101", replies::add, replies::add);
        BackendRule.await(() -> replies.size() == 1);
        assertTrue(replies.get(0) instanceof BolomeAuthFailureError);

        BolomePreferences.token.put(backend.server.createSession("u7"));
        // With a session for u7 stored, the same call now succeeds with an Expedite.
        api.expediteCatalog("u7", "c101", replies::add, replies::add);
        BackendRule.await(() -> replies.size() == 2);
        assertTrue(replies.get(1) instanceof Expedite);
    }

    /**
     * Catalog ids of the loaded cells, in list order, for comparing sort results.
     */
    private static List<String> ids(CategoryList list) {
        List<String> ids = new ArrayList<>();
        for (CatalogCellModel cell : list.getItems()) {
            ids.add(cell.getData().id);
        }
        return ids;
    }

    private static int recentQueries(MainActivity activity) {
        // Counts every row under the provider's suggestions URI (no projection, selection or
        // order) and closes the cursor before returning.
        Cursor c = activity.getContentResolver().query(
                Uri.parse("content://" + RecentSuggestionsProvider.AUTHORITY + "/suggestions"),
                null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}

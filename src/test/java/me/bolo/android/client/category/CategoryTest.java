package me.bolo.android.client.category;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.CategoryBrandAdapter;
import me.bolo.android.client.category.presenter.BrandPresenterImpl;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The rule is static, so one server serves the whole class, and every name asserted below is
     * one that server returns through the app's api.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void theCategoryAndBrandTabsListTheirEntriesAndALeafOpensItsClassList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // CategoryBrandAdapter's own screen (catagory/CatagoryFragment) is the older version that
        // stays out; the adapter is hosted here as it would host it.
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.viewpager);
        activity.addContentView(pager, new ViewGroup.LayoutParams(-1, -1));
        // Two tabs are given: the first keeps the default templet and the second is marked BRAND,
        // so the pager holds a category page and a brand page.
        BrowseTab[] tabs = {new BrowseTab(), new BrowseTab()};
        tabs[1].templet = CategoryBrandAdapter.BRAND;
        // The adapter gets the app's shared api and the activity's navigation manager. That is why
        // a leaf click later navigates this activity and shows up in getActivePage.
        pager.setAdapter(new CategoryBrandAdapter(activity, null, activity.getLayoutInflater(),
                BolomeApp.get().getBolomeApi(), activity.getNavigationManager(), tabs, 0, new ObjectMap()));
        // The second top category is selected first; the brands come in the next page.
        expect(() -> find(pager, "奶粉") != null && texts(pager).contains("Shiseido"));
        // Clicking another top category replaces the sub-entries, and 口红 appearing shows the new
        // ones were loaded.
        find(pager, "美妆").performClick();
        expect(() -> find(pager, "口红") != null);
        ((View) find(pager, "面膜").getParent()).performClick();
        // The 面膜 label is not clicked itself; its parent entry takes the click. The leaf opens
        // ClassOrderFragment with the same default order that openClass11 checks.
        expect(() -> activity.getNavigationManager().getActivePage() instanceof ClassOrderFragment
                && order(activity, "保湿面膜 30片", "美白面膜 5片", "玻尿酸面膜 10片"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aBrandLinkOpensTheBrandWithItsCatalogs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://brands/b1"),
                activity.getNavigationManager(), null, null, null, null);
        // The cover, the brand's three catalogs and the footer; the brand's name is the title.
        expect(() -> activity.getNavigationManager().getActivePage() instanceof BrandDetailFragment
                && ((RecyclerView) activity.findViewById(R.id.brand_list)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.brand_list)).getAdapter().getItemCount() == 5);
        // The texts are read once, after the wait. Each name is matched with its trailing |, so a
        // longer text that only starts with the same words does not count.
        String shown = texts(decor(activity));
        assertTrue(shown.contains("保湿面膜 30片|") && shown.contains("美白面膜 5片|") && shown.contains("Shiseido|"));
    }

    @Test
    public void aListReplyLandingAfterTheBrandPageIsGoneLeavesItsViewsAlone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://brands/b1"),
                activity.getNavigationManager(), null, null, null, null);
        expect(() -> activity.getNavigationManager().getActivePage() instanceof BrandDetailFragment
                && ((RecyclerView) activity.findViewById(R.id.brand_list)).getAdapter() != null);
        // The fragment is kept in a local so its presenter can still be reached after navigation
        // has taken its view away.
        BrandDetailFragment page = (BrandDetailFragment) activity.getNavigationManager().getActivePage();
        // Opening a catalog pushes a new page. The brand page's view is destroyed, but the
        // fragment object stays reachable through page.
        activity.getNavigationManager().goToCatalogDetails(0, "c101", 1, "品牌");
        // Once the view is null, onDataChanged is called as a late list reply would call it; the
        // test passes only if that call throws nothing.
        expect(() -> page.getView() == null);
        ((BrandPresenterImpl) page.getPresenter()).onDataChanged();
    }

    @Test
    public void aCategoryLinkListsBySalesAndThePriceTabTogglesItsDirection() throws Exception {
        // openClass11 has already waited for the default order, so each click below starts from a
        // loaded list.
        MainActivity activity = openClass11();
        find(decor(activity), "价格").performClick();
        expect(() -> order(activity, "美白面膜 5片", "保湿面膜 30片", "玻尿酸面膜 10片"));
        // The second click on 价格 gives the exact reverse of the first order, which shows the tab
        // flips direction rather than sorting the same way again.
        find(decor(activity), "价格").performClick();
        expect(() -> order(activity, "玻尿酸面膜 10片", "保湿面膜 30片", "美白面膜 5片"));
        // 新品 gives a third order, different from both price orders and from the default one.
        find(decor(activity), "新品").performClick();
        expect(() -> order(activity, "美白面膜 5片", "玻尿酸面膜 10片", "保湿面膜 30片"));
    }

    @Test
    public void theNationDropDownFiltersTheListAndFollowingAsksAGuestToLogIn() throws Exception {
        MainActivity activity = openClass11();
        find(decor(activity), "国家").performClick();
        // The drop-down is a PopupWindow outside the activity's window, so it is found through the
        // application shadow's latest popup instead of the decor view.
        expect(() -> org.robolectric.Shadows.shadowOf(BolomeApp.get()).getLatestPopupWindow() != null);
        PopupWindow nations = org.robolectric.Shadows.shadowOf(BolomeApp.get()).getLatestPopupWindow();
        find(nations.getContentView(), "韩国").performClick();
        // Choosing 韩国 keeps 美白面膜 5片 and drops 保湿面膜 30片 from the list.
        expect(() -> texts(decor(activity)).contains("美白面膜 5片|")
                && !texts(decor(activity)).contains("保湿面膜 30片|"));
        assertNotNull(find(decor(activity), "韩国"));

        // This test stores no session token, so the user is a guest and the follow button is
        // expected to open LoginDialogFragment.
        activity.findViewById(R.id.follow).performClick();
        expect(() -> activity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") != null);
    }

    @Test
    public void backFromACatalogShowsTheClassListAgain() throws Exception {
        MainActivity activity = openClass11();
        activity.getNavigationManager().goToCatalogDetails(0, "c101", 1, "面膜");
        // The wait is only for the page to change; the catalog page's content is not checked.
        expect(() -> !(activity.getNavigationManager().getActivePage() instanceof ClassOrderFragment));
        // Going back must bring back ClassOrderFragment with its list in the default order.
        activity.getNavigationManager().popBackStack();
        expect(() -> activity.getNavigationManager().getActivePage() instanceof ClassOrderFragment
                && order(activity, "保湿面膜 30片", "美白面膜 5片", "玻尿酸面膜 10片"));
    }

    /**
     * Opens category 11 through its link with title 面膜 and source h5页面. It returns only once the
     * three catalogs are listed in the default order, so callers start from a loaded list.
     */
    private static MainActivity openClass11() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://category/11"),
                activity.getNavigationManager(), "面膜", "h5页面", null, null);
        expect(() -> order(activity, "保湿面膜 30片", "美白面膜 5片", "玻尿酸面膜 10片"));
        return activity;
    }

    /** Waits for the condition, and fails when it does not come. */
    private static void expect(BackendRule.Condition condition) throws Exception {
        BackendRule.await(condition);
        // The condition is checked once more and asserted, so a condition that never came fails
        // here rather than relying on await to fail.
        assertTrue(condition.holds());
    }

    private static View decor(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The names are all shown, in this order. */
    private static boolean order(MainActivity activity, String... names) {
        // Worked example: with shown "A|B|C|" and names A, C, A is found at 0 and C is searched
        // from 1 and found at 4, so the result is true. With names C, A, C is found at 4, A| is
        // searched from 5 and not found, so the result is false.
        String shown = texts(decor(activity));
        int at = -1;
        for (String name : names) {
            // Each search starts just past the previous match, so a name that appears only before
            // the previous one returns -1.
            int next = shown.indexOf(name + "|", at + 1);
            if (next < 0 || next < at) {
                return false;
            }
            at = next;
        }
        return true;
    }
}

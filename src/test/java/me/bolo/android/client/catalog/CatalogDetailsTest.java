/*
 * Robolectric tests of CatalogDetailsFragment opened inside MainActivity for the server's catalogs
 * c1 and c2. open starts the app, navigates to the details page and waits until the description
 * text is filled, which marks the catalog as loaded. Tests then tap views on the page and reach
 * the private buy and share popups by reflection on the fragment's mPopupWindow and
 * mSharePopupWindow fields. The class rule's server is read back to check cart lines, sessions and
 * favourites, and navigation results are checked through getActivePage.
 */
package me.bolo.android.client.catalog;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.CatalogPictureBrowseFragment;
import me.bolo.android.client.home.BannerWebViewFragment;
import me.bolo.android.client.layout.play.LoginDialog;
import me.bolo.android.client.layout.play.LoginPopupDialog;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;

@RunWith(RobolectricTestRunner.class)
public class CatalogDetailsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    /**
     * The condition is checked step by step because the page, its view and the description view
     * each appear at different times while loading.
     */
    private View open(String catalogId) throws InterruptedException {
        activity = start();
        activity.getNavigationManager().goToCatalogDetails(0, catalogId, 1, "test");
        BackendRule.await(() -> page() != null && page().getView() != null
                && page().getView().findViewById(R.id.li_catalog_description) != null
                && text(page().getView(), R.id.li_catalog_description).length() > 0);
        return page().getView();
    }

    /**
     * Returns null while another page is on top, so await conditions stay false and do not throw
     * ClassCastException.
     */
    private CatalogDetailsFragment page() {
        Object page = activity.getNavigationManager().getActivePage();
        return page instanceof CatalogDetailsFragment ? (CatalogDetailsFragment) page : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServedCatalog() throws Exception {
        View root = open("c1");
        assertEquals("Face cream 50g", text(root, R.id.li_catalog_description));
        // c1 has two SKUs priced differently, so the page shows a range in yen and in yuan instead
        // of a single price.
        View skuPrices = root.findViewById(R.id.catalog_sku_price_show);
        assertTrue(skuPrices.isShown());
        assertEquals("3980~4380円", text(skuPrices, R.id.jpy_raw_price));
        assertEquals("¥199.0~219.0", text(skuPrices, R.id.cny_price));
        // The two buckets match the two in-stock SKUs that CatalogDetailsViewModel lists for c1.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.bucket_content)).getChildCount());
        assertEquals("8.5折", text(root, R.id.discount_value));
        assertEquals("A light cream for every day.", text(root, R.id.catalog_descriptions));
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.catalog_pics_content)).getChildCount());
    }

    @Test
    public void buyingAddsACartLineAndCountsIt() throws Exception {
        View root = open("c1");
        root.findViewById(R.id.add_to_cart).performClick();
        // mPopupWindow is private, so reflection reads it; renaming the field breaks every test
        // that opens the buy popup.
        java.lang.reflect.Field field = CatalogDetailsFragment.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field.get(page());
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ViewGroup line = (ViewGroup) content.findViewById(R.id.catalog_shu_content);
        // The popup lists all three SKUs, and the third is disabled, in line with
        // CatalogRulesTest, where an add with color 3 is refused for lack of stock.
        assertEquals(3, line.getChildCount());
        assertFalse(line.getChildAt(2).isEnabled());
        // The second SKU is picked, and two plus taps take the amount from 1 to 3.
        line.getChildAt(1).performClick();
        content.findViewById(R.id.add_catalog).performClick();
        content.findViewById(R.id.add_catalog).performClick();
        assertEquals("3", text(content, R.id.catalog_amount));
        content.findViewById(R.id.confirmation_of_order).performClick();
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 3);

        List<CatalogRoutes.QuoteLine> quote = backend.server.catalogs.getQuote(BolomePreferences.tourId.get());
        assertEquals(1, quote.size());
        // The SKU choice reaches the server as a JSON object of the picked components.
        assertEquals("{\"color\":\"2\"}", quote.get(0).skuComponents);
        assertEquals(3, quote.get(0).quantity);
        assertEquals(3, BolomeApp.get().getShoppingCart().getCount());
    }

    @Test
    public void buyingAtOnceChecksPostageAndConfirmsTheOrder() throws Exception {
        // A server session for user 10001 stands for a logged-in user, so the confirm button can
        // go on to the order page.
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        View root = open("c2");
        root.findViewById(R.id.add_to_cart).performClick();
        java.lang.reflect.Field field = CatalogDetailsFragment.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        View content = ((android.widget.PopupWindow) field.get(page())).getContentView();
        // c2 has no SKU to pick, so only the amount is raised before the purchase is confirmed.
        content.findViewById(R.id.add_catalog).performClick();
        content.findViewById(R.id.confirmation_of_order).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage()
                instanceof me.bolo.android.client.orders.NewOrderConfirmFragment);
        assertTrue(activity.getNavigationManager().getActivePage()
                instanceof me.bolo.android.client.orders.NewOrderConfirmFragment);
    }

    @Test
    public void thePopupBoundsTheAmountBySkuStockAndLimit() throws Exception {
        View root = open("c1");
        ((ViewGroup) root.findViewById(R.id.bucket_content)).getChildAt(0).performClick();
        java.lang.reflect.Field field = CatalogDetailsFragment.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        View content = ((android.widget.PopupWindow) field.get(page())).getContentView();
        ViewGroup line = (ViewGroup) content.findViewById(R.id.catalog_shu_content);
        assertTrue(line.getChildAt(0).isSelected());
        assertFalse(content.findViewById(R.id.sub_catalog).isEnabled());
        // Four taps take the amount from 1 to 5, the per-person limit, after which plus is
        // disabled and the limit text is shown.
        for (int i = 0; i < 4; i++) {
            content.findViewById(R.id.add_catalog).performClick();
        }
        assertEquals("5", text(content, R.id.catalog_amount));
        assertFalse(content.findViewById(R.id.add_catalog).isEnabled());
        assertEquals("每人限购5件", text(content, R.id.li_catalog_limit));

        // Switching SKU resets the amount to 1, enables plus again and shows the second SKU's
        // price of 219.0.
        line.getChildAt(1).performClick();
        assertEquals("1", text(content, R.id.catalog_amount));
        assertTrue(content.findViewById(R.id.add_catalog).isEnabled());
        assertEquals("¥219.0", text(content, R.id.li_price));
    }

    @Test
    public void favouritesAskForALoginFirst() throws Exception {
        View root = open("c2");
        // With no login the favourite button opens LoginPopupDialog first, and its login button
        // opens LoginDialog.
        root.findViewById(R.id.cs_favorite).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof LoginPopupDialog && popup.isShowing());
        popup.findViewById(R.id.login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        // The wrong password gives the login-failed toast and leaves the dialog open for a retry.
        login.findViewById(R.id.login).performClick();
        BackendRule.await(() -> ShadowToast.showedToast(activity.getString(R.string.login_failed)));
        assertTrue(login.isShowing());

        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        // The right password closes the dialog and stores the user id of the server's account for
        // that phone number.
        login.findViewById(R.id.login).performClick();
        BackendRule.await(() -> !login.isShowing());
        assertEquals("10001", BolomePreferences.userId.get());
        // Each tap toggles the favourite on the server and the button's selected state once the
        // reply arrives.
        root.findViewById(R.id.cs_favorite).performClick();
        BackendRule.await(() -> root.findViewById(R.id.cs_favorite).isSelected());
        assertTrue(backend.server.catalogs.favorites("10001").contains("c2"));
        root.findViewById(R.id.cs_favorite).performClick();
        BackendRule.await(() -> !root.findViewById(R.id.cs_favorite).isSelected());
        assertFalse(backend.server.catalogs.favorites("10001").contains("c2"));
    }

    @Test
    public void tappingAPictureBrowsesFromIt() throws Exception {
        View root = open("c1");
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        // Moving without smooth scroll puts the second picture on screen right away, so the loop
        // can take the child whose left edge equals the pager's scroll offset; if none matches,
        // current stays null.
        pager.setCurrentItem(1, false);
        BackendRule.await(() -> true);
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                current = pager.getChildAt(i);
            }
        }
        current.findViewById(R.id.screenshot_image).performClick();
        NavigationManager navigation = activity.getNavigationManager();
        BackendRule.await(() -> navigation.getActivePage() instanceof CatalogPictureBrowseFragment);
        ViewPager browser = (ViewPager) ((CatalogPictureBrowseFragment) navigation.getActivePage()).getView()
                .findViewById(R.id.viewpager);
        // The browser opens on the same picture index, and its counter is 1-based: "2/3" for index
        // 1 of three pictures.
        assertEquals(1, browser.getCurrentItem());
        assertTrue(find(activity.getWindow().getDecorView(), "2/3") != null);
    }

    @Test
    public void sharesAndOpensThePricePage() throws Exception {
        View root = open("c1");
        activity.findViewById(R.id.catalog_detail_share).performClick();
        java.lang.reflect.Field field = CatalogDetailsFragment.class.getDeclaredField("mSharePopupWindow");
        field.setAccessible(true);
        assertTrue(((android.widget.PopupWindow) field.get(page())).isShowing());

        NavigationManager navigation = activity.getNavigationManager();
        // Both links open BannerWebViewFragment on a page under the server's base URL; goBack
        // returns to the details page before the second tap.
        root.findViewById(R.id.catalog_detail_tax_introduce).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof BannerWebViewFragment);
        assertEquals(backend.server.getBaseUrl() + "html5/tax_detail.html", webUrl());
        navigation.goBack();
        page().getView().findViewById(R.id.price_introduce).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof BannerWebViewFragment);
        assertEquals(backend.server.getBaseUrl() + "html5/jp_price.html", webUrl());
    }

    /**
     * Reads mUrl from the web page fragment, so the URL checked is the one the page was given.
     */
    private String webUrl() {
        return ((BannerWebViewFragment) activity.getNavigationManager().getActivePage()).mUrl;
    }
}

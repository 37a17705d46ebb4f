package me.bolo.android.client.catalog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.CatalogPictureBrowseFragment;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogDetailsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    private View open(String catalogId) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> BolomePreferences.tourId.get() != null);
        activity.getNavigationManager().goToCatalogDetails(0, catalogId, 1, "test");
        BackendRule.await(() -> page() != null && page().getView() != null
                && page().getView().findViewById(R.id.bucket_content) != null
                && ((ViewGroup) page().getView().findViewById(R.id.bucket_content)).getChildCount() > 0);
        return page().getView();
    }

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
        View skuPrices = root.findViewById(R.id.catalog_sku_price_show);
        assertTrue(skuPrices.isShown());
        assertEquals("3980~4380円", text(skuPrices, R.id.jpy_raw_price));
        assertEquals("¥199.0~219.0", text(skuPrices, R.id.cny_price));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.bucket_content)).getChildCount());
        assertEquals("8.5折", text(root, R.id.discount_value));
        assertEquals("A light cream for every day.", text(root, R.id.catalog_descriptions));
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.catalog_pics_content)).getChildCount());
    }

    @Test
    public void buyingAddsACartLineAndCountsIt() throws Exception {
        View root = open("c1");
        root.findViewById(R.id.add_to_cart).performClick();
        java.lang.reflect.Field field = CatalogDetailsFragment.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field.get(page());
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ViewGroup line = (ViewGroup) content.findViewById(R.id.catalog_shu_content);
        assertEquals(3, line.getChildCount());
        assertFalse(line.getChildAt(2).isEnabled());
        line.getChildAt(1).performClick();
        content.findViewById(R.id.add_catalog).performClick();
        content.findViewById(R.id.add_catalog).performClick();
        assertEquals("3", text(content, R.id.catalog_amount));
        content.findViewById(R.id.confirmation_of_order).performClick();
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 3);

        List<CatalogRoutes.QuoteLine> quote = backend.server.catalogs.getQuote(BolomePreferences.tourId.get());
        assertEquals(1, quote.size());
        assertEquals("{\"color\":\"2\"}", quote.get(0).skuComponents);
        assertEquals(3, quote.get(0).quantity);
        assertEquals(3, BolomeApp.get().getShoppingCart().getCount());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        BolomePreferences.token.put(backend.server.createSession("u1"));
        BolomePreferences.userId.put("u1");
        View root = open("c2");
        root.findViewById(R.id.cs_favorite).performClick();
        BackendRule.await(() -> backend.server.catalogs.favorites("u1").contains("c2"));
        BackendRule.await(() -> root.findViewById(R.id.cs_favorite).isSelected());
        assertTrue(root.findViewById(R.id.cs_favorite).isSelected());
        root.findViewById(R.id.cs_favorite).performClick();
        BackendRule.await(() -> !backend.server.catalogs.favorites("u1").contains("c2"));
        assertFalse(backend.server.catalogs.favorites("u1").contains("c2"));
    }

    @Test
    public void tappingAPictureBrowsesFromIt() throws Exception {
        View root = open("c1");
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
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
        assertEquals(1, browser.getCurrentItem());
    }
}

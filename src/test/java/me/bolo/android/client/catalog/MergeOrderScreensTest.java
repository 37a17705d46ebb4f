/*
 * Robolectric tests of the cart's side lists, MergeOrderFragment, MergeOrderFragment2,
 * PromotionsFragment and CartCouponFragment, each shown in MainActivity through show(). show waits
 * until findList finds a RecyclerView with at least one item in the page's view. Buy buttons open
 * the page's private mPopupWindow, read by reflection in popup(), and confirming it adds a line to
 * the server's quote for the current tour id, which quote() reads. Tests that index the quote
 * clear it first, so their line is at index 0.
 */
package me.bolo.android.client.catalog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.cart.CartCouponFragment;
import me.bolo.android.client.catalog.concreate.MergeOrderAdapter2;
import me.bolo.android.client.catalog.concreate.MergeOrderFragment;
import me.bolo.android.client.catalog.concreate.MergeOrderFragment2;
import me.bolo.android.client.catalog.concreate.PromotionsFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.catalog.MergeOrderConstant;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.CouponSelect;

import static me.bolo.android.client.BackendRule.start;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.findList;
import static me.bolo.android.client.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cart's side lists, hosted in MainActivity: merge-order, a promotion's goods, the cart's coupons. */
@RunWith(RobolectricTestRunner.class)
public class MergeOrderScreensTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    /**
     * Returns only after the list has items, so callers can look for rows right away.
     */
    private View show(Fragment page, Class<?> list) throws InterruptedException {
        activity = start();
        activity.getNavigationManager().showPage(0, page);
        BackendRule.await(() -> page.getView() != null && findList((ViewGroup) page.getView(), list) != null
                && findList((ViewGroup) page.getView(), list).getAdapter().getItemCount() > 0);
        return page.getView();
    }

    /**
     * getDeclaredField only sees fields of the page's own class, so the popup field must be
     * declared there; reflection errors become IllegalStateException.
     */
    private static PopupWindow popup(Object page) {
        try {
            java.lang.reflect.Field field = page.getClass().getDeclaredField("mPopupWindow");
            field.setAccessible(true);
            return (PopupWindow) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keyed on the current tour id, the same one the app uses for its cart.
     */
    private static List<CatalogRoutes.QuoteLine> quote() {
        return backend.server.catalogs.getQuote(BolomePreferences.tourId.get());
    }

    @Test
    public void theFreePostageListAddsACatalogToTheCartAndDropsIt() throws Exception {
        Bundle bundle = new Bundle();
        // The merge-order type is read from the bundle and chooses the list shown.
        bundle.putInt("mergeOrderType", MergeOrderConstant.MERGE_ORDER_TYPE_1);
        MergeOrderFragment page = MergeOrderFragment.newInstance(bundle);
        View root = show(page, null);
        // With nothing qualifying in the cart the header asks for the full 299.0 threshold.
        BackendRule.await(() -> texts(root).contains("再买299.0元即可包邮"));
        assertTrue(texts(root).contains("再买299.0元即可包邮"));
        assertNotNull(find(root, "Face cream 50g"));

        RecyclerView list = findList((ViewGroup) root, null);
        View row = list.getChildAt(1);
        row.findViewById(R.id.catalog_buy_button).performClick();
        BackendRule.await(() -> popup(page) != null);
        View content = popup(page).getContentView();
        // Face cream's popup shows its three SKUs with the sold-out third disabled.
        assertEquals(3, ((ViewGroup) content.findViewById(R.id.bucket_content)).getChildCount());
        assertFalse(((ViewGroup) content.findViewById(R.id.bucket_content)).getChildAt(2).isEnabled());
        // One plus tap on the preselected first SKU gives 2 of color 1.
        content.findViewById(R.id.add_catalog).performClick();
        content.findViewById(R.id.confirmation_of_order).performClick();
        // 2 x 199 = 398 passes the 299 threshold, so the header changes to free postage and face
        // cream drops out of the list.
        BackendRule.await(() -> !quote().isEmpty() && find(root, "Face cream 50g") == null);
        assertEquals(2, quote().get(0).quantity);
        assertEquals("{\"color\":\"1\"}", quote().get(0).skuComponents);
        assertTrue(texts(root).contains("已包邮"));
        assertEquals(null, find(root, "Face cream 50g"));
    }

    @Test
    public void theFilteredRuleListShowsItsPricesAndAddsACatalog() throws Exception {
        // Emptied so the line this test adds is the first one in the quote.
        quote().clear();
        Bundle bundle = new Bundle();
        bundle.putInt("mergeOrderType", MergeOrderConstant.MERGE_ORDER_TYPE_2);
        bundle.putInt("type", 1);
        bundle.putInt("ruleType", 1);
        bundle.putInt("id", 7);
        MergeOrderFragment2 page = MergeOrderFragment2.newInstance(bundle);
        View root = show(page, MergeOrderAdapter2.class);
        // Price-range chips load after the list, so the wait is on the first chip.
        BackendRule.await(() -> find(root, "¥100-300") != null);
        assertNotNull(find(root, "¥0-100"));
        assertTrue(texts(root).contains("活动商品满199元减20元"));
        // A price range keeps the list to the goods in it (c1 costs 199.0, c2 58.0).
        find(root, "¥0-100").performClick();
        BackendRule.await(() -> find(root, "Face cream 50g") == null && find(root, "Green tea 100g") != null);
        ((ViewGroup) find(root, "Green tea 100g").getParent().getParent()).findViewById(R.id.catalog_buy_button).performClick();
        BackendRule.await(() -> popup(page) != null);
        // c2 has no SKU to choose, so the popup can be confirmed without touching it.
        popup(page).getContentView().findViewById(R.id.confirmation_of_order).performClick();
        BackendRule.await(() -> !quote().isEmpty() && !popup(page).isShowing());
        assertEquals("c2", quote().get(0).catalogId);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.add_to_cart_success)));
    }

    @Test
    public void aPromotionsGoodIsAddedAndThePageCloses() throws Exception {
        quote().clear();
        PromotionsFragment page = PromotionsFragment.newInstance(7, "cart", true);
        View root = show(page, null);
        assertNotNull(find(root, "Green tea 100g"));
        ((ViewGroup) find(root, "Green tea 100g").getParent().getParent()).findViewById(R.id.catalog_buy_button).performClick();
        BackendRule.await(() -> popup(page) != null);
        popup(page).getContentView().findViewById(R.id.confirmation_of_order).performClick();
        // Once the good is added the promotions page closes itself, and another page becomes
        // active.
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof PromotionsFragment));
        assertEquals("c2", quote().get(0).catalogId);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.add_to_cart_success)));
    }

    @Test
    public void theCartsCouponsAreListed() throws Exception {
        // The coupons are built in the test and passed in through newInstance, so this list needs
        // no server call.
        CouponSelect select = new CouponSelect();
        select.coupons = new ArrayList<>();
        for (String title : new String[]{"满100减10", "满200减30"}) {
            Coupon coupon = new Coupon();
            coupon.title = title;
            coupon.discountStr = "10";
            select.coupons.add(coupon);
        }
        View root = show(CartCouponFragment.newInstance(select), null);
        assertEquals(2, findList((ViewGroup) root, null).getAdapter().getItemCount());
        assertNotNull(find(root, "满200减30"));
    }
}

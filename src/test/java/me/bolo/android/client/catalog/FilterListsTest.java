/*
 * Robolectric tests of the filtered catalog lists, CouponCatalogFragment and TaxFreeFragment,
 * shown in MainActivity. list() and rows() read the active CommonFilterFragment's RecyclerView
 * inside its pull-to-refresh layout, and return null or -1 until it exists, so they can be polled
 * safely. openFilter loads coupon K10's list and opens its CatalogFilterDialog, from which the
 * tests pick brands, directly or through BrandFilterDialog, and check that the list reloads down
 * to the matching catalogs.
 */
package me.bolo.android.client.catalog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.CommonFilterFragment;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.search.BrandFilterDialog;
import me.bolo.android.client.search.CatalogFilterDialog;

import static me.bolo.android.client.BackendRule.start;
import static me.bolo.android.client.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterListsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    /**
     * Returns null while another page is active or the fragment has no view yet, so polling never
     * throws.
     */
    private RecyclerView list() {
        Object page = activity.getNavigationManager().getActivePage();
        if (!(page instanceof CommonFilterFragment) || ((CommonFilterFragment) page).getView() == null) {
            return null;
        }
        return ((BoloPullToRefreshLayout) ((CommonFilterFragment) page).getView()
                .findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    /**
     * -1 stands for no list or adapter yet, a value no expected row count matches.
     */
    private int rows() {
        RecyclerView list = list();
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Opens coupon K10's catalogs (two, and the footer row) and their filter dialog. */
    private Dialog openFilter() throws InterruptedException {
        activity = start();
        Coupon coupon = new Coupon();
        coupon.couponId = "K10";
        coupon.title = "满100减10";
        activity.getNavigationManager().showPage(0, CouponCatalogFragment.newInstance(coupon));
        // Three rows means both catalogs plus the footer; waiting for two attached children makes
        // sure both rows are laid out.
        BackendRule.await(() -> rows() == 3 && list().getChildCount() >= 2);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "Face cream 50g"));
        assertNotNull(find(root, "Green tea 100g"));
        find(root, activity.getString(R.string.filter_tags)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CatalogFilterDialog && dialog.isShowing());
        // The dialog loads its brands after it opens, so the test waits until Meiji appears.
        BackendRule.await(() -> find(dialog.getWindow().getDecorView(), "Meiji") != null);
        return dialog;
    }

    @Test
    public void couponCatalogsFilterByBrand() throws Exception {
        Dialog dialog = openFilter();
        View root = activity.getWindow().getDecorView();
        find(dialog.getWindow().getDecorView(), "Meiji").performClick();
        dialog.findViewById(R.id.ok).performClick();
        // Picking Meiji leaves one catalog and the footer, and face cream is no longer listed.
        BackendRule.await(() -> rows() == 2 && find(activity.getWindow().getDecorView(), "Face cream 50g") == null);
        // The picked brand shows as a chip over the list.
        assertTrue(root.findViewById(R.id.filter_head).isShown());

        // c2 is bought at once, not put in the cart: "add to cart" opens its page.
        ViewGroup row = (ViewGroup) list().getChildAt(0);
        // The list's add-to-cart button on c2 opens its details page, and no line reaches the
        // server's quote.
        row.findViewById(R.id.follow1).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        assertEquals(0, backend.server.catalogs.getQuote(BolomePreferences.tourId.get()).size());
    }

    @Test
    public void allBrandsArePickedByLetter() throws Exception {
        Dialog filter = openFilter();
        find(filter.getWindow().getDecorView(), activity.getString(R.string.catalog_filter_brand)).performClick();
        Dialog brands = ShadowDialog.getLatestDialog();
        assertTrue(brands instanceof BrandFilterDialog && brands.isShowing());
        View panel = brands.getWindow().getDecorView();
        // Letters M and S head their brands.
        BackendRule.await(() -> find(panel, "Shiseido") != null);
        assertNotNull(find(panel, "M"));
        assertNotNull(find(panel, "S"));
        find(panel, "Shiseido").performClick();
        // The ok button's label counts the brands picked, here one.
        assertNotNull(find(panel, activity.getString(R.string.catalog_filter_ok) + "(1)"));
        brands.findViewById(R.id.ok).performClick();
        // Confirming the brand panel closes it and marks Shiseido as selected in the filter
        // dialog.
        BackendRule.await(() -> find(filter.getWindow().getDecorView(), "Shiseido").isSelected());
        assertTrue(!brands.isShowing() && find(filter.getWindow().getDecorView(), "Shiseido").isSelected());
        filter.findViewById(R.id.ok).performClick();
        // Shiseido keeps face cream and drops green tea, the reverse of the Meiji filter.
        BackendRule.await(() -> rows() == 2 && find(activity.getWindow().getDecorView(), "Green tea 100g") == null);
        assertNotNull(find(activity.getWindow().getDecorView(), "Face cream 50g"));
    }

    @Test
    public void taxFreeListsItsCatalogs() throws Exception {
        activity = start();
        activity.getNavigationManager().showPage(0, TaxFreeFragment.newInstance("lp1"));
        // Three rows, as in the coupon list: the two catalogs and the footer.
        BackendRule.await(() -> rows() == 3 && list().getChildCount() >= 2);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "Face cream 50g"));
        assertNotNull(find(root, "Green tea 100g"));
        // The page's head tip shows over the list.
        assertTrue(find(root, "满299元包邮").isShown());
    }
}

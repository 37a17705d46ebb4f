package me.bolo.android.client.catalog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.search.CatalogFilterDialog;

import static me.bolo.android.client.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterListsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    private RecyclerView list() {
        Object page = activity.getNavigationManager().getActivePage();
        if (!(page instanceof CouponCatalogFragment) || ((CouponCatalogFragment) page).getView() == null) {
            return null;
        }
        return ((BoloPullToRefreshLayout) ((CouponCatalogFragment) page).getView()
                .findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
    }

    private int rows() {
        RecyclerView list = list();
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void couponCatalogsFilterByBrand() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> BolomePreferences.tourId.get() != null);
        Coupon coupon = new Coupon();
        coupon.couponId = "K10";
        coupon.title = "满100减10";
        activity.getNavigationManager().showPage(0, CouponCatalogFragment.newInstance(coupon));
        // Two catalogs and the footer.
        BackendRule.await(() -> rows() == 3 && list().getChildCount() >= 2);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "Face cream 50g"));
        assertNotNull(find(root, "Green tea 100g"));

        find(root, activity.getString(R.string.filter_tags)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CatalogFilterDialog && dialog.isShowing());
        BackendRule.await(() -> find(dialog.getWindow().getDecorView(), "Meiji") != null);
        find(dialog.getWindow().getDecorView(), "Meiji").performClick();
        dialog.findViewById(R.id.ok).performClick();
        BackendRule.await(() -> rows() == 2 && find(activity.getWindow().getDecorView(), "Face cream 50g") == null);
        // The picked brand shows as a chip over the list.
        assertTrue(root.findViewById(R.id.filter_head).isShown());

        // c2 is bought at once, not put in the cart: "add to cart" opens its page.
        ViewGroup row = (ViewGroup) list().getChildAt(0);
        row.findViewById(R.id.follow1).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        assertEquals(0, backend.server.catalogs.getQuote(BolomePreferences.tourId.get()).size());
    }
}

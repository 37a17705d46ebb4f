/*
 * Drives MainActivity's cart screen in Robolectric against a backend that BackendRule starts once
 * for the class. The tests both seed and read that backend's quote list for one tour id. Before
 * each test the list is reset to three lines and the cart is opened. Each test then taps views
 * found through the rows' CartLineItem tags, or calls the API directly. It waits with
 * BackendRule.await until the screen, the server's list or the app's cart count shows the result.
 * The tall screen qualifier matters because row() only searches rows the list has laid out.
 */
package me.bolo.android.client.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.catalog.CatalogDetailsFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.LoginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** The cart screen as the app opens it, against the stand-in's cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ShoppingCartTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * The tour id under which the backend keeps this test's quote.
     */
    private static final String OWNER = "T-cart";
    private MainActivity activity;
    private List<CatalogRoutes.QuoteLine> quote;

    /** Face cream (Japan, 2 x 199), green tea (China, 1 x 58) and a sold-out blue cream. */
    @Before
    public void openCart() throws Exception {
        // With no token the cart belongs to the tour id alone, which is why settling asks for
        // login in a test below.
        BolomePreferences.tourId.put(OWNER);
        BolomePreferences.token.put(null);
        // The shopping cart lives in the app object, so a selection left by a previous test is
        // cleared first.
        BolomeApp.get().getShoppingCart().setSelectedItems(null);
        quote = backend.server.catalogs.getQuote(OWNER);
        // The backend outlives each test, so earlier changes to the list are dropped before
        // seeding.
        quote.clear();
        // Arguments are line id, catalog id, SKU JSON and quantity; A and C share catalog c1 in
        // different colours, and the 2 + 1 + 1 units are the 4 that getCount reports below.
        quote.add(new CatalogRoutes.QuoteLine("A", "c1", "{\"color\":\"1\"}", 2));
        quote.add(new CatalogRoutes.QuoteLine("B", "c2", null, 1));
        quote.add(new CatalogRoutes.QuoteLine("C", "c1", "{\"color\":\"3\"}", 1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToShoppingCart();
        // Every test starts only once this text is on screen, that is, after the cart has loaded.
        await("清空失效商品");
    }

    @Test
    public void showsTheLinesGroupedWithTheirPostage() throws Exception {
        // 398.00 is 2 × 199 for the face cream; 68.00 for one tea at 58 means that group's total
        // carries 10 more.
        await("合计 ¥398.00");
        await("合计 ¥68.00");
        assertTrue(find(root(), "Face cream 50g") != null && find(root(), "Green tea 100g") != null);
        assertEquals("失效", ((TextView) row("C").findViewById(R.id.li_status)).getText().toString());
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 4);
    }

    @Test
    public void plusDeleteAndClearChangeTheStandInsCart() throws Exception {
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 4);
        // Plus on B raises the server's quantity from 1 to 2 and the count from 4 to 5.
        row("B").findViewById(R.id.add_catalog).performClick();
        BackendRule.await(() -> quote.get(1).quantity == 2);
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 5);
        // Deleting B takes away its 2 units, so 5 − 2 = 3 with two lines left.
        row("B").findViewById(R.id.cart_operation).performClick();
        confirm();
        // The app has the delete's reply (and its count) before the clear is sent.
        BackendRule.await(() -> quote.size() == 2 && BolomeApp.get().getShoppingCart().getCount() == 3);
        // Clearing inactive lines removes C, leaving A alone with its 2 units.
        find(root(), "清空失效商品").performClick();
        BackendRule.await(() -> quote.size() == 1 && "A".equals(quote.get(0).lineItemId));
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 2);
    }

    @Test
    public void batchRemoveSendsTheCheckedIds() throws Exception {
        // Batch removal shows the check boxes of all lines and hides each row's delete button.
        activity.findViewById(R.id.cart_batch_remove).performClick();
        BackendRule.await(() -> true);
        // All active lines start checked; unchecking the last one must leave no trailing comma.
        activity.findViewById(R.id.batch_remove_check_all_image).performClick();
        row("B").findViewById(R.id.li_check).performClick();
        activity.findViewById(R.id.batch_remove_selected).performClick();
        confirm();
        // Only A is removed: B and C stay, in that order.
        BackendRule.await(() -> quote.size() == 2);
        assertEquals("B", quote.get(0).lineItemId);
    }

    @Test
    public void uncheckingALineComputesThePostageAgain() throws Exception {
        await("合计 ¥68.00");
        // Unchecking B leaves only A selected, and the tea's group then totals 0.00.
        row("B").findViewById(R.id.li_check).performClick();
        await("合计 ¥0.00");
        assertEquals("[A]", BolomeApp.get().getShoppingCart().getSelectedItems().toString());
        // The box, disabled while the change was handled, takes the next tap again.
        assertTrue(row("B").findViewById(R.id.li_check).isEnabled());
    }

    @Test
    public void settlingWithoutATokenAsksForLogin() throws Exception {
        await("结算(1)");
        find(root(), "结算(1)").performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof LoginFragment);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof LoginFragment);
    }

    @Test
    public void quantityStaysWithinOneAndTheLimit() throws Exception {
        final List<String> errors = new ArrayList<>();
        com.android.volley.Response.ErrorListener failed = e -> errors.add(e.getMessage());
        // The API is called directly, past the screen's buttons, so the server's own checks
        // decide: 0 is below one and 6 above the limit. Both must fail with their messages, and A
        // stays at 2.
        BolomeApp.get().getBolomeApi().updateQuoteLine("A", "0", "{\"color\":\"1\"}", null, failed);
        BolomeApp.get().getBolomeApi().updateQuoteLine("A", "6", "{\"color\":\"1\"}", null, failed);
        BackendRule.await(() -> errors.size() == 2);
        assertTrue(errors.contains("数量不正确") && errors.contains("每人限购5件"));
        assertEquals(2, quote.get(0).quantity);
    }

    @Test
    public void tappingALineOpensItsCatalog() throws Exception {
        // A tap on the row itself goes to the handler's item click and must open B's catalog page.
        row("B").performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
        await("Green tea 100g");
    }

    @Test
    public void aReboundSettlePanelKeepsNoPolicyOfTheGroupBefore() throws Exception {
        // The backpack's group has no postage rule, so its block has neither body nor extra.
        quote.add(new CatalogRoutes.QuoteLine("D", "C3", null, 1));
        activity.getNavigationManager().goToShoppingCart();
        BackendRule.await(() -> settles().size() == 3);
        List<Integer> settles = settles();
        ShoppingCartAdapter adapter = (ShoppingCartAdapter) list().getAdapter();
        // A holder made outside the list is bound twice, so whatever the first bind left behind
        // can be checked after the second.
        ShoppingCartAdapter.PolicySettleViewHolder holder = (ShoppingCartAdapter.PolicySettleViewHolder)
                adapter.onCreateViewHolder(list(), ShoppingCartAdapter.VIEW_TYPE_SETTLE);
        adapter.onBindViewHolder(holder, settles.get(1)); // the tea's: two body rows and 合计 ¥68.00
        adapter.onBindViewHolder(holder, settles.get(2)); // the backpack's
        // Forces pending bindings to run now, before the views are read.
        holder.binding.executePendingBindings();
        assertEquals(0, holder.binding.bucketContent.getChildCount());
        assertEquals("", holder.binding.policyExtraTitle.getText().toString());
    }

    private void confirm() throws InterruptedException {
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // This dialog's confirm action is on the button with id dialog_negative.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void await(String text) throws InterruptedException {
        BackendRule.await(() -> find(root(), text) != null);
        // On failure the message lists every text on screen.
        assertTrue(text + " in " + texts(root()), find(root(), text) != null);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** The positions of the settle panels in the cart's list. */
    private List<Integer> settles() {
        List<Integer> settles = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // Walks adapter positions rather than laid-out children, so panels off screen are counted
        // too.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == ShoppingCartAdapter.VIEW_TYPE_SETTLE) {
                settles.add(i);
            }
        }
        return settles;
    }

    /** The row of the cart line with this id. */
    private View row(String id) {
        RecyclerView list = list();
        // Only attached children are searched; a line outside the laid-out rows fails with no row.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof me.bolo.android.client.model.cart.CartLineItem
                    && id.equals(((me.bolo.android.client.model.cart.CartLineItem) tag).id)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + id);
    }
}

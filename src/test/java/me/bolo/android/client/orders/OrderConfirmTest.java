/*
 * Each test logs a user in, builds MainActivity, and moves through its NavigationManager to the
 * confirm page, the cart or the cashier desk. It then waits with await(String) for expected texts
 * in the decor view. Server state (coupons, the cart quote, reservations) is read or set through
 * backend.server. Static paid flags on PayTask and WXAPIFactory decide whether a payment succeeds;
 * unpaid() clears both after every test. Totals follow price plus postage, for example Green tea
 * at 58 with 10 postage shows 68.00.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.profile.UserIdentityDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** Confirming an order from a catalog and from the cart, paying it, and the cashier desk. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderConfirmTest {

    /**
     * The server is shared by the class, so a coupon exchanged, a cart changed or a reservation
     * created in one test stays there for the tests that follow.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Reassigned on every login, so after a second login in one test, root() and the navigation
     * calls use the new activity.
     */
    private MainActivity activity;

    /**
     * The token must be stored before the activity is built so that its requests are made as this
     * user.
     */
    private void login(String userId) {
        BolomePreferences.token.put(backend.server.createSession(userId));
        BolomePreferences.userId.put(userId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Resets both flags so a paid state set in one test cannot make a later test's payment
        // succeed.
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    /** Green tea (58, postage 10 below 99), bought at once by u1 whose default address is Wang's. */
    @Test
    public void fromACatalogShowsPostageAddressAndTotal() throws Exception {
        login("u1");
        // catalog() first fetches the Catalog model from the server, because the confirm page is
        // opened from a model, not from an id.
        activity.getNavigationManager().goToOrderConfirmFromCatalog(catalog("c2"), null);
        // 58 is below the 99 free-postage threshold, so 10 postage is added: 58 + 10 = 68.00.
        await("实付金额：￥68.00");
        await("王小明");
        await("¥10.00");
        await("Green tea 100g");
    }

    /** The address row opens the address book; the address picked there becomes the order's. */
    @Test
    public void theAddressPickedInTheBookIsTheOrders() throws Exception {
        login("u1");
        activity.getNavigationManager().goToOrderConfirmFromCatalog(catalog("c2"), null);
        await("王小明");
        // The name is a text view inside the address row; the climb finds the ancestor that owns
        // the click listener.
        View row = find(root(), "王小明");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The book's adapter must hold more than one row, because row 1, a second address, is the
        // one picked.
        BackendRule.await(() -> activity.findViewById(R.id.bucket_list_view) != null
                && ((ListView) activity.findViewById(R.id.bucket_list_view)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.bucket_list_view)).getAdapter().getCount() > 1);
        ListView book = (ListView) activity.findViewById(R.id.bucket_list_view);
        // getView builds that row off screen; clicking its main frame picks the address, and the
        // confirm page should come back showing that name.
        book.getAdapter().getView(1, null, book).findViewById(R.id.address_main_frame).performClick();
        await("李红");
        assertTrue(activity.getNavigationManager().getActivePage() instanceof NewOrderConfirmFragment);
    }

    /** A coupon chosen for the order takes its discount off the total (c2: 58 and 10 postage). */
    @Test
    public void aChosenCouponLowersTheTotal() throws Exception {
        login("u1");
        final boolean[] taken = new boolean[1];
        // The coupon is exchanged through the app's API so u1 really holds it; only the success
        // callback sets taken, so the wait lasts until the exchange succeeds.
        BolomeApp.get().getBolomeApi().exchangeCoupon("WELCOME5", response -> taken[0] = true, null);
        BackendRule.await(() -> taken[0]);
        activity.getNavigationManager().goToOrderConfirmFromCatalog(catalog("c2"), null);
        await("实付金额：￥68.00");
        Coupon coupon = new Coupon();
        // The id comes from the first coupon the server counts as usable for u1, with the
        // arguments 0 and an empty list as given.
        coupon.id = backend.server.coupons.usable("u1", 0, new ArrayList<String>()).get(0).get("id").getAsString();
        ((NewOrderConfirmFragment) activity.getNavigationManager().getActivePage()).onCouponSelectionChanged(coupon);
        // The coupon takes 5 off: 68.00 - 5 = 63.00.
        await("实付金额：￥63.00");
    }

    /** The cart's Japanese group (2 creams, 398, postage-free above 299) settled from the cart. */
    @Test
    public void fromTheCartShowsTheSettledLines() throws Exception {
        login("u2");
        List<CatalogRoutes.QuoteLine> quote = backend.server.catalogs.getQuote("u2");
        // The quote is emptied and refilled with one line of c1, quantity 2, so the checkout
        // button reads "结算(2)".
        quote.clear();
        quote.add(new CatalogRoutes.QuoteLine("A2", "c1", "{\"color\":\"1\"}", 2));
        activity.getNavigationManager().goToShoppingCart();
        await("结算(2)");
        find(root(), "结算(2)").performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof NewOrderConfirmFragment);
        // Two creams at 199 each make 398, which is above the 299 threshold, so no postage is
        // added and "包邮" is shown.
        await("实付金额：￥398.00");
        await("赵一");
        await("Face cream 50g");
        await("包邮");
    }

    /** Without an address the order is refused; bonded goods need the ID card first. */
    @Test
    public void aMissingAddressOrIdCardIsAskedFor() throws Exception {
        // u9 has no default address, so pressing confirm only shows a toast asking for one.
        login("u9");
        activity.getNavigationManager().goToOrderConfirmFromCatalog(catalog("c2"), null);
        await("实付金额：￥68.00");
        activity.findViewById(R.id.order_confirm_btn).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        login("u1");
        Catalog cream = catalog("c1");
        // Sku components are set on the cream before it is ordered, because the cream is chosen by
        // color.
        cream.skuComponents = "{\"color\":\"1\"}";
        activity.getNavigationManager().goToOrderConfirmFromCatalog(cream, null);
        await("实付金额：￥219.00");
        activity.findViewById(R.id.order_confirm_btn).performClick();
        // The cream is bonded, so confirm first opens the identity dialog tagged
        // "editUserIdentity" instead of placing an order.
        BackendRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("editUserIdentity") != null);
        UserIdentityDialogFragment dialog = (UserIdentityDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("editUserIdentity");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.user_identity_name)).setText("王小明");
        ((EditText) dialog.getView().findViewById(R.id.user_identity_card)).setText("110101199001011234");
        dialog.getView().findViewById(R.id.user_identity_confirm).performClick();
        // The second confirm works only after the dialog has closed and the confirm page's
        // refreshed policies no longer require an identity.
        BackendRule.await(() -> !dialog.isAdded());
        BackendRule.await(() -> !policies().userIdentityRequired);
        activity.findViewById(R.id.order_confirm_btn).performClick();
        // The order now exists at the server, and its real_amount matches the 219.00 shown on the
        // page.
        BackendRule.await(() -> !backend.server.orders.reservationsOf("u1").isEmpty());
        assertEquals("219.00", backend.server.orders.reservationsOf("u1").get(0).get("real_amount").getAsString());
    }

    /** The order is kept unpaid when Alipay answers unpaid, and the fail page opens. */
    @Test
    public void anUnpaidOrderLeadsToTheFailPage() throws Exception {
        login("u2");
        activity.getNavigationManager().goToOrderConfirmFromCatalog(catalog("c2"), null);
        await("实付金额：￥68.00");
        // With PayTask's flag unpaid, the payment fails, the fail page opens, and the server's
        // order stays at status 0.
        activity.findViewById(R.id.order_confirm_btn).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
        JsonObject order = backend.server.orders.reservationsOf("u2").get(0);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("68.00", order.get("real_amount").getAsString());
        assertTrue(activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
    }

    /** The desk pays through WeChat: unpaid, the order stays new; paid (set here), it is paid. */
    @Test
    public void theCashierDeskPaysOnlyWhenThePaymentIsMade() throws Exception {
        login("u1");
        JsonObject order = new JsonObject();
        order.addProperty("status", 0);
        order.addProperty("real_amount", "68.00");
        backend.server.orders.addReservation("u1", order);
        // Snake-case naming maps keys such as real_amount onto the model's camel-case fields.
        Reservation reservation = new GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(order, Reservation.class);

        activity.getNavigationManager().gotoCashierDesk(reservation);
        await("需支付：￥68.00");
        activity.findViewById(R.id.btn_confirm_pay).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
        // While WeChat answers unpaid, the order's status stays 0.
        assertEquals(0, order.get("status").getAsInt());
        // Leaves the fail page, so the desk can be opened again for the paid attempt.
        activity.getNavigationManager().popBackStack();

        // With the flag set, the next desk payment succeeds, and the wait below ends once the
        // order's status is 2.
        WXAPIFactory.setPaid(true);
        activity.getNavigationManager().gotoCashierDesk(reservation);
        await("需支付：￥68.00");
        activity.findViewById(R.id.btn_confirm_pay).performClick();
        BackendRule.await(() -> order.get("status").getAsInt() == 2);
        assertEquals(2, order.get("status").getAsInt());
    }

    /**
     * The callback fills a one-element array, because a lambda cannot assign a local variable. The
     * error callback is null, so a failed fetch leaves found[0] null and the outcome depends on
     * BackendRule.await.
     */
    private Catalog catalog(String id) throws InterruptedException {
        final Catalog[] found = new Catalog[1];
        BolomeApp.get().getBolomeApi().getCatalogDetails(id, c -> found[0] = c, null);
        BackendRule.await(() -> found[0] != null);
        return found[0];
    }

    /** The postage policies the confirm page last got. */
    private OrderPostagePolicies policies() {
        try {
            java.lang.reflect.Field field = NewOrderConfirmFragment.class.getDeclaredField("mPostagePolicies");
            field.setAccessible(true);
            return (OrderPostagePolicies) field.get(activity.getNavigationManager().getActivePage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Waits for the text first, then asserts, so that a failure message lists every text on the
     * screen.
     */
    private void await(String text) throws InterruptedException {
        BackendRule.await(() -> find(root(), text) != null);
        assertTrue(text + " in " + texts(root()), find(root(), text) != null);
    }
}

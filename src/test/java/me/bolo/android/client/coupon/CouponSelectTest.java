/*
 * Covers the order screen's coupon picker and the server's coupon rules through the app's
 * BolomeApi. logIn gives each test a session for user 10001 and a fresh activity. usableCoupons
 * fetches that user's status-1 coupons through the list url. open hands coupons to
 * goToCouponSelect with one slot held elsewhere and records every pick in picked. Tests then click
 * rows, exchange codes, or build coupons from the server's coupon data to reach the unfit-goods
 * dialog.
 */
package me.bolo.android.client.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.Screens;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.catalog.CatalogDetailsFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.coupon.BlockCoupon;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.remoting.api.BolomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;

/** The coupon picker of the order screen, and the stand-in's coupon rules, through the app's api. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponSelectTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;
    private BolomeApi api;
    /**
     * Receives what the picker reports: a Coupon when one is chosen, or null for no coupon. It
     * stays empty when a click is refused.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void logIn() {
        // This runs before every test, so each test has its own session and activity.
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        api = BolomeApp.get().getBolomeApi();
    }

    private ArrayList<Coupon> usableCoupons() throws InterruptedException {
        Bundle parameters = new Bundle();
        parameters.putString("Coupon.status", "1");
        final List<BlockCoupon> reply = new ArrayList<>();
        // The url asks for page 0 with 20 items of status 1. Errors are ignored, so a failed
        // request leaves reply empty and reply.get(0) throws.
        api.getCoupons(api.makeListUrl(BolomeApi.ListType.COUPONS, parameters, 0, 20), reply::add, e -> { });
        BackendRule.await(() -> !reply.isEmpty());
        return new ArrayList<>(reply.get(0).userCoupons);
    }

    private void open(ArrayList<Coupon> coupons, String takenByAnotherGroup, String selected) throws InterruptedException {
        SparseArray<String> taken = new SparseArray<>();
        // The value under key 7 is the id of a coupon held by another group; passing null leaves
        // no coupon held.
        taken.put(7, takenByAnotherGroup);
        activity.getNavigationManager().goToCouponSelect(coupons, taken, selected, picked::add);
        // 满100减10 is in every list these tests open, so its appearance marks the picker as loaded.
        BackendRule.await(() -> find(root(), "满100减10") != null);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void pickingAUsableCouponTellsTheOrderAndCloses() throws Exception {
        open(usableCoupons(), null, null);
        ((View) find(root(), "满300减30").getParent().getParent()).performClick();
        // The click on 满300减30's row, two levels above its label, must close the picker and report
        // coupon UC2.
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof CouponSelectFragment));
        assertEquals("UC2", ((Coupon) picked.get(0)).id);
        assertFalse(activity.getNavigationManager().getActivePage() instanceof CouponSelectFragment);
    }

    @Test
    public void aCouponAnotherGroupHoldsCannotBePickedAndNoneGivesNull() throws Exception {
        // UC1 is held by another group and UC2 is the current selection.
        open(usableCoupons(), "UC1", "UC2");
        ((View) find(root(), "满100减10").getParent().getParent()).performClick();
        // The await on a condition that always holds comes before the check that the click on the
        // held coupon reported nothing.
        BackendRule.await(() -> true);
        assertTrue(picked.isEmpty());
        find(root(), "不使用优惠券").performClick();
        BackendRule.await(() -> !picked.isEmpty());
        // 不使用优惠券 reports null, meaning no coupon for the order.
        assertNull(picked.get(0));
    }

    @Test
    public void aCodeIsExchangedOncePerUser() throws Exception {
        final List<Object> replies = new ArrayList<>();
        // The count is read through the same api before the exchange so it can be compared after
        // it.
        final int before = usableCoupons().size();
        api.exchangeCoupon("BIG30", replies::add, e -> replies.add(e.getMessage()));
        BackendRule.await(() -> replies.size() == 1);
        api.exchangeCoupon("BIG30", replies::add, e -> replies.add(e.getMessage()));
        BackendRule.await(() -> replies.size() == 2);
        // The second exchange of BIG30 by the same user fails through the error callback, and only
        // one coupon is added in all.
        assertEquals("兑换码已使用", replies.get(1));
        assertEquals(before + 1, usableCoupons().size());
    }

    @Test
    public void anUnfitCouponListsTheGoodsItDoesNotFitAndOneOpensItsDetails() throws Exception {
        ArrayList<Coupon> coupons = new ArrayList<>();
        // The server's coupon json uses lower-case underscored names; the naming policy maps them
        // onto Coupon's Java field names.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        // The coupons come straight from the server's rules for this user, amount 500 and goods
        // c2, not from the picker's own fetch.
        for (com.google.gson.JsonObject json : backend.server.coupons.usable("10001", 500, Arrays.asList("c2"))) {
            coupons.add(gson.fromJson(json, Coupon.class));
        }
        open(coupons, null, null);
        find(root(), "不适用商品").performClick();
        // The wait covers both the dialog being created and its goods list being filled.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Green tea 100g") != null);
        // Clicking the Green tea 100g row must close the dialog and open that catalog's details.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) find(dialog.getWindow().getDecorView(), "Green tea 100g").getParent()).performClick();
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof CouponSelectFragment));
        assertFalse(dialog.isShowing());
        assertTrue(activity.getNavigationManager().getActivePage() instanceof CatalogDetailsFragment);
    }

    /** A later coupon's dialog shows that coupon's title and goods, not the first one's. */
    @Test
    public void theUnfitDialogShowsTheLatestCoupon() throws Exception {
        // One dialog object is shown twice, so the test checks that it replaces the first call's
        // title and goods.
        UnsuitedOrderCatalogsDialog dialog = new UnsuitedOrderCatalogsDialog(activity);
        for (String[] pair : new String[][] {{"满100减10", "Face cream 50g"}, {"满300减30", "Green tea 100g"}}) {
            Coupon coupon = new Coupon();
            coupon.title = pair[0];
            Catalog catalog = new Catalog();
            catalog.name = pair[1];
            dialog.showDialog(coupon, new ArrayList<>(Arrays.asList(new CatalogCellModel(catalog))));
            BackendRule.await(() -> true);
        }
        View root = dialog.getWindow().getDecorView();
        // The title line wraps the latest coupon's title in fixed words.
        assertTrue(Screens.texts(root).contains("以下商品不适用 满300减30 优惠券"));
        assertTrue(find(root, "Green tea 100g") != null && find(root, "Face cream 50g") == null);
    }
}

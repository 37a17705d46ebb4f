package me.bolo.android.client.orders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.CommonWebViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** A shipped order's logistics page, from its detail's logistics row, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LogisticListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** Opens the order's detail and taps its logistics row, which reads rowText. */
    private MainActivity openLogistics(String reservationId, String rowText) throws Exception {
        // Token and user id are stored before the activity is built, so its first requests already
        // go out as 10001.
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bolome://reservation/" + reservationId));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // find returns null until the detail has loaded, so the wait polls on it before the row is
        // used.
        BackendRule.await(() -> find(root, rowText) != null);
        View row = find(root, rowText);
        // The matched view holds only the text; the click listener sits on an ancestor, so the
        // loop climbs parents until it reaches one that has it.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return activity;
    }

    @Test
    public void theLogisticsListTheParcelRecommendAndRushTheCarrier() throws Exception {
        MainActivity activity = openLogistics("R2003", "快件已到达上海徐汇营业点");
        View root = activity.getWindow().getDecorView();

        // The parcel's messages, the shipping message, the platform's record; the catalog the
        // order does not hold is recommended.
        BackendRule.await(() -> texts(root).contains("Green tea 100g"));
        String texts = texts(root);
        // The trailing "|" makes each check match a complete text view, so "订单已出库|" must be a
        // whole text, not just the start of a longer one.
        assertTrue(texts, texts.contains("顺丰速运|运单号：SF1234567|") && texts.contains("快件已从东京发出|")
                && texts.contains("您的快递已发出，运单号SF1234567,由顺丰速运为您派送|") && texts.contains("订单已出库|"));
        assertTrue(texts, !texts.contains("Face cream 50g|"));

        find(root, "催一下").performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // Once the dialog shows, the server's rush_status for R2003 is 2, which proves the
        // button's request reached it.
        assertEquals(2, backend.server.orders.reservation("R2003").get("rush_status").getAsInt());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("承运商"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "物流常见问题").performClick();
        // The dialog's link opens a CommonWebViewFragment, and its mUrl is checked to end in the
        // logistics Q&A page.
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
        assertTrue(((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).mUrl.endsWith("html5/logistics_qa.html"));
    }

    /** Without a carrier's record the platform's records alone make the page, the newest first. */
    @Test
    public void platformRecordsAloneNewestFirstAndARushedOrderRushesNoMore() throws Exception {
        // R9001 has rush_status 2 from the start and only platform_logistics, with no carrier
        // record. Its second record has the larger create_date (1765520000 against 1765510000), so
        // it must be listed first.
        backend.server.orders.addReservation("10001", new JsonParser().parse("{\"id\":\"R9001\",\"status\":3,"
                + "\"reservation_type\":0,\"amount\":\"58.00\",\"real_amount\":\"58.00\",\"postage\":\"0\","
                + "\"create_date\":\"1765600000\",\"rush_status\":2,\"address\":{\"id\":\"A1\",\"contact\":\"小红\"},"
                + "\"line_items\":[{\"id\":\"L9\",\"catalog_id\":\"c2\",\"name\":\"Green tea 100g\",\"price\":\"58.00\",\"quantity\":1}],"
                + "\"platform_logistics\":[{\"logistics_info\":\"订单已出库\",\"create_date\":1765510000},"
                + "{\"logistics_info\":\"包裹已交给承运商\",\"create_date\":1765520000}]}").getAsJsonObject());
        // The newer platform record is the text of the detail page's logistics row, so that is the
        // row tapped.
        View root = openLogistics("R9001", "包裹已交给承运商").getWindow().getDecorView();
        BackendRule.await(() -> texts(root).contains("Face cream 50g"));
        String texts = texts(root);
        // An index comparison checks the order: the newer record's text comes before the older
        // one's, and no waybill text appears without a carrier.
        assertTrue(texts, texts.indexOf("包裹已交给承运商|") < texts.indexOf("订单已出库|") && !texts.contains("运单号"));
        // The order was already rushed, so the rush button is shown disabled.
        assertFalse(find(root, "催一下").isEnabled());
    }
}

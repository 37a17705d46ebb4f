package me.bolo.android.client.orders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** A shipped order's logistics page, from its detail's logistics row, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LogisticListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void theLogisticsListTheParcelRecommendAndRushTheCarrier() throws Exception {
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bolome://reservation/R2003"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> find(root, "快件已到达上海徐汇营业点") != null);
        View row = find(root, "快件已到达上海徐汇营业点");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The parcel's messages, the shipping message, the platform's record; the catalog the
        // order does not hold is recommended.
        BackendRule.await(() -> texts(root).contains("Green tea 100g"));
        String texts = texts(root);
        assertTrue(texts, texts.contains("顺丰速运|运单号：SF1234567|") && texts.contains("快件已从东京发出|")
                && texts.contains("您的快递已发出，运单号SF1234567,由顺丰速运为您派送|") && texts.contains("订单已出库|"));
        assertTrue(texts, !texts.contains("Face cream 50g|"));

        find(root, "催一下").performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, backend.server.orders.reservation("R2003").get("rush_status").getAsInt());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("承运商"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "物流常见问题").performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
        assertTrue(((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).mUrl.endsWith("html5/logistics_qa.html"));
    }
}

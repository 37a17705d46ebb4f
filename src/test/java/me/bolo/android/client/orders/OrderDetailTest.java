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
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** An order's detail page, opened by its "reservation" link, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderDetailTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Token and user id are stored before the build so the linked page loads as 10001.
     */
    private MainActivity open(String reservationId) throws Exception {
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bolome://reservation/" + reservationId));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheOrdersLinesAndLogistics() throws Exception {
        MainActivity activity = open("R2003");
        View root = activity.getWindow().getDecorView();
        // The line item's name shows once the detail has loaded; after that, the texts are read
        // once.
        BackendRule.await(() -> texts(root).contains("Face cream 50g"));
        String texts = texts(root);
        // "R2003|" must be a whole text view, not only part of a longer one.
        assertTrue(texts, texts.contains("R2003|") && texts.contains("￥199.00 x 1") && texts.contains("颜色:蓝"));
        assertTrue(texts, texts.contains("快件已到达上海徐汇营业点") && texts.contains("确认收货"));
    }

    @Test
    public void cancellingANewOrderCancelsItAtTheStandIn() throws Exception {
        MainActivity activity = open("R2001");
        View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> find(root, "取消订单") != null);
        find(root, "取消订单").performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog sends the cancel. The server sets status 1 first, and the page
        // shows "已取消" only after it refreshes, so each change is waited for separately.
        ShadowDialog.getLatestDialog().findViewById(R.id.order_dialog_confirm).performClick();
        BackendRule.await(() -> backend.server.orders.reservation("R2001").get("status").getAsInt() == 1);
        assertEquals(1, backend.server.orders.reservation("R2001").get("status").getAsInt());
        BackendRule.await(() -> texts(root).contains("已取消"));
        assertTrue(texts(root).contains("已取消"));
    }
}

/*
 * Drives the refund form for one order line through the real MainActivity under Robolectric,
 * against the backend held by the class rule. Setup logs user 10001 in and opens the form for
 * reservation R2002. Each test then adds pictures with pick(), which taps the gallery's first
 * cell, feeds a JPEG file it has just written to the picker page's private listener, and returns
 * once the upload count rises or the limit toast appears. The backend is static and shared by both
 * tests, so upload counts are always read relative to the count before each pick.
 */
package me.bolo.android.client.orders;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.AvatarSettingFragment;
import me.bolo.android.client.fragments.RequestRefundFragment;
import me.bolo.android.client.model.Document;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.ReservationLine;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A refund of an order line, with pictures picked and uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RequestRefundTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;
    private NavigationManager navigation;

    @Before
    public void openRefund() throws Exception {
        // The token comes from the same server's session store and the user id matches it. Both
        // are set before the activity is built so that it starts with them.
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        navigation = activity.getNavigationManager();
        // The document is built in memory, not loaded: reservation R2002 with amount 58.00 and a
        // single line, L2. The first test reads line_items[0] of R2002 on the server, so the
        // refund is expected on this first and only line.
        Document document = new Document();
        document.reservation = new Reservation();
        document.reservation.id = "R2002";
        document.reservation.amount = "58.00";
        document.reservation.lineItems = new ArrayList<>();
        ReservationLine line = new ReservationLine();
        line.id = "L2";
        document.reservation.lineItems.add(line);
        navigation.goToRequestRefund(document);
        BackendRule.await(() -> navigation.getActivePage() instanceof RequestRefundFragment);
    }

    @Test
    public void aRefundWithThreePicturesReachesTheStandInWithThem() throws Exception {
        for (int i = 0; i < 3; i++) {
            pick("p" + i);
        }
        // The latest toast is the assertion message, so a failed upload shows its text in the
        // report instead of only a count mismatch.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 3, backend.server.orders.attachments.size());
        ((EditText) activity.findViewById(R.id.et_reason)).setText("尺寸不对");
        activity.findViewById(R.id.tv_button_ok).performClick();
        // The await below polls this same JsonObject, which was fetched before the submit's reply
        // arrived.
        JsonObject line = backend.server.orders.reservation("R2002").getAsJsonArray("line_items").get(0).getAsJsonObject();
        BackendRule.await(() -> line.has("refund"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), line.has("refund"));
        assertEquals("尺寸不对", line.getAsJsonObject("refund").get("reason").getAsString());
        assertEquals(3, line.getAsJsonObject("refund").getAsJsonArray("attachment").size());
        // The submit must do more than add the line's refund. The whole reservation must have
        // status 4, and the attachments must name R2002, which shows the pictures were sent with
        // the order id.
        assertEquals(4, backend.server.orders.reservation("R2002").get("status").getAsInt());
        assertEquals("R2002", backend.server.orders.attachments.values().iterator().next().get("reservation").getAsString());
    }

    @Test
    public void aFourthPictureIsRefused() throws Exception {
        // Four picks against a limit of three. On the fourth pick no upload count rises, so pick()
        // returns on the limit toast instead.
        for (int i = 0; i < 4; i++) {
            pick("q" + i);
        }
        assertTrue(ShadowToast.showedToast("最多上传3张图片"));
        // Four cells are three pictures plus the add cell that pick() taps at position 0.
        assertEquals(4, ((GridView) activity.findViewById(R.id.gv_gallery)).getAdapter().getCount());
    }

    /** Taps the add cell, picks a new picture in the picker and waits for its upload. */
    private void pick(String name) throws Exception {
        // This is a baseline, not zero, because the class rule's server keeps attachments from
        // earlier picks and earlier tests.
        int uploaded = backend.server.orders.attachments.size();
        GridView gallery = (GridView) activity.findViewById(R.id.gv_gallery);
        // A GridView creates child views only when it is laid out. Without this manual pass,
        // getChildAt(0) would be null. The tall size matches the class's screen qualifier.
        gallery.measure(400, 2400);
        gallery.layout(0, 0, 400, 2400);
        gallery.getChildAt(0).performClick();
        // Tapping the first cell must have replaced the form with the picker page.
        assertTrue(navigation.getActivePage() instanceof AvatarSettingFragment);
        // The picker's listener is a private field, so reflection is used to call it directly.
        // This bypasses any real image chooser.
        Field listener = AvatarSettingFragment.class.getDeclaredField("mOnImageSelected");
        listener.setAccessible(true);
        // Each pick writes a real 160x120 JPEG at quality 90 under its own name, so every upload
        // carries an actual distinct file.
        File picture = new File(activity.getExternalFilesDir(null), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((AvatarSettingFragment.OnImageSelectedListener) listener.get(navigation.getActivePage()))
                .onImageSelected(picture.getPath());
        // Either condition ends the wait. A refused fourth picture never raises the count, so
        // without the toast check that pick would wait forever.
        BackendRule.await(() -> backend.server.orders.attachments.size() > uploaded
                || ShadowToast.showedToast("最多上传3张图片"));
        // The gallery is looked up again on the next pick, so the form must be the active page
        // before this returns.
        BackendRule.await(() -> navigation.getActivePage() instanceof RequestRefundFragment);
    }
}

/*
 * Checks the return-waybill form under Robolectric, with login done before each test by storing a
 * server session token and the id for user 10001. One test opens the form with no carrier, picks
 * one from the carrier list page and checks the name handed back to the form. The other opens it
 * with carrier "1" preset, submits a waybill number and reads the return_goods object that the
 * server keeps on reservation R2004. The form is shown directly through showPage rather than
 * reached from an order.
 */
package me.bolo.android.client.orders;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.LogisticsSelectFragment;
import me.bolo.android.client.fragments.ReturnGoodsFragment;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waybill of a return: the form, and its carrier picker over the local vendor store. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;
    private NavigationManager navigation;

    @Before
    public void login() {
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        navigation = activity.getNavigationManager();
    }

    private void openForm(String vendorId) throws Exception {
        // Only vendorId varies between the tests: null in the picker test, and "1" in the submit
        // test, where the button then reads 顺丰速运.
        navigation.showPage(NavigationManager.PAGE_ORDER_DETAIL, ReturnGoodsFragment.newInstance("RG1", null, vendorId, 1));
        BackendRule.await(() -> navigation.getActivePage() instanceof ReturnGoodsFragment);
    }

    @Test
    public void thePickerListsTheVendorsAndHandsThePickedOneToTheForm() throws Exception {
        openForm(null);
        activity.findViewById(R.id.btn_sel_logistics_vendor).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof LogisticsSelectFragment);
        ListView list = (ListView) activity.findViewById(R.id.logistics_list);
        // Three carriers are expected, and the one at position 1 must be 圆通速递, as the assertion
        // after the pick checks.
        assertEquals(3, list.getAdapter().getCount());
        // The click passes a null view with position 1 and id 1, so the list's handler has to work
        // from position or id alone.
        list.performItemClick(null, 1, 1);
        // The looper delivers the pick, then the page's pop, in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        BackendRule.await(() -> navigation.getActivePage() instanceof ReturnGoodsFragment);
        // The picked carrier's name is written onto the same button that opened the picker.
        assertEquals("圆通速递", ((TextView) activity.findViewById(R.id.btn_sel_logistics_vendor)).getText().toString());
    }

    @Test
    public void theFormSendsTheWaybillToTheStandIn() throws Exception {
        openForm("1");
        // The preset vendor shows its name before anything is clicked.
        assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.btn_sel_logistics_vendor)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_logistics_number)).setText("SF100200");
        activity.findViewById(R.id.btn_ok).performClick();
        // Leaving the form is the sign that the submit finished. The server record is read only
        // after that.
        BackendRule.await(() -> !(navigation.getActivePage() instanceof ReturnGoodsFragment));
        JsonObject returnGoods = backend.server.orders.reservation("R2004").getAsJsonArray("line_items").get(0)
                .getAsJsonObject().getAsJsonObject("return_goods");
        assertTrue(ShadowToast.showedToast("运单填写完成"));
        assertEquals("SF100200", returnGoods.get("post_no").getAsString());
        assertEquals("1", returnGoods.get("vendor_id").getAsString());
        // The waybill number and vendor id come back as sent, and the server sets status 1 on the
        // return.
        assertEquals(1, returnGoods.get("status").getAsInt());
    }
}

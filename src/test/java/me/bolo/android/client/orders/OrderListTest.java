/*
 * Before each test, sets R2003 to status 3 at the server, logs user 10001 in, and opens the order
 * list on its all-orders tab. Each tab's OrderList and RecyclerView are reached through reflection
 * into BolomeTabbedAdapter's private mTabDataList. tabTexts measures and lays out a RecyclerView
 * at 400x2400 so its rows are bound before their texts are read. The last test uses an OrderList
 * for user 10002 directly, without any screen.
 */
package me.bolo.android.client.orders;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.order.OrderList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** The order list as the app opens it, against the stand-in's orders of user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    @Before
    public void openOrders() throws Exception {
        // Reset before every test because the receipt test moves R2003 to status 5 on the shared
        // server; status 3 keeps it in tab 3.
        backend.server.orders.reservation("R2003").addProperty("status", 3);
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToOrderList(OrderStep.ORDER_ALL);
        BackendRule.await(() -> tabTexts(0).contains("R2004"));
    }

    @Test
    public void eachTabListsTheStandInsOrdersOfItsStep() throws Exception {
        // Expected ids for each tab in pager order: all orders first, then one status per tab, and
        // the last tab empty.
        String[][] expected = {{"R2001", "R2002", "R2003", "R2004"}, {"R2001"}, {"R2002"}, {"R2003"}, {"R2004"}, {}};
        for (int tab = 0; tab < expected.length; tab++) {
            pager().setCurrentItem(tab, false);
            final int page = tab;
            // page is a final copy for the lambda. The wait lasts until the tab's list exists and
            // has finished loading.
            BackendRule.await(() -> tabList(page) != null && tabList(page).isReady());
            String texts = tabTexts(tab);
            for (String id : new String[]{"R2001", "R2002", "R2003", "R2004"}) {
                // For each id, the check covers both cases: it must appear when expected and must
                // be absent when not.
                assertEquals(tab + ": " + texts, java.util.Arrays.asList(expected[tab]).contains(id), texts.contains(id));
            }
        }
        assertEquals(0, tabList(5).getCount());
    }

    @Test
    public void receiptOfAShippedOrderMakesItSuccessfulAtTheStandIn() throws Exception {
        pager().setCurrentItem(3, false);
        BackendRule.await(() -> tabTexts(3).contains("确认收货"));
        // A shipped order offers receipt, never payment.
        assertFalse(tabTexts(3).contains("去付款"));
        find(tabView(3), "确认收货").performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.order_dialog_confirm).performClick();
        // Confirming receipt sets status 5 at the server; tab 3 then reloads without R2003, so its
        // count drops to 0.
        BackendRule.await(() -> backend.server.orders.reservation("R2003").get("status").getAsInt() == 5);
        assertEquals(5, backend.server.orders.reservation("R2003").get("status").getAsInt());
        BackendRule.await(() -> tabList(3).isReady() && tabList(3).getCount() == 0);
        assertEquals(0, tabList(3).getCount());
    }

    @Test
    public void aNewOrderCountsDownToItsPaymentDeadline() throws Exception {
        pager().setCurrentItem(1, false);
        BackendRule.await(() -> tabTexts(1).contains("去付款"));
        String texts = tabTexts(1);
        // Hours "00" and minutes 00 to 29 require a countdown under 30 minutes. (?s) lets "."
        // match line breaks inside texts.
        assertTrue(texts, texts.matches("(?s).*剩余00:[0-2]\\d:\\d\\d自动关闭.*"));
    }

    /** An order search hides orders, a page loads meanwhile, and clearing the search shows all. */
    @Test
    public void clearingTheOrderSearchBringsBackOrdersLoadedBeforeIt() throws Exception {
        // Adds 17 copies of R2002, with ids S101 to S117, for user 10002.
        for (int i = 1; i <= 17; i++) {
            JsonObject order = new JsonParser().parse(backend.server.orders.reservation("R2002").toString()).getAsJsonObject();
            order.addProperty("id", "S" + (100 + i));
            backend.server.orders.addReservation("10002", order);
        }
        BolomePreferences.token.put(backend.server.createSession("10002"));
        BolomePreferences.userId.put("10002");
        // The first page holds 16 of the 17 orders, so S117 is not loaded yet.
        final OrderList list = new OrderList(activity.getBolomeApi(), "10002", OrderStep.ORDER_ALL, true);
        list.startLoadItems();
        BackendRule.await(() -> list.getCount() == 16);

        // While the filter is on, getItem(0) loads the next page. Clearing the filter must then
        // show all 17: the 16 loaded before and the one loaded during the filter.
        list.filerOrder("S117");
        list.getItem(0);
        BackendRule.await(() -> list.getCount() == 2);
        list.filerOrder("");
        assertEquals(17, list.getCount());
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    @SuppressWarnings("unchecked")
    private BolomeTabbedAdapter.TabData tab(int position) {
        try {
            Field field = BolomeTabbedAdapter.class.getDeclaredField("mTabDataList");
            field.setAccessible(true);
            return ((List<BolomeTabbedAdapter.TabData>) field.get(pager().getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private me.bolo.android.client.model.order.OrderList tabList(int position) {
        return (me.bolo.android.client.model.order.OrderList) tab(position).dfeList;
    }

    private View tabView(int position) {
        // Returns null until the pager, its adapter and the tab's view all exist, so tabTexts
        // gives "" and the waits keep polling.
        return pager() == null || pager().getAdapter() == null || tab(position).viewPagerTab == null ? null : tab(position).viewPagerTab.getRecyclerView();
    }

    private String tabTexts(int position) {
        View view = tabView(position);
        if (view == null) {
            return "";
        }
        // Exact 400x2400 specs match the config qualifiers, so the RecyclerView binds its rows
        // without being shown on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 2400);
        return texts(view);
    }
}

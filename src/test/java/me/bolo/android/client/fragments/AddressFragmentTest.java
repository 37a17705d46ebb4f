/*
 * Drives the address book screen in Robolectric against the backend that BackendRule serves, and
 * checks both the rendered rows and what the server reports afterwards. openBook logs a user in
 * through the token and user-id preferences, builds MainActivity, attaches an OrderPage and shows
 * an AddressFragment with OrderPage as its target fragment. OrderPage.onChanged then records each
 * address the book hands back. adapter and row read the list straight from the activity, and
 * serverDefault and serverAddresses ask the same backend directly to confirm that a change reached
 * it. The list fills asynchronously, so every check on it waits through BackendRule.await.
 */
package me.bolo.android.client.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.address.Address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    /**
     * One backend serves the whole class, and each test logs in as its own user id (u1, u2), each
     * with its own addresses on that backend.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The order screen that opens the book and hears the pick. */
    public static class OrderPage extends Fragment implements OnAddressChangedListener {
        /**
         * The last address passed to onChanged; it stays null until the book reports a change.
         */
        Address picked;

        /**
         * Creation events are ignored because the tests only assert on changes.
         */
        @Override
        public void onCreated(Address address) {
        }

        @Override
        public void onChanged(Address address) {
            picked = address;
        }
    }

    private MainActivity mActivity;
    private OrderPage mOrder;

    /**
     * Writes the preferences before the activity is built, so MainActivity starts logged in as
     * userId. The order page is committed with commitNow so that it is attached before it becomes
     * the book's target, with request code 100. Returns once the list has an adapter, which means
     * the first load has rendered.
     */
    private AddressFragment openBook(String userId) throws Exception {
        BolomePreferences.token.put(backend.server.createSession(userId));
        BolomePreferences.userId.put(userId);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mOrder = new OrderPage();
        mActivity.getSupportFragmentManager().beginTransaction().add(mOrder, "order").commitNow();
        AddressFragment book = AddressFragment.newInstance(userId, true);
        book.setTargetFragment(mOrder, 100);
        mActivity.getNavigationManager().showPage(7, book);
        BackendRule.await(() -> adapter() != null);
        return book;
    }

    /**
     * Returns null while the list view is not in the layout yet, so await can poll this without
     * throwing.
     */
    private ListAdapter adapter() {
        View list = mActivity.findViewById(R.id.bucket_list_view);
        return list == null ? null : ((ListView) list).getAdapter();
    }

    /**
     * Builds a fresh row through the adapter with no view to recycle, so clicks on it reach
     * whatever listeners getView attached.
     */
    private View row(int position) {
        return adapter().getView(position, null, (ListView) mActivity.findViewById(R.id.bucket_list_view));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Single-element arrays let the callbacks hand results out of the lambdas. An error also sets
     * done, so the wait ends and null is returned instead of polling forever.
     */
    private Address serverDefault(String userId) throws Exception {
        final Address[] reply = new Address[1];
        final boolean[] done = new boolean[1];
        mActivity.getBolomeApi().getDefaultAddress(userId, address -> {
            reply[0] = address;
            done[0] = true;
        }, error -> done[0] = true);
        BackendRule.await(() -> done[0]);
        return reply[0];
    }

    /**
     * Fetches the first 20 addresses from offset 0; on error the returned list is simply empty.
     */
    private List<Address> serverAddresses(String userId) throws Exception {
        final List<Address> reply = new ArrayList<>();
        final boolean[] done = new boolean[1];
        mActivity.getBolomeApi().getAddressList(userId, 0, 20, addresses -> {
            reply.addAll(addresses);
            done[0] = true;
        }, error -> done[0] = true);
        BackendRule.await(() -> done[0]);
        return reply;
    }

    @Test
    public void bookListsSetsDefaultDeletesAndHandsThePickBack() throws Exception {
        AddressFragment book = openBook("u1");
        assertEquals(3, adapter().getCount());
        View second = row(1);
        assertEquals("李红", text(second, R.id.address_name));
        assertEquals("上海 黄浦区 南京东路 8 号", text(second, R.id.address_detail));
        assertEquals("默认地址", text(row(0), R.id.address_default));

        second.findViewById(R.id.address_default_chk).performClick();
        // Waits on the adapter item because the new default arrives asynchronously after the
        // click.
        BackendRule.await(() -> ((Address) adapter().getItem(1)).isDefault);
        assertFalse(((Address) adapter().getItem(0)).isDefault);
        assertEquals("李红", serverDefault("u1").contact);
        assertEquals("李红", mOrder.picked.contact);

        row(2).findViewById(R.id.address_delete_icon).performClick();
        // Deletion goes through a confirmation dialog; the latest dialog is the one the delete
        // icon just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.order_dialog_confirm).performClick();
        BackendRule.await(() -> adapter().getCount() == 2);
        assertEquals(2, serverAddresses("u1").size());

        row(0).findViewById(R.id.address_main_frame).performClick();
        assertEquals("王小明", mOrder.picked.contact);
        assertTrue(mActivity.getNavigationManager().getActivePage() instanceof AggregatedHomeFragment);
    }

    @Test
    public void deletingTheDefaultMakesTheFirstValidAddressTheDefault() throws Exception {
        AddressFragment book = openBook("u2");
        View invalid = row(1);
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.address_should_update_frame).getVisibility());

        row(0).findViewById(R.id.address_delete_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.order_dialog_confirm).performClick();
        // Both conditions are awaited together so the assertions below never run on a half-updated
        // list.
        BackendRule.await(() -> adapter().getCount() == 2 && ((Address) adapter().getItem(1)).isDefault);

        assertFalse(((Address) adapter().getItem(0)).isDefault);
        assertEquals("孙三", book.getSelectedAddress().contact);
        assertEquals("孙三", serverDefault("u2").contact);
    }
}

/*
 * Walks from an empty address book to a saved new address. The book shows its empty view, the add
 * button opens NewUpdateAddressFragment, the region field opens CitiesFragment, two picks return
 * to the form, and confirm saves and goes back to the book. field always looks inside whichever
 * page NavigationManager reports as active, so every lookup follows the current page. The test
 * checks that confirm stays disabled until a region is set, that a short phone number is refused
 * with a toast, and that the saved address comes back as the default.
 */
package me.bolo.android.client.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewUpdateAddressFragmentTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity mActivity;

    /**
     * Casts the active page to Fragment and reads its view, so call this only after awaiting the
     * expected page type.
     */
    private View field(int id) {
        return ((Fragment) mActivity.getNavigationManager().getActivePage()).getView().findViewById(id);
    }

    /**
     * Matches each row's item, or its first element when the item is a String[], against the name
     * and clicks the first hit, passing the position as the id too. When no row matches it throws
     * with the missing name, so a wrong list fails at once instead of waiting.
     */
    private void pick(String item) {
        ListView list = (ListView) field(R.id.cities_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (item.equals(row instanceof String[] ? ((String[]) row)[0] : row)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    @Test
    public void newAddressWithAPickedCityIsSavedAndAnEmptyFieldRefused() throws Exception {
        // u3 has no addresses, so the book is expected to show its no-results view.
        BolomePreferences.token.put(backend.server.createSession("u3"));
        BolomePreferences.userId.put("u3");
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationManager navigation = mActivity.getNavigationManager();
        navigation.showPage(7, AddressFragment.newInstance("u3", true));
        BackendRule.await(() -> mActivity.findViewById(R.id.no_results_view) != null
                && mActivity.findViewById(R.id.no_results_view).isShown());

        mActivity.findViewById(R.id.address_add_new).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof NewUpdateAddressFragment);
        ((EditText) field(R.id.address_name)).setText("周五");
        ((EditText) field(R.id.address_mobile)).setText("123");
        ((EditText) field(R.id.address_detail)).setText("深南大道 6 号");
        // Name, phone and detail alone do not enable confirm; it still needs a region.
        assertFalse(field(R.id.address_confirm).isEnabled());

        field(R.id.address_region).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof CitiesFragment);
        pick("广东");
        // The second pick looks the list up again, so it finds the rows shown after the first
        // pick.
        pick("深圳");
        BackendRule.await(() -> navigation.getActivePage() instanceof NewUpdateAddressFragment);
        assertEquals("广东 深圳", ((TextView) field(R.id.address_region)).getText().toString());
        // The name typed before leaving for the city picker survives the round trip.
        assertEquals("周五", ((EditText) field(R.id.address_name)).getText().toString());
        assertTrue(field(R.id.address_confirm).isEnabled());

        field(R.id.address_confirm).performClick();
        // A mobile of "123" is refused with the invalid-phone toast, and the next click retries
        // with a full-length number.
        assertEquals(mActivity.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) field(R.id.address_mobile)).setText("13700000000");
        field(R.id.address_confirm).performClick();
        BackendRule.await(() -> navigation.getActivePage() instanceof AddressFragment
                && ((ListView) field(R.id.bucket_list_view)).getAdapter() != null);

        // The only address lands at position 0 and is expected to be the default.
        Address saved = (Address) ((ListView) field(R.id.bucket_list_view)).getAdapter().getItem(0);
        assertEquals("周五", saved.contact);
        assertEquals("440300", saved.areaCode);
        assertEquals("深圳", saved.cityName);
        assertTrue(saved.isDefault);
    }
}

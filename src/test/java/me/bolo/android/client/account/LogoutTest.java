/*
 * Logs out through the settings page reached from the profile tab, then checks that the app is
 * back to a guest with the login offered again. The screen is searched by visible text through
 * Screens.find, and the settings row is clicked through its container. The logout dialog is looked
 * up by its fragment tag, and its negative button confirms the logout. The waits cover the server
 * round trips of both the logout and the new guest session.
 */
package me.bolo.android.client.account;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.Screens;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import me.bolo.android.client.fragments.SettingFragment;

import static me.bolo.android.client.account.LoginTest.login;
import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void settingsFromTheProfileTabLogsOutAndTheTabOffersTheLoginAgain() throws Exception {
        MainActivity activity = start();
        login(activity, "13800000001", "abc12345");
        String token = BolomePreferences.token.get();
        View screen = activity.getWindow().getDecorView();
        // The profile tab shows the nickname only after the profile has loaded, so the settings
        // row is reached after that.
        BackendRule.await(() -> Screens.find(screen, "小红") != null);
        ((View) Screens.find(screen, "设置").getParent().getParent()).performClick();
        // The settings row is clicked through the grandparent of its label, and it opens
        // SettingFragment.
        assertTrue(activity.getNavigationManager().getActivePage() instanceof SettingFragment);
        activity.findViewById(R.id.setting_logout).performClick();
        BackendRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("login_out") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_out");
        // In this dialog the negative button is the one that confirms the logout.
        dialog.getDialog().findViewById(R.id.dialog_negative).performClick();
        // The logout ends once a guest tour id is set and the home page is shown again.
        BackendRule.await(() -> BolomePreferences.tourId.get() != null
                && activity.getNavigationManager().getActivePage() instanceof AggregatedHomeFragment);

        assertNull(BolomePreferences.userId.get());
        // The old token is either cleared or replaced, never kept.
        assertTrue(BolomePreferences.token.get() == null || !BolomePreferences.token.get().equals(token));
        activity.findViewById(R.id.tab_profile).performClick();
        // Running the main looper completes the tab switch before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.profile_login_action).isShown());
        // The nickname is gone from the whole screen, not just from the profile header.
        assertNull(Screens.find(screen, "小红"));
    }
}

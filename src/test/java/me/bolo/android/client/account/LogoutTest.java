package me.bolo.android.client.account;

import android.support.v4.app.DialogFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.AggregatedHomeFragment;
import me.bolo.android.client.fragments.SettingFragment;

import static me.bolo.android.client.account.LoginTest.login;
import static me.bolo.android.client.account.LoginTest.start;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void logoutClearsTheUserAndLogsInAnonymously() throws Exception {
        MainActivity activity = start();
        login(activity, "13800000001", "abc12345");
        String token = BolomePreferences.token.get();
        // Nothing in the tree opens the settings page yet: it is shown as a page directly.
        activity.getNavigationManager().showPage(0, SettingFragment.newInstance());
        activity.getNavigationManager().getActivePage();
        activity.findViewById(R.id.setting_logout).performClick();
        BackendRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("login_out") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_out");
        dialog.getDialog().findViewById(R.id.dialog_negative).performClick();
        BackendRule.await(() -> BolomePreferences.tourId.get() != null
                && activity.getNavigationManager().getActivePage() instanceof AggregatedHomeFragment);

        assertNull(BolomePreferences.userId.get());
        assertTrue(BolomePreferences.token.get() == null || !BolomePreferences.token.get().equals(token));
    }
}

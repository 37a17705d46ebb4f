/*
 * Tests logging in through the login page and through the login dialog, refused and malformed
 * input, and a navigation call made after the activity is gone. The static helpers type and login
 * are shared by the other account tests. type sets a field's text so that the page's text watchers
 * run. login opens the login page and submits it, then returns on either outcome: a success, or
 * the refusal toast. All the checks read the saved preferences and the on-screen state.
 */
package me.bolo.android.client.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.LoginFragment;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * setText fires the field's text watchers, so formatting and button enabling happen just as
     * they would on typing.
     */
    static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the login page; returns once the login's reply has kept the session's token
     * and left the page, or once it was refused with its own message.
     */
    static void login(MainActivity activity, String phone, String password) throws InterruptedException {
        // Opens the login page on top of whatever is shown.
        activity.getNavigationManager().goToProfileLogin(1);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof LoginFragment);
        type(activity, R.id.phone_number, phone);
        type(activity, R.id.password, password);
        // Clearing the toasts keeps a refusal from an earlier login from ending this wait.
        ShadowToast.reset();
        activity.findViewById(R.id.login_action).performClick();
        // && binds before ||, so the wait ends on a kept token together with the login page being
        // left, or else on the refusal toast.
        BackendRule.await(() -> BolomePreferences.token.get() != null
                && !(activity.getNavigationManager().getActivePage() instanceof LoginFragment)
                || ShadowToast.showedToast("手机号或密码错误"));
    }

    @Test
    public void rightPasswordKeepsTheSessionAndShowsTheProfileTab() throws Exception {
        MainActivity activity = start();
        login(activity, "13800000001", "abc12345");
        // The points total arrives with a later profile load, so it is awaited separately from the
        // login.
        BackendRule.await(() -> BolomePreferences.totalPoint.get() == 120);

        assertNotNull(BolomePreferences.token.get());
        assertEquals("10001", BolomePreferences.userId.get());
        assertEquals("小红", BolomePreferences.nickName.get());
        assertTrue(activity.findViewById(R.id.tab_profile).isSelected());
        // The nickname label on the profile tab is filled in asynchronously.
        BackendRule.await(() -> "小红".contentEquals(((TextView) activity.findViewById(R.id.profile_nick_name)).getText()));
        assertEquals("小红", ((TextView) activity.findViewById(R.id.profile_nick_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_login_action).getVisibility());

        // The "personal_page" link shows the profile tab again from another tab.
        activity.getNavigationManager().gotoAggregatedHome("home");
        assertFalse(activity.findViewById(R.id.tab_profile).isSelected());
        SwitchFragmentUtil.switchToFragmentFromType(activity, android.net.Uri.parse("bolome://personal_page"),
                activity.getNavigationManager(), null, null, null, null);
        assertTrue(activity.findViewById(R.id.tab_profile).isSelected());
    }

    @Test
    public void theLoginDialogTellsItsListenerOfTheLogin() throws Exception {
        MainActivity activity = start();
        // The anonymous listener records in this array that it was called and with what value,
        // since it cannot assign local variables.
        boolean[] result = new boolean[2];
        activity.showLoginDialog(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean isLogin) {
                result[0] = true;
                result[1] = isLogin;
            }
        });
        BackendRule.await(() -> true);
        LoginDialogFragment dialog = (LoginDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LoginDialogFragment");
        ((EditText) dialog.getView().findViewById(R.id.phone_number)).setText("13800000001");
        ((EditText) dialog.getView().findViewById(R.id.password)).setText("abc12345");
        dialog.getView().findViewById(R.id.login_action).performClick();
        // The listener is called once the dialog's login reply is handled.
        BackendRule.await(() -> result[0]);

        // The listener was told true, and the dialog's login also saved the user id.
        assertTrue(result[1]);
        assertEquals("10001", BolomePreferences.userId.get());
    }

    @Test
    public void wrongPasswordIsRefusedAndAnEmptyFieldCannotBeSent() throws Exception {
        MainActivity activity = start();
        login(activity, "13800000001", "wrong");

        // The refused login leaves the login page open and no token kept.
        assertTrue(activity.getNavigationManager().getActivePage() instanceof LoginFragment);
        assertNull(BolomePreferences.token.get());
        type(activity, R.id.password, "");
        // Emptying the password field disables the login button, so an empty field cannot be sent.
        assertFalse(activity.findViewById(R.id.login_action).isEnabled());
    }

    @Test
    public void aTwelveDigitPhoneIsLeftAsTyped() throws Exception {
        MainActivity activity = start();
        activity.getNavigationManager().goToProfileLogin(1);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof LoginFragment);
        type(activity, R.id.phone_number, "138123456789");
        // As on the register page, twelve digits are not grouped.
        assertEquals("138123456789", ((EditText) activity.findViewById(R.id.phone_number)).getText().toString());
    }

    /** A late reply that asks for the login page after the screen is gone is let be. */
    @Test
    public void aLoginAskedAfterTheScreenIsGoneIsLetBe() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationManager navigationManager = controller.get().getNavigationManager();
        // The navigation manager is kept after the activity is destroyed, as a late reply would
        // still hold it.
        controller.pause().stop().destroy();

        navigationManager.goToProfileLogin(0);
        // The call returns without error, and the manager has no activity to show a page in.
        assertNull(navigationManager.getMainActivity());
    }
}

/*
 * Checks the input rules of the account screens: the phone rule applied directly by TextValidator,
 * and the same rules as the login and change-password pages enforce them through their fields,
 * button state and toasts. The page tests start the app against the fake backend, open a page
 * through the navigation manager, and fill fields with LoginTest.type, whose setText fires the
 * pages' text watchers. The outcome is then read from what the user would see: field text, whether
 * a button is enabled, and the latest toast.
 */
package me.bolo.android.client.account;

import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.utils.TextValidator;

import static me.bolo.android.client.BackendRule.start;
import static me.bolo.android.client.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        TextValidator validator = new TextValidator();
        // An empty input fails with the enter-a-number message; the validator keeps the message id
        // of its last failure for getErrorMessageID.
        assertFalse(validator.validInput("", TextValidator.InputValidType.InputValidTypeMobile));
        assertEquals(R.string.enter_a_phone_number, validator.getErrorMessageID());
        // Eleven digits are not enough: a number starting with 2 fails with the invalid-number
        // message.
        assertFalse(validator.validInput("23800000001", TextValidator.InputValidType.InputValidTypeMobile));
        assertEquals(R.string.invalid_phone_number, validator.getErrorMessageID());
        // Ten digits starting with 1 also fail, so both the leading 1 and the length of eleven are
        // required.
        assertFalse(validator.validInput("1380000000", TextValidator.InputValidType.InputValidTypeMobile));
        assertTrue(validator.validInput("13800000001", TextValidator.InputValidType.InputValidTypeMobile));
    }

    @Test
    public void theLoginPageGroupsThePhoneAndRefusesAnInvalidOne() throws Exception {
        MainActivity activity = start();
        activity.getNavigationManager().goToProfileLogin(0);
        activity.getNavigationManager().getActivePage();
        type(activity, R.id.phone_number, "13812345678");
        // The field regroups eleven typed digits as 3-4-4 with spaces, e.g. 13812345678 becomes
        // 138 1234 5678.
        assertEquals("138 1234 5678", ((EditText) activity.findViewById(R.id.phone_number)).getText().toString());

        // Ten digits starting with 2 still let the login button be pressed; the number is refused
        // only on the click, by the invalid-number toast.
        type(activity, R.id.phone_number, "2381234567");
        type(activity, R.id.password, "abc12345");
        activity.findViewById(R.id.login_action).performClick();
        assertEquals(activity.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordsNeedSixCharactersAndMustMatch() throws Exception {
        MainActivity activity = start();
        activity.getNavigationManager().goToModifyPassword();
        activity.getNavigationManager().getActivePage();
        type(activity, R.id.old_password, "abc12345");
        type(activity, R.id.password, "12345");
        type(activity, R.id.confirm_password, "12345");
        // A five-character new password keeps the done button disabled, even though it matches its
        // confirmation.
        assertFalse(activity.findViewById(R.id.setting_done).isEnabled());

        type(activity, R.id.password, "123456");
        type(activity, R.id.confirm_password, "654321");
        // Six characters are enough to enable the button although the two entries differ; the
        // mismatch is caught only on the click, by the toast.
        assertTrue(activity.findViewById(R.id.setting_done).isEnabled());
        activity.findViewById(R.id.setting_done).performClick();
        assertEquals(activity.getString(R.string.register_failed_invalid_confirm_password),
                ShadowToast.getTextOfLatestToast());
    }
}

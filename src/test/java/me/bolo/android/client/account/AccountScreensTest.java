/*
 * Drives the register, avatar and password-reset flows end to end against the fake backend and
 * checks what both the server and the local preferences end up holding. askCode takes a test from
 * the login page, through the phone step, to whichever page follows the SMS code request. The
 * tests then read back the code the server issued through lastCode. Each registering test uses its
 * own phone number, because the server's accounts live as long as the class rule. Every page
 * change that waits on a reply is awaited before the next step, since the replies arrive
 * asynchronously.
 */
package me.bolo.android.client.account;

import android.graphics.Bitmap;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.AvatarEditingFragment;
import me.bolo.android.client.fragments.AvatarSettingFragment;
import me.bolo.android.client.fragments.ForgetPasswordFragment;
import me.bolo.android.client.fragments.LoginFragment;
import me.bolo.android.client.fragments.ModifyPasswordFragment;
import me.bolo.android.client.fragments.RegisterDetailsFragment;
import me.bolo.android.client.fragments.RegisterFragment;
import me.bolo.android.client.navigationmanager.NavigationManager;

import java.io.File;
import java.io.FileOutputStream;

import static me.bolo.android.client.account.LoginTest.login;
import static me.bolo.android.client.BackendRule.start;
import static me.bolo.android.client.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** From the login page through the phone step to the page that takes the SMS code. */
    private static void askCode(MainActivity activity, int link, String phone) throws InterruptedException {
        NavigationManager navigation = activity.getNavigationManager();
        navigation.goToProfileLogin(0);
        assertTrue(navigation.getActivePage() instanceof LoginFragment);
        // Both the register link and the forget-password link lead to the same phone page,
        // RegisterFragment; only the page after the code request differs.
        activity.findViewById(link).performClick();
        assertTrue(navigation.getActivePage() instanceof RegisterFragment);
        type(activity, R.id.phone_number, phone);
        activity.findViewById(R.id.get_verification_code).performClick();
        // The code request goes to the server, so the test waits until the phone page is left: it
        // goes on to RegisterDetailsFragment after the register link and to ForgetPasswordFragment
        // after the forget-password link.
        BackendRule.await(() -> !(navigation.getActivePage() instanceof RegisterFragment));
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheUserAndLogsIn() throws Exception {
        MainActivity activity = start();
        askCode(activity, R.id.register, "13900000002");
        assertTrue(activity.getNavigationManager().getActivePage() instanceof RegisterDetailsFragment);

        // The register flow reads its code under kind "1", while the reset below reads kind "2"; a
        // code requested in one flow is not found under the other kind.
        type(activity, R.id.code_ed, backend.server.account.lastCode("1", "13900000002"));
        type(activity, R.id.nick_name_ed, "新人");
        type(activity, R.id.password, "pass1234");
        activity.findViewById(R.id.register).performClick();
        // Registration is a server round trip, so the test waits until the details page is left
        // before checking its effects.
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof RegisterDetailsFragment));

        // The server stored the typed password and the app kept the nickname locally; not being
        // sent back to the login page shows that the new user is logged in.
        assertEquals("pass1234", backend.server.account.passwordOf("13900000002"));
        assertEquals("新人", BolomePreferences.nickName.get());
        assertFalse(activity.getNavigationManager().getActivePage() instanceof LoginFragment);
    }

    @Test
    public void twelveDigitsPutInThePhoneFieldStayAsTheyAre() throws Exception {
        MainActivity activity = start();
        NavigationManager navigation = activity.getNavigationManager();
        navigation.goToProfileLogin(0);
        assertTrue(navigation.getActivePage() instanceof LoginFragment);
        activity.findViewById(R.id.register).performClick();
        assertTrue(navigation.getActivePage() instanceof RegisterFragment);
        type(activity, R.id.phone_number, "139000000021");
        // Unlike eleven digits, twelve are not grouped into 3-4-4, so the field keeps exactly what
        // was typed.
        assertEquals("139000000021", ((EditText) activity.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void aCroppedPictureIsUploadedAsTheNewUsersAvatar() throws Exception {
        MainActivity activity = start();
        NavigationManager navigation = activity.getNavigationManager();
        askCode(activity, R.id.register, "13900000003");
        // The take-photo control on the details page opens the avatar-setting page.
        activity.findViewById(R.id.take_photo).performClick();
        assertTrue(navigation.getActivePage() instanceof AvatarSettingFragment);

        // A real 40x30 JPEG is written to the app's external files directory, so the editing page
        // has a decodable file to crop.
        File picture = new File(activity.getExternalFilesDir(null), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The editing page is opened straight from the file path, without going through any
        // picker.
        navigation.goToAvatarEditing(picture.getPath());
        assertTrue(navigation.getActivePage() instanceof AvatarEditingFragment);
        activity.findViewById(R.id.bt_ok).performClick();
        // String.valueOf turns a missing avatar into the text "null", so the wait ends only once
        // the upload's reply has stored a key under "avatars/".
        BackendRule.await(() -> String.valueOf(BolomePreferences.avatar.get()).startsWith("avatars/"));
        // Confirming the crop returns to the details page, with the avatar already uploaded before
        // the user is registered.
        assertTrue(navigation.getActivePage() instanceof RegisterDetailsFragment);

        type(activity, R.id.code_ed, backend.server.account.lastCode("1", "13900000003"));
        type(activity, R.id.nick_name_ed, "有头像");
        type(activity, R.id.password, "pass1234");
        activity.findViewById(R.id.register).performClick();
        BackendRule.await(() -> !(navigation.getActivePage() instanceof RegisterDetailsFragment));
        // The server attached the uploaded key to the new account, not just to the local
        // preferences.
        assertTrue(backend.server.account.avatarOf("13900000003").startsWith("avatars/"));
    }

    @Test
    public void aResetAndAChangedPasswordTakeEffectAtTheNextLogin() throws Exception {
        MainActivity activity = start();
        // Uses the existing account 13800000001 through the forget-password link.
        askCode(activity, R.id.forget_password, "13800000001");
        assertTrue(activity.getNavigationManager().getActivePage() instanceof ForgetPasswordFragment);
        type(activity, R.id.code_ed, backend.server.account.lastCode("2", "13800000001"));
        type(activity, R.id.password, "reset123");
        type(activity, R.id.confirm_password, "reset123");
        activity.findViewById(R.id.setting_done).performClick();
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof ForgetPasswordFragment));

        // After the reset, the change-password page is used with the reset password as the old
        // one.
        activity.getNavigationManager().goToModifyPassword();
        activity.getNavigationManager().getActivePage();
        type(activity, R.id.old_password, "reset123");
        type(activity, R.id.password, "changed1");
        type(activity, R.id.confirm_password, "changed1");
        // Clearing the toasts makes sure the success message checked below comes from this click
        // only.
        ShadowToast.reset();
        activity.findViewById(R.id.setting_done).performClick();
        BackendRule.await(() -> !(activity.getNavigationManager().getActivePage() instanceof ModifyPasswordFragment));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.password_modify_success)));

        // Clearing the session logs out locally, so both logins below really go through the
        // server.
        BolomeApp.get().getSession().clearUserInfo();
        login(activity, "13800000001", "reset123");
        // The helper also returns on the refusal toast, so a null token here means the reset
        // password no longer works.
        assertNull(BolomePreferences.token.get());
        login(activity, "13800000001", "changed1");
        assertNotNull(BolomePreferences.token.get());
    }
}

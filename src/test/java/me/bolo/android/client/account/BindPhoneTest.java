/*
 * Tests the page that binds a phone to a WeChat login: a new phone creates a user, a known phone
 * logs its user in, and the voice-code and picture-code steps are checked too. openBindPage shows
 * the bind page directly with WeChat ids made from the phone, so every test binds its own
 * third-party account on the shared server. Codes are read back from the fake server under kind
 * "3". askCode snapshots the last code before each request, so that a test never mistakes an older
 * code for the new one. askVoiceCode advances the main looper past the page's delay so that it can
 * confirm the dialog.
 */
package me.bolo.android.client.account;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.navigationmanager.NavigationManager;

import java.time.Duration;

import static me.bolo.android.client.BackendRule.start;
import static me.bolo.android.client.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The bind page after a WeChat login begun on the login page (from the profile tab). */
    private static MainActivity openBindPage(String phone) throws InterruptedException {
        MainActivity activity = start();
        NavigationManager navigation = activity.getNavigationManager();
        // The bind page is opened on top of the login page, so that leaving it later follows the
        // same back stack a real WeChat login would.
        navigation.goToProfileLogin(1);
        // The open and union ids embed the phone, e.g. "union-13900000021", which keeps the WeChat
        // accounts of different tests apart.
        navigation.showPage(NavigationManager.PAGE_LOGIN,
                BindPhoneFragment.newInstance(1, "open-" + phone, "union-" + phone, null, "wechat", null, false));
        assertTrue(navigation.getActivePage() instanceof BindPhoneFragment);
        type(activity, R.id.phone_number, phone);
        // The bind button's click listener is in place only after the phone is typed, and the test
        // waits until it is there.
        BackendRule.await(() -> activity.findViewById(R.id.tv_bind_phone).hasOnClickListeners());
        return activity;
    }

    /** Taps the voice-code link and confirms the dialog that the page shows 100 ms later. */
    private static void askVoiceCode(MainActivity activity) {
        activity.findViewById(R.id.tv_voice_ver_code_link).performClick();
        // The confirmation dialog is posted 100 ms after the click; advancing the paused main
        // looper by that much shows it before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private static String askCode(MainActivity activity, String phone) throws InterruptedException {
        // The previous code may be null for a fresh phone; Objects.equals handles that, and the
        // wait ends only once the server has issued a different code.
        String before = backend.server.account.lastCode("3", phone);
        activity.findViewById(R.id.reacquire_verification_code).performClick();
        BackendRule.await(() -> !java.util.Objects.equals(before, backend.server.account.lastCode("3", phone)));
        return backend.server.account.lastCode("3", phone);
    }

    @Test
    public void aNewPhoneBecomesAUserWithACouponAndTheSuccessPage() throws Exception {
        MainActivity activity = openBindPage("13900000021");
        // The bind page groups an eleven-digit phone as 3-4-4, like the login page does.
        assertEquals("139 0000 0021", ((EditText) activity.findViewById(R.id.phone_number)).getText().toString());
        type(activity, R.id.et_verification_code, askCode(activity, "13900000021"));
        assertTrue(activity.findViewById(R.id.tv_bind_phone).isEnabled());
        activity.findViewById(R.id.tv_bind_phone).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof BindPhoneSuccessFragment);

        assertTrue(activity.getNavigationManager().getActivePage() instanceof BindPhoneSuccessFragment);
        // The user id stored locally is the one the server linked to this WeChat union id, and a
        // token was kept, so the new user is logged in.
        assertEquals(backend.server.bindPhone.linkedUser("wechat", "union-13900000021"), BolomePreferences.userId.get());
        assertNotNull(BolomePreferences.token.get());
        // The coupon granted to the new user is shown as the message of the latest dialog.
        TextView coupon = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("恭喜获得20元优惠券，已放入您的账户", coupon.getText().toString());
        activity.findViewById(R.id.bind_success_done).performClick();
        // The done button on the success page ends on the profile tab.
        assertTrue(activity.findViewById(R.id.tab_profile).isSelected());
    }

    @Test
    public void aKnownPhoneTakesAVoiceCodeAndLogsItsUserInAfterAWrongCode() throws Exception {
        MainActivity activity = openBindPage("13800000001");
        // The voice-code link is shown only after a first SMS code has been requested, so that
        // request comes first.
        activity.findViewById(R.id.reacquire_verification_code).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.tv_voice_ver_code_link).isShown());
        String smsCode = backend.server.account.lastCode("3", "13800000001");
        askVoiceCode(activity);
        // The voice code replaces the SMS code on the server, which the test detects by the last
        // code changing.
        BackendRule.await(() -> !smsCode.equals(backend.server.account.lastCode("3", "13800000001")));

        // The replaced SMS code is now wrong: the wrong-code toast appears and the page stays on
        // the bind step.
        type(activity, R.id.et_verification_code, smsCode);
        ShadowToast.reset();
        activity.findViewById(R.id.tv_bind_phone).performClick();
        BackendRule.await(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(activity.getNavigationManager().getActivePage() instanceof BindPhoneFragment);

        type(activity, R.id.et_verification_code, backend.server.account.lastCode("3", "13800000001"));
        activity.findViewById(R.id.tv_bind_phone).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.tab_profile) != null);
        // 13800000001 already belongs to user 10001, so binding logs that user in and links the
        // WeChat account to it instead of creating a user.
        assertEquals("10001", BolomePreferences.userId.get());
        assertEquals("10001", backend.server.bindPhone.linkedUser("wechat", "union-13800000001"));
        assertTrue(activity.findViewById(R.id.tab_profile).isSelected());
    }

    @Test
    public void aSecondVoiceCodeGoesToTheNewlyTypedPhone() throws Exception {
        MainActivity activity = openBindPage("13900000023");
        activity.findViewById(R.id.reacquire_verification_code).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.tv_voice_ver_code_link).isShown());
        String smsCode = backend.server.account.lastCode("3", "13900000023");
        askVoiceCode(activity);
        BackendRule.await(() -> !smsCode.equals(backend.server.account.lastCode("3", "13900000023")));

        // After the phone is retyped, a second voice request must go to the new number, shown by a
        // code appearing for 13900000024.
        type(activity, R.id.phone_number, "13900000024");
        askVoiceCode(activity);
        BackendRule.await(() -> backend.server.account.lastCode("3", "13900000024") != null);
    }

    @Test
    public void aThirdCodeRequestWaitsForThePictureCode() throws Exception {
        MainActivity activity = openBindPage("13900000022");
        // Two code requests go through directly; the third is held until the picture code is
        // answered.
        askCode(activity, "13900000022");
        askCode(activity, "13900000022");
        activity.findViewById(R.id.reacquire_verification_code).performClick();
        // The picture code is kept on the server under the guest tour id, which is how the test
        // reads it.
        String tourId = BolomePreferences.tourId.get();
        BackendRule.await(() -> backend.server.bindPhone.lastImageCode(tourId) != null);
        DialogFragment picture = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageVerifyCodeDialog");
        Dialog dialog = picture.getDialog();
        // The answer typed below is whichever of 1000 and 1001 differs from the served code, so it
        // is always wrong.
        String first = backend.server.bindPhone.lastImageCode(tourId);

        ((EditText) dialog.findViewById(R.id.input)).setText(first.equals("1000") ? "1001" : "1000");
        ShadowToast.reset();
        dialog.findViewById(R.id.verify_confirm).performClick();
        // The wait needs both the refusal toast and a picture code being on the server again, so
        // the retry below has a code to read.
        BackendRule.await(() -> ShadowToast.showedToast("图形验证码错误") && backend.server.bindPhone.lastImageCode(tourId) != null);
        // A wrong answer keeps the picture dialog open.
        assertTrue(picture.isAdded());

        // A snapshot of the SMS code taken before the right answer, to prove that the held request
        // is then sent.
        String sent = backend.server.account.lastCode("3", "13900000022");
        ((EditText) dialog.findViewById(R.id.input)).setText(backend.server.bindPhone.lastImageCode(tourId));
        dialog.findViewById(R.id.verify_confirm).performClick();
        BackendRule.await(() -> !sent.equals(backend.server.account.lastCode("3", "13900000022")));
        assertFalse(picture.isAdded());
        assertFalse(sent.equals(backend.server.account.lastCode("3", "13900000022")));
    }
}

/*
 * Logs user 10001 in with a server session token, opens the coupon screen by its link, and checks
 * the usable coupons, the stored coupon count and both outcomes of a code exchange.
 * BolomePreferences carries state between the app and the test. The token and user id are written
 * before the activity starts, and couponCount is read afterwards.
 */
package me.bolo.android.client.coupon;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static me.bolo.android.client.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My coupons, opened by the "coupon" link: the user's usable coupons and a code exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void theCouponLinkListsTheUsersCouponsAndAnExchangeAddsOne() throws Exception {
        // The session is created on the server for user 10001 and stored before the activity is
        // built, so the screen's first request is made as that user.
        BolomePreferences.token.put(backend.server.createSession("10001"));
        BolomePreferences.userId.put("10001");
        // couponCount starts at 0, so the later wait for 2 can pass only once the screen has
        // stored the fetched count.
        BolomePreferences.couponCount.put(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://coupon"),
                activity.getNavigationManager(), null, null, null, null);
        View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> find(root, "满300减30") != null);
        assertNotNull(find(root, "满100减10"));
        BackendRule.await(() -> BolomePreferences.couponCount.get() == 2);

        EditText code = (EditText) activity.findViewById(R.id.coupon_exchange_code);
        code.setText("NOPE");
        activity.findViewById(R.id.coupon_exchange_button).performClick();
        // An unknown code shows the 兑换码无效 toast and adds nothing.
        BackendRule.await(() -> ShadowToast.showedToast("兑换码无效"));

        code.setText("WELCOME5");
        activity.findViewById(R.id.coupon_exchange_button).performClick();
        // The used tab beside it shows a 无门槛5元 already: the usable tab's own page is read.
        View usable = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0);
        BackendRule.await(() -> find(usable, "无门槛5元") != null);
        assertNotNull(find(usable, "无门槛5元"));
        // The successful exchange raises the stored count from 2 to 3.
        BackendRule.await(() -> BolomePreferences.couponCount.get() == 3);
        assertEquals(3, (int) BolomePreferences.couponCount.get());
    }
}

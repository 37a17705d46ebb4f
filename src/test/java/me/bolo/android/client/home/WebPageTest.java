/*
 * Robolectric tests of CommonWebViewFragment and of MainActivity's live room overlay, against the
 * backend BackendRule serves. One test checks the URL and title the fragment loads, and that the
 * backend serves that page. Another feeds a getNativeContextInfo call into the fragment's bridge
 * client and reads the answer from the javascript: URL it loads, to show the session reaches only
 * the site's pages. The last checks that the overlay appears when enabled and hides only when the
 * player finishes with true.
 */
package me.bolo.android.client.home;

import android.view.View;
import android.webkit.WebView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.remoting.api.BolomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void opensTheWebPageWithItsUrlAndTitle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = BolomeApi.ABOUT_US.toString();
        activity.getNavigationManager().goToCommonWebFragment(url, "About us");
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);

        View view = ((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).getView();
        WebView web = (WebView) view.findViewById(R.id.subject_detail_web);
        // The shadow records the last URL loaded, which here is still the page itself since no
        // bridge message has been sent.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("About us", ((me.bolo.android.client.home.view.CustomActionBar)
                view.findViewById(R.id.custom_actionbar)).getTitle().toString());
        // The page the WebView is pointed at is served by the backend.
        java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        assertTrue(page.next().contains("<h1>About us</h1>"));
    }

    @Test
    public void theSessionGoesOnlyToPagesOfTheH5Site() throws Exception {
        MainActivity activity = BackendRule.start();
        // A page outside the site gets no answer carrying cb1, so the helper returns an empty
        // string.
        assertEquals("", askContextInfo(activity, "http://example.com/page.html"));
        // A site page's answer carries the tour id kept in preferences.
        assertTrue(askContextInfo(activity, BolomeApi.ABOUT_US.toString())
                .contains(me.bolo.android.client.config.BolomePreferences.tourId.get()));
    }

    /** Opens url in the web page and has the page ask for the app's context; the answer sent back, or "". */
    private static String askContextInfo(MainActivity activity, String url) throws Exception {
        activity.getNavigationManager().goToCommonWebFragment(url, "Page");
        // Waiting for this url as well keeps a second call from reading the previous page's
        // fragment.
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment
                && url.equals(shadowOf(webOf(activity)).getLastLoadedUrl()));
        WebView web = webOf(activity);
        ((me.bolo.android.client.utils.WVJBWebViewClient) shadowOf(web).getWebViewClient())
                .processMessage("{\"handlerName\":\"getNativeContextInfo\",\"data\":\"{}\",\"callbackId\":\"cb1\"}");
        // The answer's loadUrl is posted to the main looper and only runs once the looper is
        // idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String last = shadowOf(web).getLastLoadedUrl();
        // Uri.decode undoes any percent-encoding in the loaded URL, so the caller can search the
        // answer as plain text.
        return last.contains("cb1") ? android.net.Uri.decode(last) : "";
    }

    private static WebView webOf(MainActivity activity) {
        return (WebView) ((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).getView().findViewById(R.id.subject_detail_web);
    }

    @Test
    public void liveRoomOverlayShowsAndHidesTheVideoLayer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layer = activity.findViewById(R.id.live_room_overlay);
        assertEquals(View.GONE, layer.getVisibility());

        activity.getLiveRoomController().enableLiveRoomOverlay();
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Enabling the overlay moves the activity's surface view into the layer.
        assertEquals(layer, activity.getSurfaceView().getParent());

        activity.finishPlayer(false);
        // finishPlayer(false) keeps the layer visible; only true hides it.
        assertEquals(View.VISIBLE, layer.getVisibility());
        activity.finishPlayer(true);
        assertEquals(View.GONE, layer.getVisibility());
    }
}

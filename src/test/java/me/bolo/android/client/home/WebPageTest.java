/*
 * Two Robolectric tests drive MainActivity against the BackendRule server. The first navigates to
 * the common web page and checks the WebView's last loaded URL, the custom action bar's title and
 * the HTML served at that URL. The second toggles the live-room overlay through the live-room
 * controller and finishPlayer. The static class rule gives both tests one backend, and each test
 * builds its own activity with setup(), which takes it through create, start and resume before
 * anything is touched.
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
        // Navigation has not finished when goToCommonWebFragment returns, so the test waits until
        // the active page is a CommonWebViewFragment before casting it below.
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);

        View view = ((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).getView();
        WebView web = (WebView) view.findViewById(R.id.subject_detail_web);
        // shadowOf(web) records the URL the fragment handed to the WebView, which must be the same
        // ABOUT_US string given to navigation.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("About us", ((me.bolo.android.client.home.view.CustomActionBar)
                view.findViewById(R.id.custom_actionbar)).getTitle().toString());
        // The page the WebView is pointed at is served by the backend.
        java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        // The \\A delimiter makes next() return the whole stream as one token, so the check
        // searches the full page.
        assertTrue(page.next().contains("<h1>About us</h1>"));
    }

    @Test
    public void liveRoomOverlayShowsAndHidesTheVideoLayer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layer = activity.findViewById(R.id.live_room_overlay);
        assertEquals(View.GONE, layer.getVisibility());

        // Enabling the overlay makes the layer visible and moves the activity's surface view under
        // it as its direct parent.
        activity.getLiveRoomController().enableLiveRoomOverlay();
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(layer, activity.getSurfaceView().getParent());

        // finishPlayer(false) leaves the layer showing and only finishPlayer(true) hides it, so
        // the two calls are checked in this order.
        activity.finishPlayer(false);
        assertEquals(View.VISIBLE, layer.getVisibility());
        activity.finishPlayer(true);
        assertEquals(View.GONE, layer.getVisibility());
    }
}

/*
 * Creates a LiveRoomReactNativeCatalogTab for show L3, takes its container from getView(0), and
 * destroys the tab at once, before the bundle sync has answered. The sync still writes
 * LiveCatalogs.bundle under the app's files directory, and the test reads it back for its
 * component registration. Meanwhile the destroyed tab leaves the container empty, reports no
 * attached view and does not consume back.
 */
package me.bolo.android.client.liveroom;

import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.liveroom.view.LiveRoomReactNativeCatalogTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The React Native catalog tab. React Native's engine cannot start on the host (creating the
 * ReactInstanceManager fails in its native loader, SoLoader.init), so this checks the tab's own
 * part that runs without it: the tab syncs its view's bundle from the server and saves it, and a
 * tab destroyed before the sync answers attaches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomReactNativeCatalogTabTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void theViewsBundleIsSyncedAndATabDestroyedBeforeItAttachesNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveRoomReactNativeCatalogTab tab = new LiveRoomReactNativeCatalogTab(activity, "bolome://rn/catalogs?showId=L3");
        ViewGroup container = (ViewGroup) tab.getView(0);
        // onDestroy runs right after getView, so the sync reply reaches a tab that is already
        // destroyed. This order is what the empty container below checks.
        tab.onDestroy();
        File bundle = new File(activity.getFilesDir(), "rn/LiveCatalogs.bundle");
        // bundle::exists is polled until the file appears under rn/ in getFilesDir().
        BackendRule.await(bundle::exists);
        // The saved file is read as UTF-8 and must hold the registration call for the LiveCatalogs
        // component.
        assertTrue(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8)
                .contains("registerComponent('LiveCatalogs'"));
        assertEquals(0, container.getChildCount());
        assertFalse(tab.isAttachView());
        assertFalse(tab.onBackPressed());
    }
}

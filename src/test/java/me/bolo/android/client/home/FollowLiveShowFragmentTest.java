/*
 * Checks what the follow page does when the user leaves it for home: shows left picked get booked,
 * and with every pick cleared none is booked. openFollowPage logs a user in, sets
 * hasFollowLiveShow and shows FollowLiveShowFragment on blocks fetched from the backend.
 * firstPublish is called again afterwards, so the assertions read booking state as the server now
 * reports it. Both tests expect hasFollowLiveShow cleared once the page is left, whatever was
 * picked.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.navigationmanager.NavigationManager;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowLiveShowFragmentTest {

    /**
     * One backend for the class; each test logs in as its own user (U1, U2).
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void enterHomeFollowsThePickedShows() throws Exception {
        MainActivity activity = start();
        openFollowPage(activity, "U1");
        NavigationManager navigation = activity.getNavigationManager();
        assertTrue(navigation.getActivePage() instanceof FollowLiveShowFragment);

        activity.findViewById(R.id.tv_enter_home).performClick();
        // Waits for the page to change, not for any particular next page.
        BackendRule.await(() -> !(navigation.getActivePage() instanceof FollowLiveShowFragment));

        assertFalse(BolomePreferences.hasFollowLiveShow.get());
        for (Section section : firstPublish(activity).sections) {
            assertTrue(section.show.hasBooked);
        }
    }

    @Test
    public void enterHomeWithEveryShowUnpickedLeavesThePageAndFollowsNone() throws Exception {
        MainActivity activity = start();
        FirstPublishBlocks blocks = openFollowPage(activity, "U2");
        NavigationManager navigation = activity.getNavigationManager();

        // Row 0 is the header, one row per show follows; each row's second view toggles the pick.
        RecyclerView list = (RecyclerView) ((FollowLiveShowFragment) navigation.getActivePage())
                .getView().findViewById(R.id.recyclerView);
        // Waits until the last show row, at position sections.size(), has a holder, so every row
        // about to be clicked is bound.
        BackendRule.await(() -> list.findViewHolderForAdapterPosition(blocks.sections.size()) != null);
        // Positions 1 through sections.size() are the show rows; clicking each once clears every
        // pick.
        for (int i = 1; i <= blocks.sections.size(); i++) {
            ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(1).performClick();
        }
        activity.findViewById(R.id.tv_enter_home).performClick();
        BackendRule.await(() -> !(navigation.getActivePage() instanceof FollowLiveShowFragment));

        assertFalse(BolomePreferences.hasFollowLiveShow.get());
        for (Section section : firstPublish(activity).sections) {
            assertFalse(section.show.hasBooked);
        }
    }

    /** Logs user in, shows the follow page on the first-publish blocks and returns them. */
    private static FirstPublishBlocks openFollowPage(MainActivity activity, String user) throws InterruptedException {
        // hasFollowLiveShow starts true, so the tests can see leaving the page clear it.
        BolomePreferences.token.put(backend.server.createSession(user));
        BolomePreferences.hasFollowLiveShow.put(true);
        FirstPublishBlocks blocks = firstPublish(activity);
        activity.getNavigationManager().showPage(2, FollowLiveShowFragment.newInstance(blocks));
        return blocks;
    }

    /**
     * No error callback is given, so only a successful reply makes the awaited condition true.
     */
    private static FirstPublishBlocks firstPublish(MainActivity activity) throws InterruptedException {
        FirstPublishBlocks[] reply = new FirstPublishBlocks[1];
        activity.getBolomeApi().getFirstPublishBlocks(response -> reply[0] = response, null);
        BackendRule.await(() -> reply[0] != null);
        return reply[0];
    }
}

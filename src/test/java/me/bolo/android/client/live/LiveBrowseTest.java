package me.bolo.android.client.live;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.Screens;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.LiveListItemBinding;
import me.bolo.android.client.live.viewholder.LiveShowViewHolder;
import me.bolo.android.client.model.live.LiveBlock;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveBrowseTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The "live_show" link opens the categories; the "all" tab lists the shows and pages on. */
    @Test
    public void liveShowLinkListsEachCategorysShowsAndPagesOn() throws Exception {
        MainActivity activity = start();
        NavigationManager navigation = activity.getNavigationManager();
        SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://live_show"), navigation,
                null, null, null, null);
        // The wait covers both the pager view and its adapter, since the tab count and title below
        // read the adapter.
        BackendRule.await(() -> activity.findViewById(R.id.view_pager) != null
                && ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
        assertTrue(navigation.getActivePage() instanceof LiveBrowseFragment);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Three category tabs come back, and index 2 is the last of them.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("运动", pager.getAdapter().getPageTitle(2));

        // The show list is searched under the pager, and the wait ends once it has more than 40
        // rows, meaning the first page is bound.
        BackendRule.await(() -> Screens.findList(pager, null) != null
                && Screens.findList(pager, null).getAdapter().getItemCount() > 40);
        RecyclerView list = Screens.findList(pager, null);
        // a margin, the guide, two rows for each of the first 20 shows, the footer
        assertEquals(43, list.getAdapter().getItemCount());
        // Screens.texts(list) is the assertion message, so a failure prints the texts the list did
        // show.
        assertTrue(Screens.texts(list), Screens.texts(list).contains("纽约运动"));
        // Scrolling to position 42, the footer, loads the next page. The list then grows from 43
        // to 53 rows: 10 new rows, which is five more shows at two rows each.
        list.scrollToPosition(42);
        BackendRule.await(() -> list.getAdapter().getItemCount() > 43);
        assertEquals(53, list.getAdapter().getItemCount());
    }

    /**
     * A show's status follows its dates (trailer, live, standby, ended), and a page answers the
     * timestamp where the next starts (the last page 0), which the next request sends.
     */
    @Test
    public void statusFollowsTheDatesAndPagesFollowTheTimestamp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first request sends timestamp 0 and gets 20 shows, plus a positive timestamp marking
        // where the next page starts.
        LiveBlock first = lives(activity, 0);
        assertEquals(20, first.shows.size());
        assertTrue(first.timestamp > 0);
        // The first four shows cover the four statuses in order: trailer, in progress, standby and
        // over.
        assertEquals(LiveShow.STATUS_TRAILER, first.shows.get(0).status);
        assertTrue(first.shows.get(1).isInProgress());
        assertTrue(first.shows.get(2).isStandBy());
        assertTrue(first.shows.get(3).isOver());
        // Sending that timestamp back fetches the rest. The reply holds 5 shows, all starting
        // before the timestamp, and a timestamp of 0, which marks the last page.
        LiveBlock last = lives(activity, first.timestamp);
        assertEquals(5, last.shows.size());
        assertTrue(last.shows.get(0).startDate < first.timestamp);
        assertEquals(0, last.timestamp);
    }

    /** An ended show of more than a million visits counts its plays in ten thousands. */
    @Test
    public void anEndedShowOfMillionsOfVisitsCountsInTenThousands() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The holder is built from a binding inflated with no parent and a null listener, so one
        // cell can be bound without any list.
        LiveShowViewHolder holder = new LiveShowViewHolder(
                LiveListItemBinding.inflate(LayoutInflater.from(activity), null, false), null);
        LiveShow show = new LiveShow();
        show.status = LiveShow.STATUS_OVER;
        // 2345678 visits divided by 10000 is 234.5678, which is shown with one decimal as 234.6
        // followed by the ten-thousand unit.
        show.visitNum = 2345678;
        holder.bind(new LiveShowCellModel(show), 0, null);
        assertTrue(Screens.texts(holder.itemView), Screens.texts(holder.itemView).contains("234.6万次播放"));
    }

    /**
     * Requests one page of up to 20 shows starting at timestamp, and blocks until the reply
     * arrives. The listener stores the reply in a one-element array that the lambda may write
     * into, and the call waits until that slot is filled. The error listener is null, so a failed
     * request never fills the slot.
     */
    private static LiveBlock lives(MainActivity activity, long timestamp) throws InterruptedException {
        LiveBlock[] reply = new LiveBlock[1];
        activity.getBolomeApi().getLives(activity.getBolomeApi().buildLiveBlockUrl(0, timestamp, 20),
                response -> reply[0] = response, null);
        BackendRule.await(() -> reply[0] != null);
        return reply[0];
    }
}

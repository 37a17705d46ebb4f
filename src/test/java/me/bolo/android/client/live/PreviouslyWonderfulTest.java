/*
 * Drives the past-videos page. It opens PreviouslyWonderfulLiveFragment with an empty argument,
 * uses the sort and filter menus to reorder and narrow the four served videos, then taps a video
 * to open its web page. names reads the fragment's current data into a list of video names, and
 * each step waits until that list matches the expected order, because each menu choice brings a
 * new reply. choose opens a tab's menu and clicks the choice once it is on screen.
 */
package me.bolo.android.client.live;

import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.Screens;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.live.concrete.PreviouslyWonderfulLiveFragment;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoList;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreviouslyWonderfulTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The past videos sort by plays and by likes, the filter keeps a tag's videos, a video opens its page. */
    @Test
    public void pastVideosSortByPlaysOrLikesAndFilterByTag() throws Exception {
        MainActivity activity = start();
        activity.getNavigationManager().goToPreviouslyWonderfulVideosPage("");
        PreviouslyWonderfulLiveFragment page = (PreviouslyWonderfulLiveFragment) activity.getNavigationManager().getActivePage();
        // The wait calls names on every poll. Before the first reply getData may be null, in which
        // case names returns an empty list instead of failing.
        BackendRule.await(() -> names(page).size() == 4);

        // The first page comes by plays already: the sorted reply is told by its new items.
        Object first = page.getData().getItems().get(0);
        choose(activity, R.id.sort, "播放最多");
        BackendRule.await(() -> page.getData().getItems().get(0) != first
                && names(page).equals(list("纽约运动回顾", "东京药妆回顾", "首尔美妆回顾", "大阪零食回顾")));
        // The likes order differs from the plays order, so comparing names alone is enough to tell
        // this reply apart.
        choose(activity, R.id.sort, "点赞最多");
        BackendRule.await(() -> names(page).equals(list("首尔美妆回顾", "大阪零食回顾", "东京药妆回顾", "纽约运动回顾")));
        // The filter keeps two videos, and they stay in their relative order from the likes sort
        // that came before it.
        choose(activity, R.id.filter, "日本");
        BackendRule.await(() -> names(page).equals(list("大阪零食回顾", "东京药妆回顾")));

        // a video opens its web page
        BackendRule.await(() -> Screens.find(activity.findViewById(R.id.videos), "大阪零食回顾") != null);
        ((View) Screens.find(activity.findViewById(R.id.videos), "大阪零食回顾").getParent()).performClick();
        // The click goes to the parent of the name's text view, which is the row itself. The wait
        // lasts until navigation has put a CommonWebViewFragment on top.
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommonWebViewFragment);
        // The opened URL must end with this video's past_show_id, P4.
        assertTrue(((CommonWebViewFragment) activity.getNavigationManager().getActivePage()).mUrl.endsWith("video_detail.html?past_show_id=P4"));
    }

    /** Opens the menu of the tab and picks the choice once the menu shows. */
    private static void choose(MainActivity activity, int tab, String choice) throws Exception {
        View root = activity.findViewById(android.R.id.content);
        activity.findViewById(tab).performClick();
        // Each poll idles the main looper for 300 ms, so work posted by the menu keeps running
        // while the test looks for the choice's text.
        BackendRule.await(() -> {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            return Screens.find(root, choice) != null;
        });
        // A further second of idling runs the remaining posted work before the choice is clicked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Screens.find(root, choice).performClick();
    }

    private static List<String> names(PreviouslyWonderfulLiveFragment page) {
        List<String> names = new ArrayList<>();
        PreviouslyWonderfulVideoList list = page.getData();
        // A null list, as before any reply, yields an empty names list.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            names.add(list.getItem(i).name);
        }
        return names;
    }

    /**
     * Builds an ArrayList so that equals compares it element by element with the result of names.
     */
    private static List<String> list(String... names) {
        List<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, names);
        return list;
    }
}

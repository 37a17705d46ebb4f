package me.bolo.android.client.account;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.fragments.FavoriteEditFragment;
import me.bolo.android.client.fragments.FavoriteFragment;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static me.bolo.android.client.account.LoginTest.login;
import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tall screen, so that the list page has room for both cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FavoriteTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void favoritesListAndDelete() throws Exception {
        MainActivity activity = start();
        login(activity, "13800000001", "abc12345");
        // The favorites are seeded after the login, and the list is loaded only when the page
        // opens below.
        backend.server.catalogs.favorites("10001").add("c1");
        backend.server.catalogs.favorites("10001").add("c2");

        // The deep link returns its type string, here "favorite", and opens the list page.
        assertEquals("favorite", SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://favorite"),
                activity.getNavigationManager(), null, null, null, null));
        BackendRule.await(() -> titles(activity).size() == 2);
        assertTrue(activity.getNavigationManager().getActivePage() instanceof FavoriteFragment);
        assertEquals(2, titles(activity).size());
        // The delete bar stays hidden outside edit mode.
        assertEquals(View.GONE, activity.findViewById(R.id.li_delete).getVisibility());

        activity.findViewById(R.id.edit).performClick();
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof FavoriteEditFragment
                && titles(activity).size() == 2);
        // The first title in screen order is remembered, to check that the delete removed that
        // card.
        String first = titles(activity).get(0);
        activity.findViewById(R.id.li_delete).performClick();
        BackendRule.await(() -> titles(activity).size() == 1);

        assertEquals(1, titles(activity).size());
        // The delete reached the server, which now holds one favorite.
        assertEquals(1, backend.server.catalogs.favorites("10001").size());
        assertTrue(!titles(activity).contains(first));
    }

    /** The titles of the cards the active page's list shows. */
    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // The page's view may not exist yet while it loads, in which case no titles are returned
        // and the callers' waits go on.
        View page = ((android.support.v4.app.Fragment) activity.getNavigationManager().getActivePage()).getView();
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.bucket_list_view);
        if (list != null) {
            // A ListView creates its row views only during layout, so measuring and laying it out
            // at 1080x3000 makes its cards exist to be read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            collect(list, titles);
        }
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // Only title views that are actually shown count, so hidden rows add nothing.
        if (view.getId() == R.id.li_title && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            // Depth-first in child order, so the titles come out in screen order and index 0 is
            // the top card.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}

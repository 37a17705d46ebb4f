/*
 * Walks the goods comment list screen for catalog c1, opened through the navigation manager. It
 * checks the first tab's title, the rating line, paging from ten to eleven items, and the pictures
 * tab. list digs the BucketedList out of a tab page by finding its RecyclerView and unwrapping the
 * Bookends adapter. It returns null until each of those steps exists, so it can be polled inside
 * await.
 */
package me.bolo.android.client.comment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.Bookends;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsCommentListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void listsACatalogsReviewsByTabAndPagesOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToGoodsCommentList("c1");
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof GoodsCommentListFragment
                && list(activity, 0) != null && list(activity, 0).isReady());

        View page = ((GoodsCommentListFragment) activity.getNavigationManager().getActivePage()).getView();
        PlayTabContainer tabs = (PlayTabContainer) page.findViewById(R.id.pager_tab_container);
        // The tab title changes only after the summary arrives, so it is awaited before it is
        // asserted.
        BackendRule.await(() -> "全部(11)".equals(((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString()));
        assertEquals("全部(11)", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("好评度 81%", ((TextView) page.findViewById(R.id.tv_rating_title)).getText().toString());

        BucketedList<?, ?> all = list(activity, 0);
        // The first page holds 10 of the 11 reviews and reports that more are available.
        assertEquals(10, all.getCount());
        assertTrue(all.isMoreAvailable());
        // Reading item 9, the last one loaded, makes the list fetch the next page; the count then
        // reaches 11 and nothing more is available.
        all.getItem(9);
        BackendRule.await(() -> all.getCount() == 11);
        assertEquals(11, all.getCount());
        assertFalse(all.isMoreAvailable());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The second tab lists only the 2 reviews with passed pictures.
        BackendRule.await(() -> list(activity, 1) != null && list(activity, 1).isReady());
        assertEquals(2, list(activity, 1).getCount());
    }

    /** The list of a comment tab, read from its page's recycler view. */
    static BucketedList<?, ?> list(MainActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Tab pages are child views of the pager. A page not yet created gives null instead of an
        // exception, which lets await keep polling.
        if (pager == null || tab >= pager.getChildCount()) {
            return null;
        }
        RecyclerView recycler = find(pager.getChildAt(tab));
        if (recycler == null || recycler.getAdapter() == null) {
            return null;
        }
        // The recycler's adapter is a Bookends wrapper, and the BindingRecyclerAdapter inside it
        // holds the BucketedList.
        return ((BindingRecyclerAdapter) ((Bookends<?>) recycler.getAdapter()).getWrappedAdapter()).getItems();
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under view, or null when there
     * is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Exercises the home tabs in a 400dp-wide, 3000dp-tall configuration. awaitPager waits for the
 * ViewPager to have an adapter, and awaitList waits for the RecyclerView whose adapter has the
 * given class, found through Screens.findList. layOut measures and lays out a list by hand so that
 * holders exist for far positions. The tests cover the home tab's rows and footer link, follow and
 * like taps updating both the cell models and the backend, the play-count text of an ended show,
 * and an article without a show leaving the page unchanged. cells uses reflection on the adapter's
 * private view model to reach the cell models.
 */
package me.bolo.android.client.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.adapter.HomeHotBlockAdapter;
import me.bolo.android.client.home.viewmodel.HomeNativeViewModel;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.Section;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.bolo.android.client.Screens.findList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeTabTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void homeTabListsTheServedBlocksAndItsFooterGoesOnToTheFirstPublishTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = awaitPager(activity);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0).toString());

        RecyclerView list = awaitList(pager, HomeHotBlockAdapter.class);
        // The banners, one icon row, six sections and the footer.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(HomeNativeViewModel.VIEW_TYPE_BANNER, list.getAdapter().getItemViewType(0));
        assertEquals(HomeNativeViewModel.VIEW_TYPE_FOOTER, list.getAdapter().getItemViewType(8));

        // Lays out first because findViewHolderForAdapterPosition returns null for positions with
        // no bound view.
        layOut(list);
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        BackendRule.await(() -> pager.getCurrentItem() == 1);
        // The first-publish tab: its shows, then the past shows and articles paged in after them.
        RecyclerView firstPublish = awaitList(pager, me.bolo.android.client.base.view.Bookends.class);
        BackendRule.await(() -> firstPublish.getAdapter().getItemCount() >= 2 + 4);
    }

    @Test
    public void likeAndFollowFromTheHomeListChangeTheStandIn() throws Exception {
        MainActivity activity = start();
        BolomePreferences.token.put(backend.server.createSession("U7"));
        RecyclerView list = awaitList(awaitPager(activity), HomeHotBlockAdapter.class);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 9);
        layOut(list);

        // Row 3 is the trailer L4 (with bookings), row 4 the review 501.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_follow_total).performClick();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.review_like).performClick();
        HomeHotBlockAdapter adapter = (HomeHotBlockAdapter) list.getAdapter();
        BackendRule.await(() -> {
            me.bolo.android.client.model.live.LiveShow show =
                    ((me.bolo.android.client.model.live.LiveShowCellModel) ((android.support.v4.util.Pair) cells(list).get(3)).second).getData();
            me.bolo.android.client.model.home.Review review =
                    ((me.bolo.android.client.model.home.ReviewCellModel) ((android.support.v4.util.Pair) cells(list).get(4)).second).getData();
            return show.hasBooked && review.liked;
        });
        HomeBlocks blocks = blocks(activity);
        Section show = blocks.sections.get(1);
        Section review = blocks.sections.get(2);
        assertTrue(show.show.hasBooked);
        assertEquals(4, show.show.bookingTotal);
        assertTrue(review.review.liked);
        assertEquals(5, review.review.like);
    }

    @Test
    public void anEndedShowOverAMillionPlaysShowsItsCountInTenThousands() throws Exception {
        MainActivity activity = start();
        me.bolo.android.client.model.live.LiveShow show = new me.bolo.android.client.model.live.LiveShow();
        show.status = me.bolo.android.client.model.live.LiveShow.STATUS_OVER;
        show.visitNum = 1234567;
        me.bolo.android.client.home.viewholder.LiveShowViewHolder holder = new me.bolo.android.client.home.viewholder.LiveShowViewHolder(
                me.bolo.android.client.databinding.LiveShowItemBinding.inflate(activity.getLayoutInflater(), null, false), null);
        holder.bind(new me.bolo.android.client.model.live.LiveShowCellModel(show), null, 0);
        assertEquals("123.5万次播放", ((android.widget.TextView) holder.itemView.findViewById(R.id.tv_play_count)).getText().toString());
    }

    @Test
    public void tappingAnArticleWithoutAShowLeavesTheListOpen() throws Exception {
        MainActivity activity = start();
        me.bolo.android.client.model.live.LiveShowArticle article = new me.bolo.android.client.model.live.LiveShowArticle();
        article.title = "An article";
        article.link = "articles/1";
        me.bolo.android.client.home.viewholder.FirstPublishOtherViewHolder holder = new me.bolo.android.client.home.viewholder.FirstPublishOtherViewHolder(
                me.bolo.android.client.databinding.LiveShowOtherItemBinding.inflate(activity.getLayoutInflater(), null, false),
                activity.getNavigationManager(), null);
        holder.bind(article, 0);
        Object page = activity.getNavigationManager().getActivePage();
        holder.itemView.findViewById(R.id.rl_live_show_article).performClick();
        assertTrue(activity.getNavigationManager().getActivePage() == page);
    }

    /**
     * Reads HomeHotBlockAdapter's private viewModel field by reflection and returns its cell
     * mapping. If the field is renamed or missing, the test fails with an AssertionError wrapping
     * the cause.
     */
    private static android.util.SparseArray cells(RecyclerView list) {
        try {
            java.lang.reflect.Field field = HomeHotBlockAdapter.class.getDeclaredField("viewModel");
            field.setAccessible(true);
            return ((HomeNativeViewModel) field.get(list.getAdapter())).getCellMapping();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the home blocks from the backend's base URL plus v1/home/blocks/1, so the assertions
     * see server state rather than the list's copies.
     */
    private static HomeBlocks blocks(MainActivity activity) throws InterruptedException {
        HomeBlocks[] reply = new HomeBlocks[1];
        activity.getBolomeApi().getHomeBlocks(backend.server.getBaseUrl() + "v1/home/blocks/1", r -> reply[0] = r, null);
        BackendRule.await(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Returns only once the view is a ViewPager with an adapter, because the tabs get their
     * adapter after setup.
     */
    private static ViewPager awaitPager(MainActivity activity) throws InterruptedException {
        BackendRule.await(() -> {
            View pager = activity.findViewById(R.id.viewpager);
            return pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null;
        });
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    private static RecyclerView awaitList(ViewPager pager, Class<?> adapterClass) throws InterruptedException {
        RecyclerView[] found = new RecyclerView[1];
        // The assignment inside the condition keeps whatever list the last poll found.
        BackendRule.await(() -> (found[0] = findList(pager, adapterClass)) != null);
        return found[0];
    }

    /**
     * Measures exactly 1200 by 20000 px and lays out at that size, so the list binds holders far
     * past a normal screen's height.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 20000);
    }
}

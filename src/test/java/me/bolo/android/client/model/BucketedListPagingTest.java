/*
 * Drives a FirstPublishBucketedList directly, outside any screen, taking its API client from a
 * MainActivity built under Robolectric and talking to the BackendRule's server. Each test polls
 * with BackendRule.await until the list reports ready, failed or finished. The retry test stops
 * the server to make the first load fail, then starts a new server on the same port, so the list's
 * API client reaches it again without being rebuilt.
 */
package me.bolo.android.client.model;

import android.net.Uri;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paging of the first-publish feed: each page asks for what is older than the last section
 * of the one before, an empty page ends the list, and a failed page is asked again on retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BucketedListPagingTest {

    /**
     * One server is shared by the whole class, and the retry test replaces backend.server, so a
     * test that runs after it talks to the restarted server.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void pagesByTheLastSectionUntilAnEmptyPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstPublishBucketedList list = new FirstPublishBucketedList(activity.getBolomeApi());
        list.startLoadItems();
        BackendRule.await(list::isReady);

        // Two past shows and two articles, newest first. The next page asks for what is older
        // than the last of them: nothing, so the items stay four (not the first page again).
        assertEquals(4, list.getCount());
        assertTrue(list.isMoreAvailable());
        // Reading the last item (index 3 of 4) is what starts the next page load. The await also
        // ends on an error, so a failed request stops the wait, and the asserts then tell an error
        // apart from a real end of the list.
        list.getItem(3);
        BackendRule.await(() -> !list.isMoreAvailable() || list.inErrorState());
        assertEquals(4, list.getCount());
        assertFalse(list.isMoreAvailable());
    }

    @Test
    public void aFailedPageIsAskedAgainOnRetry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstPublishBucketedList list = new FirstPublishBucketedList(activity.getBolomeApi());
        // The port is read before stopping, because the new server must listen where the API
        // client already points.
        int port = Uri.parse(backend.server.getBaseUrl()).getPort();
        backend.server.stop();
        list.startLoadItems();
        BackendRule.await(list::inErrorState);
        assertTrue(list.inErrorState());
        // A failed first page leaves the list empty and in error, and retryLoadItems below loads
        // it again.
        assertEquals(0, list.getCount());

        backend.server = new BackendServer().start(port);
        list.retryLoadItems();
        BackendRule.await(list::isReady);
        assertFalse(list.inErrorState());
        assertEquals(4, list.getCount());
    }
}

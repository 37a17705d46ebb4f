/*
 * Checks CommentList's loading rules against the BackendRule server with no screen involved. A
 * list is built directly with the catalog id and image flag in its arguments, started, and awaited
 * until ready. Its items and the summary it reports are then inspected. The summary arrives
 * through the callback given to the constructor, which here appends to a list so the test can read
 * summaries.get(0).
 */
package me.bolo.android.client.comment;

import android.os.Bundle;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.comment.view.CommentList;
import me.bolo.android.client.model.comment.CommentCellModel;
import me.bolo.android.client.model.comment.Image;
import me.bolo.android.client.model.comment.Review;
import me.bolo.android.client.remoting.api.BolomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListRulesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The pictures tab keeps reviews with a passed picture; hidden reviews count nowhere. */
    @Test
    public void picturesTabKeepsPassedPicturesAndHiddenReviewsStayOut() throws Exception {
        List<Review> summaries = new ArrayList<>();
        CommentList list = list("c1", "1", summaries);
        list.startLoadItems();
        // Loading finishes asynchronously, so readiness is awaited before anything is counted.
        BackendRule.await(list::isReady);

        assertEquals(2, list.getCount());
        for (CommentCellModel cell : list.getItems()) {
            boolean passed = false;
            for (Image image : cell.getData().images) {
                // A review passes when any of its images has status 2; |= keeps the flag once it
                // is set.
                passed |= image.status == 2;
            }
            assertTrue(passed);
            assertFalse(cell.getData().hide);
        }
        // The summary describes the whole catalog (11 reviews, 2 with images, 81 percent good)
        // even though the list itself holds only the 2 picture reviews.
        assertEquals(11, summaries.get(0).totalCount);
        assertEquals(2, summaries.get(0).hasImageCount);
        assertEquals(81, summaries.get(0).goodPercent);
    }

    /** A catalog without reviews gives an empty list and a zero summary, and pages no further. */
    @Test
    public void catalogWithoutReviewsIsEmpty() throws Exception {
        List<Review> summaries = new ArrayList<>();
        CommentList list = list("none", "0", summaries);
        list.startLoadItems();
        BackendRule.await(list::isReady);

        assertEquals(0, list.getCount());
        // With no reviews the list reports no further page, so no second request would be made.
        assertFalse(list.isMoreAvailable());
        assertEquals(0, summaries.get(0).totalCount);
    }

    private static CommentList list(String catalogId, String hasImage, List<Review> summaries) {
        Bundle arguments = new Bundle();
        arguments.putString("catalog.id", catalogId);
        arguments.putString("has.image", hasImage);
        // hasImage goes in twice: as a string argument, and parsed as the int tab flag, so "1"
        // gives the pictures list and "0" all reviews.
        return new CommentList(BolomeApp.get().getBolomeApi(), BolomeApi.ListType.COMMENT, arguments,
                Integer.parseInt(hasImage), true, summaries::add);
    }
}

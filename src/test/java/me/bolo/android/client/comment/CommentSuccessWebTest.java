package me.bolo.android.client.comment;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentSuccessWebTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void myReviewLinkOpensThePageOfTheReviewPosted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("my_review", SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://my_review/r7"),
                activity.getNavigationManager(), null, null, null, null));
        // The page is opened asynchronously, so the active page is awaited before its web view is
        // looked up.
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CommentSuccessWebFragment);

        WebView web = (WebView) activity.findViewById(R.id.subject_detail_web);
        // The url must start with the server's base url and carry the review id r7 taken from the
        // link path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.server.getBaseUrl()));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("html5/comments/success?review_id=r7"));
    }
}

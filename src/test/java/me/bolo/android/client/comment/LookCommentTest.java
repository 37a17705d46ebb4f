package me.bolo.android.client.comment;

import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.layout.BoloGridView;
import me.bolo.android.client.utils.SwitchFragmentUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LookCommentTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void oneReviewOpensWithItsPicturesAndShares() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("comment", SwitchFragmentUtil.switchToFragmentFromType(activity, Uri.parse("bolome://comment/L101"),
                activity.getNavigationManager(), null, null, null, null));
        // The wait needs the root both present and visible before the grid and buttons are
        // inspected.
        BackendRule.await(() -> activity.findViewById(R.id.rl_look_comment_root_view) != null
                && activity.findViewById(R.id.rl_look_comment_root_view).getVisibility() == View.VISIBLE);

        BoloGridView pictures = (BoloGridView) activity.findViewById(R.id.gv_images);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.cs_chat).getVisibility());

        activity.findViewById(R.id.btn_share_goods).performClick();
        // The string must match the fragment's field name; renaming the field makes
        // getDeclaredField throw NoSuchFieldException here.
        java.lang.reflect.Field field = LookCommentFragment.class.getDeclaredField("mSharePopupWindow");
        field.setAccessible(true);
        assertTrue(((PopupWindow) field.get(activity.getNavigationManager().getActivePage())).isShowing());
        // The share url is built from the catalog id and the review id, c1 and L101 here.
        assertTrue(BolomeApp.get().getBolomeApi().buildCommentShareUrl("c1", "L101")
                .endsWith("html5/review/index.html?catalog_id=c1&review_id=L101"));
    }
}

/*
 * Opens the H5 share popup for a two-channel ShareMessage and taps each channel in turn. In this
 * environment both shares fail, which the test counts through the ShareCallback set on
 * SharePanelUtils. That callback is static state shared across the process, so the test clears it
 * with null at the end.
 */
package me.bolo.android.client.layout;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.model.ShareMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePanelUtilsTest {

    @Test
    public void aShareTheSdkCannotMakeFailsThroughTheCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Slot 0 counts shareSuccess calls and slot 1 counts shareFail calls. An array is used
        // because the anonymous class can only capture effectively final locals, but it may still
        // change their contents.
        int[] results = new int[2];
        SharePanelUtils.setShareCallback(new SharePanelUtils.ShareCallback() {
            @Override
            public void shareSuccess() {
                results[0]++;
            }

            @Override
            public void shareFail() {
                results[1]++;
            }
        });
        ShareMessage message = new ShareMessage();
        message.shareTitle = "冬季护肤";
        message.shareWebUrl = "http://127.0.0.1/html5/subject.html";
        message.shareChannel = new String[]{"wechatFriend", "QQ"};
        // The popup is anchored on the activity's content root, and SHARE_TYPE_H5 together with
        // the message's two shareChannel entries decides the grid read below.
        PopupWindow window = SharePanelUtils.showSharePopupWindow(activity,
                activity.findViewById(android.R.id.content), SharePanelUtils.SHARE_TYPE_H5, message, 600);
        assertTrue(window.isShowing());

        GridView channels = (GridView) window.getContentView().findViewById(R.id.gv_share);
        // One grid item per shareChannel entry, so the two channels give a count of 2.
        assertEquals(2, channels.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // getView is called directly with no convertView, so each icon is clicked on a freshly
            // built item rather than on a laid-out row.
            View item = channels.getAdapter().getView(i, null, channels);
            item.findViewById(R.id.share_icon).performClick();
        }

        // After both taps the window has closed, and both attempts reached shareFail: 0 successes
        // and 2 failures.
        assertFalse(window.isShowing());
        assertEquals(0, results[0]);
        assertEquals(2, results[1]);
        SharePanelUtils.setShareCallback(null);
    }
}

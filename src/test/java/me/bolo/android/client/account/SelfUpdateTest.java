/*
 * Checks that an update check started directly through the self-update scheduler finds the newer
 * version served by the fake backend and offers it in a dialog showing the server's release note.
 */
package me.bolo.android.client.account;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.activities.MainActivity;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        MainActivity activity = start();
        // The false argument is passed as the scheduler takes it; the check's reply arrives
        // asynchronously, which is why the dialog is awaited below.
        activity.getSelfUpdateScheduler().checkForSelfUpdate(false);
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本修复了一些问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

/*
 * Shows a VoiceProgressDialog over a MainActivity and steps it through STATE_SEND and then
 * STATE_CANCEL. Each state writes its text into the same reminder TextView, and the volume
 * ImageView gets a drawable while sending.
 */
package me.bolo.android.client.im;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The voice recording dialog over the main activity: sending animates the volume, cancel says so. */
@RunWith(RobolectricTestRunner.class)
public class VoiceProgressDialogTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void sendingAnimatesTheVolumeAndCancelTellsTheUser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceProgressDialog dialog = VoiceProgressDialog.createDialog(activity);
        dialog.show();
        // changeState runs after show(), so the reminder and volume views are looked up on the
        // dialog that is already showing.
        dialog.changeState(VoiceProgressDialog.STATE_SEND);
        TextView reminder = (TextView) dialog.findViewById(R.id.voice_reminder);
        assertEquals("松开手指，发送语音", reminder.getText().toString());
        ImageView volume = (ImageView) dialog.findViewById(R.id.voice_volume);
        // The test waits for the volume drawable instead of asserting at once. The same reminder
        // TextView is then read again after STATE_CANCEL to check the changed text.
        BackendRule.await(() -> volume.getDrawable() != null);
        assertNotNull(volume.getDrawable());
        dialog.changeState(VoiceProgressDialog.STATE_CANCEL);
        assertEquals("松开手指，取消发送", reminder.getText().toString());
        dialog.dismiss();
    }
}

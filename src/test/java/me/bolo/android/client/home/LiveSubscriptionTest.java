/*
 * Covers booking a live show through the subscription dialog, and how a show's booking fields map
 * to LiveShowSubscriptionStatus. The first test logs in and takes the first section's show from
 * the first-publish blocks. It then wires a LiveSubscriptionModel to the dialog as both its view
 * model and its data listener, and clicks subscribe. Afterwards it expects the same show object to
 * be booked, the backend to agree, an alarm to be scheduled and the button to be disabled. The
 * second test needs no backend and steps one show through each status.
 */
package me.bolo.android.client.home;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.LiveShowSubscriptionDialog;
import me.bolo.android.client.live.model.LiveShowSubscriptionStatus;
import me.bolo.android.client.live.model.LiveSubscriptionModel;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;

import static me.bolo.android.client.BackendRule.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveSubscriptionTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void subscribingBooksTheShowAndSetsItsReminder() throws Exception {
        MainActivity activity = start();
        BolomePreferences.token.put(backend.server.createSession("U8"));
        BolomePreferences.userId.put("U8");
        LiveShow show = trailer(activity);
        // The fetched show starts as UNLIMITED before any booking.
        assertEquals(LiveShowSubscriptionStatus.UNLIMITED, LiveShowSubscriptionStatus.getSubscriptionStatus(show));

        LiveSubscriptionModel model = new LiveSubscriptionModel();
        model.setBolomeApi(activity.getBolomeApi());
        // The model is set and the dialog registered as its listener before show, so the dialog
        // hears when the booking completes.
        LiveShowSubscriptionDialog dialog = LiveShowSubscriptionDialog.Builder.delegate();
        dialog.setViewModel(model);
        model.addDataChangedListener(dialog);
        dialog.show(show, activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.subscription_subscribe).performClick();

        // The show object given to the dialog is itself updated, so this wait needs no extra
        // request.
        BackendRule.await(() -> show.hasBooked);
        assertTrue(trailer(activity).hasBooked);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The reminder goes through AlarmManager, whose shadow exposes the next scheduled alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Booked: the button no longer offers a booking.
        assertFalse(shown.findViewById(R.id.subscription_subscribe).isEnabled());
    }

    @Test
    public void subscriptionStatusFollowsTheBooking() {
        LiveShow show = new LiveShow();
        assertEquals(LiveShowSubscriptionStatus.DENIED, LiveShowSubscriptionStatus.getSubscriptionStatus(show));
        show.enableBooking = true;
        show.booking = new Booking();
        show.booking.limitCount = 2;
        show.booking.bookingTotal = 1;
        assertEquals(LiveShowSubscriptionStatus.UNDER, LiveShowSubscriptionStatus.getSubscriptionStatus(show));
        show.booking.bookingTotal = 2;
        assertEquals(LiveShowSubscriptionStatus.FULL, LiveShowSubscriptionStatus.getSubscriptionStatus(show));
        show.booking.hasBooked = true;
        assertEquals(LiveShowSubscriptionStatus.SUBSCRIBED, LiveShowSubscriptionStatus.getSubscriptionStatus(show));
    }

    /**
     * Fetches fresh blocks on every call, so the second call sees the booking as the server now
     * stores it.
     */
    private static LiveShow trailer(MainActivity activity) throws InterruptedException {
        FirstPublishBlocks[] reply = new FirstPublishBlocks[1];
        activity.getBolomeApi().getFirstPublishBlocks(response -> reply[0] = response, null);
        BackendRule.await(() -> reply[0] != null);
        return reply[0].sections.get(0).show;
    }
}

/*
 * sendNotification registers a wake-up alarm that carries the show id. When the alarm fires, the
 * system delivers the broadcast to AlarmReceiver, which posts a notification whose tap launches
 * the app with a live_show link. The hash of the show id is the request code of both pending
 * intents and also the notification id. This ties together a show's alarm, its tap action and its
 * notification, so a later booking or alarm for the same show replaces the earlier one.
 */
package me.bolo.android.client.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import me.bolo.android.client.R;

/**
 * Reminders for booked live shows: an alarm set for two minutes before the show starts posts a
 * notification that opens the show. The alarm is delivered to {@link AlarmReceiver}, which the
 * manifest must declare.
 */
public class BookAlarmUtil {

    private static final String EXTRA_LIVE_SHOW_ID = "live_show_id";
    private static final String CHANNEL_ID = "live_show_remind";
    /**
     * Two minutes, 120000 ms, subtracted from the start time.
     */
    private static final long REMIND_AHEAD_MILLIS = 2 * 60 * 1000L;

    /**
     * Sets the reminder for the show liveShowId starting at startMillis (epoch milliseconds).
     * Booking the same show again replaces its reminder.
     */
    public static void sendNotification(Context context, long startMillis, String liveShowId) {
        // The application context is used because the alarm and its pending intent outlive the
        // calling screen.
        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(appContext, AlarmReceiver.class);
        intent.putExtra(EXTRA_LIVE_SHOW_ID, liveShowId);
        // With the same request code and component, FLAG_UPDATE_CURRENT reuses the existing
        // pending intent with fresh extras, and set then replaces the alarm already registered for
        // it.
        PendingIntent operation = PendingIntent.getBroadcast(appContext, requestCode(liveShowId),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        // A show starting at 10:00:00 triggers at 9:58:00. A start less than two minutes away
        // gives a trigger time in the past, and such an alarm fires right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startMillis - REMIND_AHEAD_MILLIS, operation);
    }

    private static int requestCode(String liveShowId) {
        // A null id maps to request code 0.
        return liveShowId == null ? 0 : liveShowId.hashCode();
    }

    private static int immutableFlag() {
        // FLAG_IMMUTABLE exists from API 23 (M), so it is left out on older systems. Neither
        // pending intent needs its intent filled in by the sender.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Posts the reminder when the alarm goes off. Tapping it starts the app with the show's address,
     * bolome://live_show/ID, as the intent data.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, and the link then ends with an empty id.
            String liveShowId = intent.getStringExtra(EXTRA_LIVE_SHOW_ID);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Without a launch intent there is nothing for a tap to open, so no notification is
            // posted.
            if (notificationManager == null || launch == null) {
                return;
            }
            launch.setData(Uri.parse("bolome://live_show/" + (liveShowId == null ? "" : liveShowId)));
            // NEW_TASK is required to start an activity from a broadcast context. CLEAR_TOP
            // removes the activities above an existing instance of the launch activity, so that
            // instance comes to the front.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode(liveShowId),
                    launch, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());

            Notification.Builder builder;
            // Notification channels are required from API 26 (O). Creating a channel whose id
            // already exists is allowed, so it is done on every alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.live_show_remind_title),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // The application icon is 0 when none is declared; a small icon is mandatory, hence
            // the system reminder icon as a fallback.
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(R.string.live_show_remind_title))
                    .setContentText(context.getString(R.string.live_show_remind_content))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            // Using the request code as the notification id makes a second reminder for the same
            // show replace the first one.
            notificationManager.notify(requestCode(liveShowId), builder.build());
        }
    }
}

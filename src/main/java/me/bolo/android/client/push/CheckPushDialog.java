/*
 * Shows nothing when the system already lets the app post notifications. Otherwise it builds an
 * alert whose text depends on type. Its positive button opens the system's detail page for this
 * app, where notifications can be switched on, and Cancel only closes it.
 */
package me.bolo.android.client.push;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import me.bolo.android.client.R;

/**
 * After the user asks to be told of something (3: a followed live show starts, 5: a catalog is
 * back or expedited), checks that the system lets the app notify; if not, asks the user to turn
 * notifications on and opens the app's settings page.
 */
public class CheckPushDialog {

    public static void check(final Context context, int type) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.check_push_title)
                .setMessage(type == 3 ? R.string.check_push_live_show : R.string.check_push_catalog)
                .setPositiveButton(R.string.check_push_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI with the app's own package name points the settings
                        // screen at this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // Needed when context is not an Activity, since starting an activity from
                        // any other context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

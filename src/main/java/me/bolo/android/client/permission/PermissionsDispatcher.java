/*
 * Wraps the support library's runtime permission calls in three static steps. checkPermissions
 * only looks, and reports either that all are held or which are missing; nothing is requested
 * there. requestPermissions asks the system. The activity's result callback must then be passed on
 * to onRequestPermissionsResult, which reduces the answer to granted or denied.
 */
package me.bolo.android.client.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions and hands the answers to a {@link PermissionListener}.
 */
public class PermissionsDispatcher {

    /**
     * Granted when every permission is held; else the listener hears of the missing ones, with
     * whether the system wants a rationale for any of them.
     */
    public static void checkPermissions(Activity act, int requestCode, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One permission wanting a rationale is enough. With CAMERA held and RECORD_AUDIO
                // missing and refused once, missing is [RECORD_AUDIO] and showRationale is true.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(act, permission);
            }
        }
        if (missing.isEmpty()) {
            // Java fills the array with zeros, the value of PERMISSION_GRANTED, so each permission
            // reads as granted; an empty permission list also lands here.
            int[] grantResults = new int[permissions.length];
            listener.onPermissionsGranted(act, requestCode, grantResults, permissions);
        } else {
            // Only the missing permissions are passed on.
            listener.onShowRequestPermissionRationale(act, requestCode, showRationale,
                    missing.toArray(new String[missing.size()]));
        }
    }

    public static void requestPermissions(Activity act, int requestCode, String... permissions) {
        // The answer arrives at the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(act, permissions, requestCode);
    }

    /** The system's answer to a request: granted when every permission was granted. */
    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionListener listener) {
        // An empty result means the request was interrupted, as when the dialog is cancelled, and
        // that counts as denied.
        if (grantResults.length == 0) {
            listener.onPermissionsDenied(act, requestCode, grantResults, permissions);
            return;
        }
        for (int result : grantResults) {
            // A single refusal denies the whole request; all permissions and results are passed
            // with it.
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionsDenied(act, requestCode, grantResults, permissions);
                return;
            }
        }
        listener.onPermissionsGranted(act, requestCode, grantResults, permissions);
    }
}

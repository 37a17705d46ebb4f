/*
 * Declares the callbacks PermissionsDispatcher makes: all granted, any denied, or some missing
 * before a request. Each carries the request code so the checks can be told apart.
 */
package me.bolo.android.client.permission;

import android.app.Activity;

/**
 * The answers to a permission check or request, by request code.
 */
public interface PermissionListener {

    void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permission);

    void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permission);

    /**
     * Some permissions are not granted yet: showRationale tells whether the system would have the
     * app explain them first.
     */
    void onShowRequestPermissionRationale(Activity act, int requestCode, boolean showRationale, String... permission);
}

/*
 * Gives all three PermissionListener callbacks empty bodies, so a subclass overrides only the
 * answers it acts on and the others are dropped.
 */
package me.bolo.android.client.permission;

import android.app.Activity;

/**
 * A {@link PermissionListener} that ignores every answer; subclasses take those they need.
 */
public abstract class AbstractPermissionListener implements PermissionListener {

    @Override
    public void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permission) {
    }

    @Override
    public void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permission) {
    }

    @Override
    public void onShowRequestPermissionRationale(Activity act, int requestCode, boolean showRationale, String... permission) {
    }
}

/*
 * Checks the runtime permission requests of PermissionTextActivity through Robolectric's
 * ShadowActivity, which keeps the last request made and its request code.
 */
package me.bolo.android.client.activities;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTextActivityTest {

    @Test
    public void asksForTheMissingPermissionsOnStartAndAgainForOneDenied() {
        PermissionTextActivity activity = Robolectric.buildActivity(PermissionTextActivity.class).setup().get();
        // Starting the activity asks for all five missing permissions at once under request code
        // 2.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);

        // With READ_PHONE_STATE granted, each single check is expected to leave a last request
        // under code 0, for the granted permission as well as the one still denied.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.checkCameraPermission();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.checkReadPhonePermission();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}

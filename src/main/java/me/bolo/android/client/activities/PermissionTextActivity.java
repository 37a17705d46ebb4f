/*
 * Asks for camera, phone state, storage and audio permissions when created, and routes every
 * permission outcome through one listener. PermissionsDispatcher performs the checks and requests.
 * The system's result callback is handed back to it together with that same listener. The request
 * code decides which permissions are asked for again when the rationale callback fires.
 */
package me.bolo.android.client.activities;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import me.bolo.android.client.R;
import me.bolo.android.client.permission.AbstractPermissionListener;
import me.bolo.android.client.permission.PermissionListener;
import me.bolo.android.client.permission.PermissionsDispatcher;

public class PermissionTextActivity extends Activity {

    /**
     * Request codes tell the listener which check a callback belongs to, so each must stay
     * distinct.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_READ_PHONE_STATE = 1;
    private static final int REQUEST_IMPORTANT_PERMISSION = 2;
    /**
     * The whole array is checked and requested together under REQUEST_IMPORTANT_PERMISSION.
     */
    String[] PERMISSION_LIST = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        checkImportantPermissions();
    }

    private PermissionListener permissionListener = new AbstractPermissionListener() {
        @Override
        public void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permission) {
            // Do Nothing
        }

        @Override
        public void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permission) {
            // TODO 显示信息
        }

        // A request is repeated only when showRationale is false. When it is true, this listener
        // does nothing further for any of the three codes.
        @Override
        public void onShowRequestPermissionRationale(Activity act, int requestCode,
                                                     boolean showRationale, String... permission) {
            if (requestCode == REQUEST_CAMERA) {
                if (!showRationale) {
                    PermissionsDispatcher.requestPermissions(PermissionTextActivity.this,
                            REQUEST_CAMERA, Manifest.permission.CAMERA);
                }
            } else if (requestCode == REQUEST_READ_PHONE_STATE) {
                if (!showRationale) {
                    PermissionsDispatcher.requestPermissions(PermissionTextActivity.this,
                            REQUEST_READ_PHONE_STATE,
                            Manifest.permission.READ_PHONE_STATE);
                }
            } else if (requestCode == REQUEST_IMPORTANT_PERMISSION) {
                if (!showRationale) {
                    requestImportantPermissions();
                }
            }
        }
    };

    /**
     * Hands the system result to PermissionsDispatcher, together with the listener used for the
     * checks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                permissionListener);
    }

    /***
     * 检查有用的相关权限 如照相机、录音、读取存储、读写手机
     */
    private void checkImportantPermissions() {
        PermissionsDispatcher.checkPermissions(this, REQUEST_IMPORTANT_PERMISSION,
                permissionListener, PERMISSION_LIST);
    }

    /***
     * 向用户请求相关权限
     */
    private void requestImportantPermissions() {
        PermissionsDispatcher.requestPermissions(this, REQUEST_IMPORTANT_PERMISSION,
                PERMISSION_LIST);
    }

    /**
     * Checks the camera alone under its own code, so the rationale callback re-requests only the
     * camera.
     */
    public void checkCameraPermission() {
        PermissionsDispatcher.checkPermissions(this, REQUEST_CAMERA, permissionListener,
                Manifest.permission.CAMERA);
    }

    /**
     * Same pattern for phone state, under REQUEST_READ_PHONE_STATE.
     */
    public void checkReadPhonePermission() {
        PermissionsDispatcher.checkPermissions(this, REQUEST_READ_PHONE_STATE, permissionListener,
                Manifest.permission.READ_PHONE_STATE);
    }

}

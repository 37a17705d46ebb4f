/*
 * Checks the server for a newer build and, when one exists, shows a dialog whose download button
 * opens the download address. checkForSelfUpdate records whether the check is silent and sends the
 * request with this object as both the success and the error listener, so whichever callback runs
 * later reads mSilent from the same instance. A second check started before the first one answers
 * overwrites mSilent, so both answers then follow the latest flag.
 */
package me.bolo.android.client.selfupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.SelfUpgrade;

/**
 * Asks the server for the newest version of the app and offers its download when it is newer
 * than the installed one.
 */
public class SelfUpdateScheduler implements Response.Listener<SelfUpgrade>, Response.ErrorListener {

    private final Activity mActivity;
    /**
     * Written on every check and read when the answer arrives, so one scheduler can serve repeated
     * checks.
     */
    private boolean mSilent;

    public SelfUpdateScheduler(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param silent true when nobody asked: then only a newer version is shown, no "up to date"
     *               answer and no error.
     */
    public void checkForSelfUpdate(boolean silent) {
        mSilent = silent;
        BolomeApp.get().getBolomeApi().checkSelfUpgrade(this, this);
    }

    /**
     * The installed versionCode, or 0 when the package info cannot be found, which makes any
     * server version above 0 count as newer.
     */
    private int installedVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onResponse(final SelfUpgrade upgrade) {
        // The answer can arrive after the activity began finishing; no toast or dialog is shown on
        // it then.
        if (mActivity.isFinishing()) {
            return;
        }
        // Equal versions count as up to date: server 42 against installed 42 shows only the
        // "latest" toast, unless the check is silent. A newer version without a download address
        // is treated the same way, because the button would have nothing to open.
        if (upgrade == null || upgrade.versionCode <= installedVersionCode()
                || TextUtils.isEmpty(upgrade.downloadUrl)) {
            if (!mSilent) {
                Toast.makeText(mActivity, R.string.self_update_latest, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The message prefers updateTip and falls back to desc when the tip is empty.
        new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.self_update_title, upgrade.versionName))
                .setMessage(TextUtils.isEmpty(upgrade.updateTip) ? upgrade.desc : upgrade.updateTip)
                .setPositiveButton(R.string.self_update_download, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // ACTION_VIEW hands the address to whichever app handles it; the download
                        // happens there, not in this class.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.downloadUrl)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged on every failure, silent or not; only the toast depends on mSilent.
        VolleyLog.e("Self update check failed [%s].", error.getMessage());
        if (!mSilent && !mActivity.isFinishing()) {
            Toast.makeText(mActivity, R.string.self_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

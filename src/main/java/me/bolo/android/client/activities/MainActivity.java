/*
 * Hosts every page in one content frame, owns the navigation manager, and acts as the action-bar
 * controller and live-room controller that pages reach through it. On create it sets an overlay
 * action bar whose colour drawable pages can fade, starts a visitor login when no visitor id is
 * stored, and on a fresh start opens the home page and any bolome deep link. The live video pieces
 * (the player, the barrage helper and the video frame) are made on first use, and
 * finishMediaPlayer releases the player.
 */
package me.bolo.android.client.activities;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.WindowCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.layout.actionbar.ActionBarController;
import me.bolo.android.client.layout.actionbar.BoloActionBarHelper;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.session.AnonymousLoginModel;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.account.listener.LoginResultListener;

/**
 * The app's one activity: it hosts the pages under its action bar and starts on the aggregated
 * home. On a first start it logs the device in as a visitor.
 */
public class MainActivity extends AuthenticatedActivity implements PageFragmentHost,
        ActionBarController, me.bolo.android.client.liveroom.LiveRoomController {

    private NavigationManager mNavigationManager;

    /**
     * Stored for pages to read back; nothing in this class acts on it.
     */
    private int mCurrentBackendId;

    /**
     * When true, pages draw under the action bar and the content frame gets no top padding.
     */
    private boolean mActionBarOverlay;

    /**
     * One drawable shared by the action bar and the helper, so an alpha change made through either
     * shows on the bar.
     */
    private ColorDrawable mActionBarBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(WindowCompat.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        mNavigationManager = new NavigationManager(this);
        mActionBarBackground = new ColorDrawable(ContextCompat.getColor(this, R.color.primary));
        getSupportActionBar().setBackgroundDrawable(mActionBarBackground);
        // Starts without the overlay, which also pads the frame's top by the bar height.
        disableActionBarOverlay();

        // Only a device with no stored visitor id logs in as a visitor; success marks the session
        // changed so its listeners update, and failure is only logged.
        if (TextUtils.isEmpty(BolomePreferences.tourId.get())) {
            new AnonymousLoginModel().anonymousLogin(new Response.Listener<Integer>() {
                @Override
                public void onResponse(Integer result) {
                    BolomeApp.get().getSession().setChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("Anonymous login error [%s].", error.getMessage());
                }
            });
        }
        // Only on a fresh start: after recreation the fragment manager restores the pages, so
        // opening home again would add a duplicate.
        if (savedInstanceState == null) {
            mNavigationManager.gotoAggregatedHome("home");
            android.net.Uri link = getIntent().getData();
            // A bolome: link opens its target on top of the home page just added.
            if (link != null && "bolome".equals(link.getScheme())) {
                me.bolo.android.client.utils.SwitchFragmentUtil.switchToFragmentFromType(this, link,
                        mNavigationManager, null, null, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mNavigationManager.terminate();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // goBack handles back within the page stack; only when it returns false does the
        // activity's default back run.
        if (!mNavigationManager.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public NavigationManager getNavigationManager() {
        return mNavigationManager;
    }

    @Override
    public BolomeApi getBolomeApi() {
        return BolomeApp.get().getBolomeApi();
    }

    @Override
    public ActionBarController getActionBarController() {
        return this;
    }

    public int getCurrentBackendId() {
        return mCurrentBackendId;
    }

    @Override
    public void updateBreadcrumb(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void toggleActionBar(boolean show) {
        if (show) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
        // The frame padding depends on whether the bar shows, so it is recomputed after every
        // toggle.
        updateContentPadding();
    }

    @Override
    public void showCustomView(boolean show) {
        getSupportActionBar().setDisplayShowCustomEnabled(show);
    }

    @Override
    public void updateCurrentBackendId(int backendId) {
        mCurrentBackendId = backendId;
    }

    @Override
    public void setActionBarButton(View button) {
        getSupportActionBar().setCustomView(button, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void showForceLoginDialog(String message) {
        // Local user info is cleared before the user answers, so the user counts as logged out
        // even after cancel.
        BolomeApp.get().getSession().clearUserInfo();
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.force_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Origin type 0, the same value showLoginDialog passes.
                        mNavigationManager.goToProfileLogin(0);
                    }
                })
                .show();
    }

    @Override
    public void enableActionBarOverlay() {
        mActionBarOverlay = true;
        updateContentPadding();
    }

    @Override
    public void disableActionBarOverlay() {
        mActionBarOverlay = false;
        updateContentPadding();
    }

    @Override
    public void setActionBarAlpha(int alpha, boolean animate) {
        // The drawable's alpha runs from 0 (clear) to 255 (opaque).
        mActionBarBackground.setAlpha(alpha);
    }

    /**
     * Without the overlay the pages start below the action bar.
     */
    private void updateContentPadding() {
        ActionBar actionBar = getSupportActionBar();
        // Example: with the bar shown and no overlay, a 56dp bar gives a top of 56dp in pixels;
        // the overlay on or the bar hidden gives 0.
        int top = mActionBarOverlay || !actionBar.isShowing() ? 0 : getActionBarHeight();
        findViewById(R.id.content_frame).setPadding(0, top, 0, 0);
    }

    private int getActionBarHeight() {
        android.util.TypedValue value = new android.util.TypedValue();
        // Resolves the theme's actionBarSize to its dimension resource, then converts it to whole
        // pixels.
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true);
        return getResources().getDimensionPixelSize(value.resourceId);
    }

    @Override
    public void showLoginDialog() {
        showLoginDialog(null);
    }

    /**
     * Asks for a login over the current page; the listener hears how it ended.
     */
    @Override
    public void showLoginDialog(LoginResultListener listener) {
        // Each call shows a new dialog under the same tag; with a null listener nobody hears the
        // result.
        LoginDialogFragment.newInstance(0, listener).show(getSupportFragmentManager(),
                "LoginDialogFragment");
    }

    private BoloActionBarHelper mActionBarHelper;

    /** The helper that knows the action bar's background, which pages fade in and out. */
    public BoloActionBarHelper getActionBarHelper() {
        // Created once and bound to the same drawable the bar uses.
        if (mActionBarHelper == null) {
            mActionBarHelper = new BoloActionBarHelper();
            mActionBarHelper.setActionBarBackground(mActionBarBackground);
        }
        return mActionBarHelper;
    }

    private me.bolo.android.client.selfupdate.SelfUpdateScheduler mSelfUpdateScheduler;

    public me.bolo.android.client.selfupdate.SelfUpdateScheduler getSelfUpdateScheduler() {
        if (mSelfUpdateScheduler == null) {
            // Made on first request and kept for the activity's life.
            mSelfUpdateScheduler = new me.bolo.android.client.selfupdate.SelfUpdateScheduler(this);
        }
        return mSelfUpdateScheduler;
    }

    private me.bolo.android.client.player.BoloMediaPlayer mMediaPlayer;

    private me.bolo.android.client.liveroom.DanMuHelper mDanMuHelper;

    @Override
    public me.bolo.android.client.liveroom.LiveRoomController getLiveRoomController() {
        return this;
    }

    /** The live room's video layer (its surface and barrage) shows under the pages. */
    @Override
    public void showVideoScreen() {
        findViewById(R.id.live_room_overlay).setVisibility(View.VISIBLE);
    }

    @Override
    public void enableLiveRoomOverlay() {
        showVideoScreen();
    }

    /** Pages that are not the live room hide its video layer. */
    @Override
    public void disableLiveRoomOverlay() {
        findViewById(R.id.live_room_overlay).setVisibility(View.GONE);
    }

    public boolean isLiveRoomOverlayEnabled() {
        return findViewById(R.id.live_room_overlay).getVisibility() == View.VISIBLE;
    }

    @Override
    public android.view.SurfaceView getSurfaceView() {
        return (android.view.SurfaceView) findViewById(R.id.live_video_surface);
    }

    /** The barrage helper, shooting into the video layer's barrage view. */
    @Override
    public me.bolo.android.client.liveroom.DanMuHelper getDanMuHelper() {
        if (mDanMuHelper == null) {
            mDanMuHelper = new me.bolo.android.client.liveroom.DanMuHelper(this);
            // Initialised once with the barrage layer, before the helper is handed out.
            mDanMuHelper.init((me.bolo.client.control.DanMuViewParent) findViewById(R.id.live_danmu_layer));
        }
        return mDanMuHelper;
    }

    /** The one player of the live video, made on first use. */
    @Override
    public me.bolo.android.client.player.BoloMediaPlayer prepareMediaPlayer() {
        if (mMediaPlayer == null) {
            // One player per activity; later calls get the same one until finishMediaPlayer
            // releases it.
            mMediaPlayer = new me.bolo.android.client.player.BoloMediaPlayer(this);
        }
        return mMediaPlayer;
    }

    @Override
    public void finishMediaPlayer() {
        if (mMediaPlayer != null) {
            // Stopped, released, then dropped, so the next prepareMediaPlayer builds a fresh
            // player.
            mMediaPlayer.stopPlayer(true);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /** Stops the video; on leaving the live room its layer goes too. */
    @Override
    public void finishPlayer(boolean exit) {
        // The player always stops; the layer hides only when exit is true, so a page can stop the
        // video and keep the layer.
        finishMediaPlayer();
        if (exit) {
            disableLiveRoomOverlay();
        }
    }

    private me.bolo.android.client.layout.play.VideoPlayerFrame mVideoPlayerFrame;

    /** The live room's player in the live video layer, wired to this activity on first use. */
    @Override
    public me.bolo.android.client.layout.play.VideoPlayerFrame getVideoPlayer() {
        if (mVideoPlayerFrame == null) {
            mVideoPlayerFrame = (me.bolo.android.client.layout.play.VideoPlayerFrame) findViewById(R.id.live_video_player);
            // Wired once, on first lookup, with this activity's navigation manager and API.
            mVideoPlayerFrame.setContext(this, getNavigationManager(), getBolomeApi());
        }
        return mVideoPlayerFrame;
    }

    /** The app's poll of the server's messages (the global channel, or a live show's). */
    public final me.bolo.android.client.push.PushService mPushService = new me.bolo.android.client.push.PushService();

    /**
     * Listeners added here receive messages from the single push service this activity owns.
     */
    public void addPushListener(me.bolo.android.client.push.PushService.PushListener<?> listener) {
        mPushService.addPushListener(listener);
    }

    public void removePushListener(me.bolo.android.client.push.PushService.PushListener<?> listener) {
        mPushService.removeListener(listener);
    }

    /** Tells the user of the coupon of the amount given that the server has just granted. */
    public void showCouponDialog(float amount) {
        // The amount shows with at most two decimals: 5.0 as "5", 12.5 as "12.5", 3.456 as "3.46".
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.coupon_dialog_message,
                        new java.text.DecimalFormat("0.##").format(amount)))
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final android.os.Handler mMainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** A handler on the main thread, for work a page's bridge posts to the UI. */
    public android.os.Handler getMainHandler() {
        return mMainHandler;
    }
}

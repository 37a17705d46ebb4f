/*
 * Wraps a native BoloPele playback context and turns its events into PlayerCallback notifications
 * on the main thread. Public requests such as play, stopPlay, videoZoom, seek, pause and resume
 * are queued as messages on PeleMsgHandler. That handler then runs playReal, stopReal and the
 * matching native control calls on its own Looper thread. Native events come in through
 * mPlayerInfoListener onto the same handler. There, PelePlayStatus flags suppress repeated
 * reports, and results are posted through mNotifyHandler to a snapshot of the registered
 * callbacks. Stops and finished playback can also send a local broadcast that tells the mini TV to
 * stop.
 */
package me.bolo.android.client.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.utils.BoloLog;
import me.bolo.jni.BoloPele;
import me.bolo.jni.LogReport;

/**
 * One instance holds at most one native context at a time, reached only through mNativePlayer;
 * most state changes happen on the PeleMsgHandler thread, while callback delivery always happens
 * on the main thread.
 */
public class BoloMediaPlayer {

    /*
     * PLAY - play start COMMAND
     */
    public static final String PLAY = "play";
    /*
     * STOP - play stop COMMAND
     */
    public static final String STOP = "stop";
    /*
     * COMMAND - key
     */
    public static final String COMMAND = "command";
    /*
     * APPLY_MINI_TV - broadcast action for the mini TV
     */
    public static final String APPLY_MINI_TV = "apply-minitv";

    /*
     * LIVE_PLAYER - LivePlayer
     */
    public static final String LIVE_PLAYER = "live_player";

    /*
     * LIVE_SHOW - LiveShow
     */
    public static final String LIVE_SHOW = "live_show";

    /*
     * KEY_SURFACE - key of Surface in message data
     */
    public static final String KEY_SURFACE = "surface";

    /*
     * KEY_URL - key of url array
     * url is a String[]
     */
    public static final String KEY_URL = "url";

    /**
     * Boolean key in the play message carrying needStartRoom, which decides whether playReal
     * passes the configured buffer duration or 0 to startPlay.
     */
    public static final String KEY_LIVE = "live";

    private static final int AUDIO_GRADUAL_TIME = 8;

    /**
     * Set from arg1 of event 100 and reset to 0 only by stopPlayer; notifySeek scales its percent
     * from this, so a seek before event 100 arrives, or after stopPlayer, targets 0 ms.
     */
    private long mRecordTotalMs;
    /**
     * Written inside the runnable posted by notifyProcessMs, so getProgressMs reflects a native
     * progress event only after the main thread has run that runnable.
     */
    private long progressMs;

    /**
     * PREPARE_PLAY counts as playing, so isPlaying is true from the moment playReal starts until a
     * stop, finish, start failure or switchUrl sets IDLE.
     */
    public static enum PlayStatus {
        IDLE(false), PLAYING(true), PREPARE_PLAY(true);
        public boolean isPlaying;

        PlayStatus(boolean playing) {
            this.isPlaying = playing;
        }
    }

    private static final String TAG = "Player";

    /**
     * Used only to obtain the LocalBroadcastManager for the mini TV stop broadcast.
     */
    private final Context context;
    /**
     * Being a HashSet, adding the same callback twice registers it once and delivery order is
     * unspecified; notify methods iterate over an array copy of it.
     */
    private final HashSet<PlayerCallback> mCallbacks;
    /**
     * Null until the first playReal creates it; stopReal detaches the listener and clears it, so
     * the next play builds a fresh context, while stopPlayer and switchUrl keep the existing one.
     */
    private BoloPele mNativePlayer;
    /**
     * Written on the handler thread by playReal, stopReal and the native event paths, but also
     * directly on the caller's thread by stopPlayer and switchUrl.
     */
    private PlayStatus mStatus = PlayStatus.IDLE;
    private PeleMsgHandler mHandlePeleMsg;
    /**
     * Bound to the main Looper, so every PlayerCallback method is invoked on the main thread
     * whatever thread produced the event.
     */
    private Handler mNotifyHandler;
    private boolean isAudioOnly;
    /**
     * Set by pause and cleared by resume, stopPlayer and stopReal; seekTo reads it to decide
     * whether to resume first.
     */
    private boolean isPausing;
    private String mIP;
    /**
     * Becomes true on the main thread when a start is reported, and is reset only by release.
     */
    private boolean isPlayingSuccessfully;
    /**
     * Re-initialised in each playReal with the context, tour id, IP and first URL before startPlay
     * runs.
     */
    private LogReport peleLogReport = null;
    private int type = -1;
    /**
     * Flags that let each native event kind be reported once until the next successful start
     * clears them.
     */
    private PelePlayStatus mPeleStat;

    public BoloMediaPlayer(Context context) {
        this.context = context;
        mCallbacks = new HashSet<PlayerCallback>();
        mNotifyHandler = new Handler(Looper.getMainLooper());
        peleLogReport = new LogReport(BolomeApp.get());

        // Handler's no-argument constructor binds to the Looper of the thread running this
        // constructor, so the player must be built on a Looper thread, and all queued requests and
        // native events are handled there.
        mHandlePeleMsg = new PeleMsgHandler(this);
        // The field has no initializer, so this branch always runs; clear then leaves every flag
        // false.
        if (mPeleStat == null) {
            mPeleStat = new PelePlayStatus();
        }

        mPeleStat.clear();
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String ip) {
        this.mIP = ip;
    }

    public long getRecordTotalMs() {
        return mRecordTotalMs;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /*
     * drops every queued control request and native event message
     */
    public void removeAllMessages() {
        // Dropping pending messages means queued play, stop, seek or zoom requests never run and
        // queued native events never reach callbacks; runnables already posted to mNotifyHandler
        // are not affected.
        mHandlePeleMsg.removeMessages(30);
        mHandlePeleMsg.removeMessages(31);
        mHandlePeleMsg.removeMessages(40);

        mHandlePeleMsg.removeMessages(-100);
        mHandlePeleMsg.removeMessages(-101);
        mHandlePeleMsg.removeMessages(-102);

        mHandlePeleMsg.removeMessages(1);
        mHandlePeleMsg.removeMessages(2);
        mHandlePeleMsg.removeMessages(3);
        mHandlePeleMsg.removeMessages(5);
        mHandlePeleMsg.removeMessages(4);
        mHandlePeleMsg.removeMessages(6);
        mHandlePeleMsg.removeMessages(7);
        mHandlePeleMsg.removeMessages(8);
        mHandlePeleMsg.removeMessages(9);
        mHandlePeleMsg.removeMessages(10);
        mHandlePeleMsg.removeMessages(11);
        mHandlePeleMsg.removeMessages(12);
        mHandlePeleMsg.removeMessages(15);
        mHandlePeleMsg.removeMessages(16);
        mHandlePeleMsg.removeMessages(17);

        mHandlePeleMsg.removeMessages(50);
        mHandlePeleMsg.removeMessages(51);
        mHandlePeleMsg.removeMessages(52);

        mHandlePeleMsg.removeMessages(100);
        mHandlePeleMsg.removeMessages(101);
        mHandlePeleMsg.removeMessages(102);
        mHandlePeleMsg.removeMessages(120);

        mHandlePeleMsg.removeMessages(18);
        mHandlePeleMsg.removeMessages(41);
        mHandlePeleMsg.removeMessages(42);
        mHandlePeleMsg.removeMessages(140);
    }

    public boolean isPlayingSuccessfully() {
        return this.isPlayingSuccessfully;
    }

    private void notifyPlayingSlowly() {
        if (mCallbacks != null) {
            // Iterating a copy lets a callback add or remove callbacks during delivery without
            // disturbing the loop; the same pattern is used by each notifyOn method below.
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onPlaySlowly();
            }
        }
    }

    /**
     * Runs inside a runnable on the main thread, so getPlayingUrl is read at delivery time; if
     * stopReal has cleared the context by then, callbacks receive "0".
     */
    private void notifyOnPlayFinished() {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onPlayFinished(getPlayingUrl());
            }
        }
    }

    private void notifyOnFirstVideo() {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onFirstVideo(getPlayingUrl());
            }
        }
    }

    private void notifyOnFirstAudio() {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onFirstAudio(getPlayingUrl());
            }
        }
    }

    /**
     * Reached only through notifyError's posted runnable, so errors from the handler thread arrive
     * on the main thread.
     */
    private void notifyOnReceivedError(PlayErrors error) {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onReceivedError(getPlayingUrl(), error);
            }
        }
    }

    /**
     * Called directly on the caller's thread by stopPlayer with null data, and via a posted
     * runnable from stopReal with the stop Bundle.
     */
    private void notifyOnPlayStopped(final Bundle data) {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onPlayStopped(getPlayingUrl(), data);
            }
        }
    }

    /**
     * Reached when resume finds no native context, letting callers know the request had nothing to
     * act on.
     */
    private void notifyOnPlayerNotBuild() {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onPlayerNotBuild();
            }
        }
    }

    private void notifyOnOutputTotalMs(final long recorderTotalMs) {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onOutputTotalMs(recorderTotalMs);
            }
        }
    }

    private void notifyOnPlayStarted() {
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onPlayStarted(getPlayingUrl());
            }
        }
    }

    /**
     * The progress value is stored before fan-out so getProgressMs matches what callbacks were
     * just told.
     */
    private void notifyOnOutProcessMs(final long progressTime) {
        progressMs = progressTime;
        if (mCallbacks != null) {
            PlayerCallback[] list = mCallbacks.toArray(new PlayerCallback[mCallbacks.size()]);
            for (PlayerCallback cb : list) {
                cb.onOutProcessMs(progressTime);
            }
        }
    }

    public long getProgressMs() {
        return progressMs;
    }

    /**
     * stop player
     */
    public void stopPlayer(boolean needSend) {
        // Unlike stopPlay, this works synchronously on the caller's thread, keeps the native
        // context and its listener, and leaves queued messages in place.
        if (needSend) {
            sendMediaPlayerStopped();
        }
        mRecordTotalMs = 0;
        mStatus = PlayStatus.IDLE;
        this.isPausing = false;
        if (mNativePlayer != null)
            mNativePlayer.stopPlay(false);
        // Delivered immediately rather than posted, so callbacks run on the caller's thread with
        // null data.
        this.notifyOnPlayStopped(null);
    }

    /**
     * switch playback to other urls
     */
    public void switchUrl(String[] urls) {
        // Setting IDLE without any stop notification makes isPlaying false until a native event 1
        // sets PLAYING again; isPausing is left unchanged.
        mStatus = PlayStatus.IDLE;
        if (mNativePlayer != null)
            mNativePlayer.switchPlay(urls);
    }

    public boolean isPausing() {
        return isPausing;
    }

    private void pause() {
        // Runs on the handler from message 30; the pausing flag is set even when there is no
        // native context to pause.
        this.isPausing = true;
        if (mNativePlayer != null)
            mNativePlayer.optCtrl(30, 0, 0);
    }

    private void resume() {
        this.isPausing = false;
        // Control code 31 sent to the native context; with no context, callers get
        // onPlayerNotBuild instead.
        if (mNativePlayer != null)
            mNativePlayer.optCtrl(31, 0, 0);
        else
            this.notifyPlayerNotBuild();
    }

    /*
     * queued on the handler, at most one pending request
     */
    public void notifyPause() {
        // The hasMessages check collapses repeated calls while one request is still queued; it
        // does not block a pause queued behind a pending resume.
        if (!mHandlePeleMsg.hasMessages(30)) {
            mHandlePeleMsg.obtainMessage(30).sendToTarget();
        }
    }

    public void notifyResume() {
        if (!mHandlePeleMsg.hasMessages(31)) {
            mHandlePeleMsg.obtainMessage(31).sendToTarget();
        }
    }

    public void addCallBack(PlayerCallback callBack) {
        mCallbacks.add(callBack);
    }

    public void removeCallBack(PlayerCallback callBack) {
        mCallbacks.remove(callBack);
    }

    public void release() {
        this.isPlayingSuccessfully = false;
        mCallbacks.clear();
    }

    public static interface PlayerCallback {
        public void onReceivedError(String playingUrl, PlayErrors error);

        public void onPlayFinished(String url);

        public void onPlayStarted(String url);

        public void onPlaySlowly();

        public void onPlayerNotBuild();

        public void onPlayStopped(String url, Bundle data);

        public void onOutputTotalMs(long outputTotalMs);

        public void onOutProcessMs(long processMs);

        public void onFirstAudio(String playingUrl);

        public void onFirstVideo(String playingUrl);
    }

    /**
     * queues the start of playback of the given urls
     */
    public void play(String[] url, Surface surface, boolean needStartRoom) {
        // A second play call while one is still queued is dropped, not merged, so the first URL
        // list and surface win.
        if (!mHandlePeleMsg.hasMessages(-100)) {
            Message msg = Message.obtain();
            msg.what = -100;
            msg.getData().putStringArray(KEY_URL, url);
            msg.getData().putBoolean(KEY_LIVE, needStartRoom);
            msg.getData().putParcelable(KEY_SURFACE, surface);

            mHandlePeleMsg.sendMessage(msg);
        }
    }

    /**
     * seek by percent of the total time, should call after start play
     */
    public void notifySeek(int seekPercent) {
        if (!mHandlePeleMsg.hasMessages(40)) {
            // Example: mRecordTotalMs 120000 and seekPercent 25 give 3000000 / 100.0f = 30000.0,
            // sent as 30000 ms; fractional results are truncated by the int cast.
            float seekTime = mRecordTotalMs * seekPercent / 100.0f;
            int u32Ms = (int) seekTime;
            Message msg = Message.obtain();
            msg.what = 40;
            msg.arg1 = u32Ms;

            mHandlePeleMsg.sendMessage(msg);
        }
    }

    /**
     * seek to time in ms, should call after start play
     */
    public void seekTo(int totalPosition, boolean isStart) {
        // resume runs here on the caller's thread, ahead of the queued seek; there is no
        // hasMessages check, so each call queues its own seek.
        if (isPausing && isStart) {
            resume();
        }

        Message msg = Message.obtain();
        msg.what = 40;
        msg.arg1 = totalPosition;
        mHandlePeleMsg.sendMessage(msg);
    }

    public void stopPlay(final Bundle data) {
        if (!mHandlePeleMsg.hasMessages(-101)) {
            Message msg = Message.obtain();
            msg.what = -101;
            // The caller's Bundle rides under "data" and is handed unchanged to stopReal and then
            // to onPlayStopped.
            msg.getData().putBundle("data", data);

            mHandlePeleMsg.sendMessage(msg);
        }
    }

    public void videoZoom(int zoomcode, int zoomvalue) {
        if (!mHandlePeleMsg.hasMessages(-102)) {
            Message msg = Message.obtain();
            msg.what = -102;
            // Both values are passed as-is to optCtrl with code 50 by zoomReal.
            msg.arg1 = zoomcode;
            msg.arg2 = zoomvalue;

            mHandlePeleMsg.sendMessage(msg);
        }
    }

    public boolean isPlaying() {
        // 这里的isPlaying是不及时的，当调用start之后就返回true了
        return mStatus.isPlaying;
    }

    public PlayStatus getPlayStatus() {
        return mStatus;
    }

    /**
     * True only after the native side reported a start, unlike isPlaying, which is already true
     * while preparing.
     */
    public boolean isPlayingReal() {
        return mStatus == PlayStatus.PLAYING;
    }

    public String getPlayingUrl() {
        // "0" stands in when no context exists; playReal compares requested URLs against this
        // value.
        return mNativePlayer == null ? "0"
                : mNativePlayer.getStrByType(20);
    }

    /*
     * Runs on the handler: 1. stop the current play 2. create the play context
     * if needed 3. set log report params 4. set options 5. start play
     */
    private void playReal(final String[] url, Surface surface, final boolean needStartRoom) {
        // Invalid requests return without a status change or any callback, so a caller sees
        // nothing happen.
        if (url.length == 0 || surface == null || !surface.isValid()) {
            BoloLog.d(TAG, "play: invaild parameters:" + Arrays.toString(url) + "," + surface);
            return;
        }

        // Example: while "a" is playing or preparing, play(["b","a"]) is ignored because one entry
        // matches the current URL.
        if (mStatus.isPlaying && Arrays.asList(url).contains(getPlayingUrl())) {
            BoloLog.d(TAG, "play:" + Arrays.toString(url) + " is already playing. (" + mStatus + ")");
            return;
        }
        // The old stream is stopped but the context is kept and reused below.
        if (mStatus.isPlaying && mNativePlayer != null) {
            mNativePlayer.stopPlay(false); // 关闭原有播放器
        }
        try {
            // If init or start throws below, the status goes back to IDLE.
            mStatus = PlayStatus.PREPARE_PLAY;
            // 1. creating player context
            if (mNativePlayer == null) {
                // A null context is turned into an exception so the catch path resets IDLE and
                // posts INIT_OR_START_FAILED.
                mNativePlayer = BoloPele.getPeleCtx(BolomeApp.get());
                if (mNativePlayer == null) {
                    throw new Exception("init native player failed");
                }
                // The listener is attached only when a context is created, so a reused context is
                // never registered twice.
                mNativePlayer.addOnInfoListener(mPlayerInfoListener);
            }
            // 2. set Log param
            peleLogReport.initTypeVar(mNativePlayer, VendingUtils.getTourID(), getIP(), url[0], "");
            // 4. 设置其它选项
            mNativePlayer.optCtrl(300, 8, 0);
            // 5. 开始播放
            int playerPri = needStartRoom ? BolomeApp.get().globalConfig.peleBufferDuration : 0;
            // Any non-zero result is treated as a failed start and handled by the same catch path
            // as a failed init.
            int startRet = mNativePlayer.startPlay(url, surface, 3, playerPri);
            BoloLog.i("Player", "pele log report playid:" + peleLogReport.getmLogPlayId());
            if (startRet != 0) {
                throw new Exception("start native player failed:" + startRet);
            }

        } catch (Exception e) {
            e.printStackTrace();
            BoloLog.e(TAG, e.getMessage(), e.getCause());
            mStatus = PlayStatus.IDLE;
            notifyError(PlayErrors.INIT_OR_START_FAILED);
        }
    }

    /**
     * Runs on the handler from message -101; detaching the listener before stopping keeps late
     * native events from this context out of the queue.
     */
    private void stopReal(Bundle data) {
        if (mNativePlayer != null) {
            mNativePlayer.removeOnInfoListener(mPlayerInfoListener);
            mNativePlayer.stopPlay(false);
            mNativePlayer = null;
        }
        mStatus = PlayStatus.IDLE;
        this.isPausing = false;
        // Notification is posted to the main thread, unlike stopPlayer, which calls callbacks
        // directly.
        this.notifyPlayStopped(data);
    }

    private void seekToTarget(int u32Ms) {
        if (mNativePlayer != null)
            mNativePlayer.optCtrl(40, u32Ms, 0);
    }

    private void zoomReal(int zoomcode, int zoomvalue) {
        if (mNativePlayer != null)
            mNativePlayer.optCtrl(50, zoomcode, zoomvalue);
    }

    private void onNativePlaySucc() {
        BoloLog.i("Player", "onNativePlaySucc:" + mStatus);
        // Called for each native event 1, so a restart after an error moves the status back to
        // PLAYING.
        mStatus = PlayStatus.PLAYING;
        this.notifyPlaySucceed();
    }

    private void onNativePlayError(final int err) {
        BoloLog.i("Player", "onNativePlayError:" + err);
        notifyError(PlayErrors.NATIVE_ERROR);
    }

    private void onNativeReceiveError(PlayErrors errType) {
        BoloLog.i("Player", "onReceiveError:" + errType);
        this.notifyError(errType);
    }

    private void onNativePlayFinished() {
        BoloLog.i("Player", "onNativePlayFinished");
        // The finish path also sends the mini TV stop broadcast through notifyPlayFinished.
        mStatus = PlayStatus.IDLE;
        this.notifyPlayFinished();
    }

    /*
     * main thread to notify a play error
     */
    private void notifyError(final PlayErrors error) {
        BoloLog.i("Player", "notifyError:" + error);
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnReceivedError(error);
            }
        });
    }

    /*
     * main thread to notify that play stopped
     */
    private void notifyPlayStopped(final Bundle data) {
        BoloLog.i("Player", "notifyPlayStopped");
        // The broadcast is sent on the handler thread before the callback runnable is posted, so
        // receivers may see it first.
        if (data != null && data.getBoolean(LIVE_PLAYER)) {
            sendMediaPlayerStopped();
        }
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnPlayStopped(data);
            }
        });
    }

    /*
     * local broadcast telling the mini TV to stop
     */
    public void sendMediaPlayerStopped() {
        Intent intent = new Intent(APPLY_MINI_TV);
        intent.putExtra(COMMAND, STOP);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Can run more than once per stream: once from event 1 and once from whichever first frame,
     * audio or video, arrives first.
     */
    private void notifyPlaySucceed() {
        BoloLog.i("Player", "notifyPlaySucceed");
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                isPlayingSuccessfully = true;
                notifyOnPlayStarted();
            }
        });
    }

    /*
     * notify total ms
     */
    public void notifyTotalMs(final long recorderTotalMs) {
        // Public so the total can be re-announced; the handler's event 100 path stores
        // mRecordTotalMs before calling it.
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnOutputTotalMs(recorderTotalMs);
            }
        });
    }

    public void notifyProcessMs(final long progressTime) {
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnOutProcessMs(progressTime);
            }
        });
    }

    private void notifyPlayerNotBuild() {
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnPlayerNotBuild();
            }
        });
    }

    private void notifyFirstAudio() {
        BoloLog.i("Player", "notifyFirstAudio");
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnFirstAudio();
            }
        });
    }

    private void notifyFirstVideo() {
        BoloLog.i("Player", "notifyFirstVideo");
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnFirstVideo();
            }
        });
    }

    private void notifyPlayFinished() {
        BoloLog.i("Player", "notifyPlayFinished");
        sendMediaPlayerStopped();
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyOnPlayFinished();
            }
        });
    }

    /**
     * STREAM_STOPPED, NETWOTK_ERROR, NO_AUDIO, NO_VIDEO and NO_MEDIA come from native events 3, 4
     * or 103, 6, 7 and 8; the first two come from playReal failures and native event 2.
     */
    public static enum PlayErrors {
        INIT_OR_START_FAILED,
        NATIVE_ERROR,
        STREAM_STOPPED,
        NETWOTK_ERROR,
        NO_AUDIO,
        NO_VIDEO,
        NO_MEDIA
    }

    /*
     * PeleMsgHandler class:
     * This handler receives control requests and callbacks from native Pele when stream start, working, error, stop.
     * PelePlayStatus flags:
     * state_start_succ: means stream start sucessfully
     * state_start_fail: means stream start failed
     * state_server_stop: means stream stop from live source
     * state_network_err: means stream stop because of network error
     * state_no_audio: means audio stream do not exist
     * state_no_video: means video stream do not exist
     * state_no_media: means none av stream exist
     * state_rec_audio: means first audio frame received
     * state_rec_media: means first video frame received
     */
    private static final class PeleMsgHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the player alive; once it is
         * collected, each case below does nothing.
         */
        private WeakReference<BoloMediaPlayer> boloMediaPlayerWeakReference;

        public PeleMsgHandler(BoloMediaPlayer boloMediaPlayer) {
            boloMediaPlayerWeakReference = new WeakReference<BoloMediaPlayer>(boloMediaPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BoloLog.i("Player", "[Pele_Frame]handle message:" + msg.what);
            // Negative what values are the player's own requests; the other values are native
            // event codes forwarded unchanged by mPlayerInfoListener, and any unknown code falls
            // to default.
            switch (msg.what) {
                case -102: // zoom
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        boloMediaPlayerWeakReference.get().zoomReal(msg.arg1, msg.arg2);
                    }
                    break;
                case -101: // stop
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        boloMediaPlayerWeakReference.get().stopReal(msg.getData().getBundle("data"));
                    }
                    break;
                case -100: // play
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        boloMediaPlayerWeakReference.get().playReal(msg.getData().getStringArray(KEY_URL),
                                (Surface) msg.getData().getParcelable(KEY_SURFACE), msg.getData().getBoolean(KEY_LIVE));
                    }
                    break;
                case 1: // play start succeeded
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        LogReport.sendLogMsg(10, 1, 0,
                                msg.obj instanceof BoloPele.EventInfoObject ? (BoloPele.EventInfoObject) msg.obj : null);
                        // onNativePlaySucc runs for every event 1; only the flag reset below is
                        // limited to the first success after an error.
                        boloMediaPlayerWeakReference.get().onNativePlaySucc();

                        //for avoiding send play start succ repeatedly
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ) {
                            // Clearing resets every error and first-frame flag, so the new
                            // stream's errors and first frames are reported again.
                            boloMediaPlayerWeakReference.get().mPeleStat.clear();
                            boloMediaPlayerWeakReference.get().mPeleStat.state_no_media = false;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = true;
                        }
                    }
                    break;
                case 2: // play start failed
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        LogReport.sendLogMsg(20, msg.arg1, msg.arg2,
                                msg.obj instanceof BoloPele.EventInfoObject ? (BoloPele.EventInfoObject) msg.obj : null);
                        // The failure callback is not guarded, so every event 2 reaches callbacks;
                        // only the flags are set once.
                        boloMediaPlayerWeakReference.get().onNativePlayError(msg.arg1);

                        //for avoiding send play start fail repeatedly
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_start_fail) {
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_fail = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;
                case 3: // stream stopped
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_server_stop) {
                            // Reported once; the flag stays set until the next event 1 clears it.
                            boloMediaPlayerWeakReference.get().onNativeReceiveError(PlayErrors.STREAM_STOPPED);
                            boloMediaPlayerWeakReference.get().mPeleStat.state_server_stop = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;
                case 4:
                // Native codes 4 and 103 share one path and one flag, so either reports a network
                // error at most once per successful start.
                case 103: // network error
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_network_err) {
                            boloMediaPlayerWeakReference.get().onNativeReceiveError(PlayErrors.NETWOTK_ERROR);
                            boloMediaPlayerWeakReference.get().mPeleStat.state_network_err = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;

                case 6: // no audio
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_no_audio) {
                            // Each missing-stream kind keeps its own flag, so no-audio and
                            // no-video can both be reported for the same stream.
                            boloMediaPlayerWeakReference.get().onNativeReceiveError(PlayErrors.NO_AUDIO);
                            boloMediaPlayerWeakReference.get().mPeleStat.state_no_audio = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;
                case 7: // no video
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_no_video) {
                            boloMediaPlayerWeakReference.get().onNativeReceiveError(PlayErrors.NO_VIDEO);
                            boloMediaPlayerWeakReference.get().mPeleStat.state_no_video = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;
                case 8: // neither audio nor video
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_no_media) {
                            boloMediaPlayerWeakReference.get().onNativeReceiveError(PlayErrors.NO_MEDIA);
                            boloMediaPlayerWeakReference.get().mPeleStat.state_no_media = true;
                            boloMediaPlayerWeakReference.get().mPeleStat.state_start_succ = false;
                        }
                    }
                    break;
                case 5:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java play info notify");
                    break;
                case 12:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java stop play error");
                    break;
                // Example: audio first gives onFirstAudio and then a start report; when video
                // follows, it gives only onFirstVideo, because state_rec_audio is already true.
                case 9: // first audio frame
                    BoloLog.i("Player", "[Pele_Frame]handle message:java start play first audio");
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_rec_audio) {
                            boloMediaPlayerWeakReference.get().notifyFirstAudio();
                            boloMediaPlayerWeakReference.get().mPeleStat.state_rec_audio = true;

                            if (boloMediaPlayerWeakReference.get() != null) {
                                // 判断是否已收到视频流，如果没有就直接通知播放
                                if (boloMediaPlayerWeakReference.get().mPeleStat.state_rec_media) {
                                } else {
                                    boloMediaPlayerWeakReference.get().notifyPlaySucceed();
                                }
                            }
                        }
                    }
                    break;
                case 10: // first video frame
                    BoloLog.i("Player", "[Pele_Frame]handle message:java start play first video");
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        if (boloMediaPlayerWeakReference.get().mPeleStat != null && !boloMediaPlayerWeakReference.get().mPeleStat.state_rec_media) {
                            // Mirrors the audio case, so whichever first frame arrives earlier
                            // triggers the single start report between clears.
                            boloMediaPlayerWeakReference.get().notifyFirstVideo();
                            boloMediaPlayerWeakReference.get().mPeleStat.state_rec_media = true;

                            if (boloMediaPlayerWeakReference.get() != null && boloMediaPlayerWeakReference.get().mPeleStat != null) {
                                // 如果只有视频，没有音频
                                if (boloMediaPlayerWeakReference.get().mPeleStat.state_rec_audio) {
                                } else {
                                    boloMediaPlayerWeakReference.get().notifyPlaySucceed();
                                }
                            }
                        }
                    }
                    break;
                case 11:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java server stream begin");
                    break;

                case 15:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java video resolution:" + msg.arg1 + "*" + msg.arg2);
                    break;

                case 16:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java video fps:" + msg.arg1);
                    break;

                case 17:
                    // arg1 is multiplied by 8 before logging; for example, an arg1 of 125000 is
                    // logged as 1000000 bps.
                    long bitRate = msg.arg1 * 8;
                    BoloLog.i("Player", "[Pele_Frame]handle message:java video bitrate:" + bitRate + " bps");
                    break;

                case 18:
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // Only reports to LogReport, under code 30, with arg1 as the value; no
                        // callback is involved.
                        LogReport.sendLogMsg(30, msg.arg1, 0,
                                msg.obj instanceof BoloPele.EventInfoObject ? (BoloPele.EventInfoObject) msg.obj : null);
                    }
                    break;

                case 100: // total ms of the recording
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // The total is stored on the handler thread before the main-thread
                        // notification, so notifySeek can use it even before callbacks run.
                        boloMediaPlayerWeakReference.get().mRecordTotalMs = msg.arg1;
                        boloMediaPlayerWeakReference.get().notifyTotalMs(msg.arg1);
                    }

                    BoloLog.i("Player", "[Pele_Frame]handle message:java recorder total ms:" + msg.arg1 + ", a2:" + msg.arg2);
                    break;

                case 101: // progress ms of the recording
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // The value is stored as progressMs only when the posted runnable runs on
                        // the main thread.
                        boloMediaPlayerWeakReference.get().notifyProcessMs(msg.arg1);
                        BoloLog.i("Player", "[Pele_Frame]handle message:java recorder progress ms:" + msg.arg1);
                    }
                    break;

                case 102: // play finished
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // Sets IDLE and both broadcasts the mini TV stop and posts onPlayFinished.
                        boloMediaPlayerWeakReference.get().onNativePlayFinished();
                    }

                    break;

                case 50:
                    BoloLog.i("Player", "java live connecting");
                    break;

                case 51:
                    BoloLog.i("Player", "java live disconnect");
                    break;

                case 52:
                    BoloLog.i("Player", "java live reconnecting");
                    break;

                case 30: // pause
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        boloMediaPlayerWeakReference.get().pause();
                    }
                    break;
                case 31: // resume
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        boloMediaPlayerWeakReference.get().resume();
                    }
                    break;
                case 40: // seek
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // arg1 is the target in ms, whether it came from notifySeek's percent or
                        // seekTo's absolute position.
                        boloMediaPlayerWeakReference.get().seekToTarget(msg.arg1);
                    }
                    break;

                case 120:
                    BoloLog.i("Player", "[Pele_Frame]handle message:java stream not found");
                    break;
                case 140: // playing slowly
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        // Reports to LogReport under code 40 and then notifies callbacks directly,
                        // since this already runs on the handler's thread rather than through
                        // mNotifyHandler.
                        LogReport.sendLogMsg(40, 0, 0,
                                msg.obj instanceof BoloPele.EventInfoObject ? (BoloPele.EventInfoObject) msg.obj : null);
                        boloMediaPlayerWeakReference.get().notifyPlayingSlowly();
                    }
                    break;
                case 150:
                    // Like event 18, this only reports arg1 to LogReport, under code 50.
                    if (boloMediaPlayerWeakReference != null && boloMediaPlayerWeakReference.get() != null) {
                        LogReport.sendLogMsg(50, msg.arg1, 0,
                                msg.obj instanceof BoloPele.EventInfoObject ? (BoloPele.EventInfoObject) msg.obj : null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * called by native pele; forwards every event to the handler
     */
    private BoloPele.OnInfoListener mPlayerInfoListener = new BoloPele.OnInfoListener() {
        @Override
        public void onInfo(BoloPele mp, int tp, int a1, int a2, BoloPele.EventInfoObject eventInfoObject) {
            BoloLog.i("Player", "[jni-so]on Info Listener-notify:" + mp + ",tp:" + tp + ",a1:" + a1 + ",a2:" + a2);
            mHandlePeleMsg.sendMessage(mHandlePeleMsg.obtainMessage(tp, a1, a2, eventInfoObject));
        }
    };

    /**
     * Shared only between the handler thread and the constructor; each flag suppresses repeats of
     * one event kind until the next event 1 clears them.
     */
    private static final class PelePlayStatus {
        public boolean state_start_succ;
        public boolean state_start_fail;
        public boolean state_server_stop;
        public boolean state_network_err;
        public boolean state_no_audio;
        public boolean state_no_video;
        public boolean state_no_media;
        public boolean state_rec_audio;
        public boolean state_rec_media;

        public void clear() {
            this.state_start_succ = false;
            this.state_start_fail = false;
            this.state_server_stop = false;
            this.state_network_err = false;
            this.state_no_audio = false;
            this.state_no_video = false;
            this.state_no_media = false;
            this.state_rec_audio = false;
            this.state_rec_media = false;
        }
    }

    /**
     * Same callback removal as release, but leaves isPlayingSuccessfully unchanged.
     */
    public void clearCallbacks() {
        mCallbacks.clear();
    }
}

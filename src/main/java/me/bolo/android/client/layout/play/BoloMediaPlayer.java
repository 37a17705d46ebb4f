/*
 * Wraps a native BoloPele player behind a message queue so that commands and native events are
 * handled one at a time, in order, on one thread. Public calls such as play, stopPlay, videoZoom,
 * notifySeek, notifyPause and notifyResume only enqueue a message on mHandlePeleMsg, and drop it
 * if one with the same code is already queued. The native info listener forwards its (what, arg1,
 * arg2) events into the same handler. The handler updates mStatus and the dedup flags in
 * mPeleStat, and most results reach PlayerCallback through runnables posted to the main looper.
 * Most native status cases dereference mPeleStat, which exists only once playReal has got past a
 * successful startPlay.
 */
package me.bolo.android.client.layout.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.util.Arrays;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.utils.BoloLog;
import me.bolo.jni.BoloPele;
import me.bolo.jni.LogReport;

/**
 * This object is just a facade object for underlying player in jni.
 */
public class BoloMediaPlayer {

    private static final String TAG = "Player";

    /**
     * Negative so they stay apart from the positive event codes handled in the switch below;
     * pause, resume and seek instead use 30, 31 and 40, the same numbers passed to optCtrl.
     */
    private static final int MSG_PLAY = -100;
    private static final int MSG_STOP = -101;
    private static final int MSG_ZOOM = -102;

    /**
     * Passed as the last argument of startPlay in playReal.
     */
    private static final int CACHE_SECOND = 5;
    
    /**
     * Only stored here and handed to the log report when a playback starts.
     */
    private String mIP;
    /**
     * Set from native event 100 and used by notifySeek to turn a percentage into milliseconds; it
     * is zero until that event arrives, so earlier seeks target 0 ms.
     */
    private long mRecordTotalMs; //录制总时长（毫秒）
    /**
     * Built in the constructor; playReal binds it to the native player and first URL before each
     * start, and event cases 2, 18 and 140 send log messages through it.
     */
    private LogReport peleLogReport = null;
    /**
     * Null until the first processed play; stopReal detaches and drops it so the next play builds
     * a new one, while stopPlayer and switchUrl keep it.
     */
    private BoloPele mNativePlayer;
    /**
     * Goes IDLE to PREPARE_PLAY in playReal and to PLAYING only on native event 1; stop, switch,
     * failed start and finish set it back to IDLE.
     */
    private PlayStatus mStatus = PlayStatus.IDLE;
    private PlayerCallback mCallback;
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread whatever
     * thread handles player messages.
     */
    private Handler mNotifyHandler;
    /**
     * Created on the first start that gets past startPlay and cleared at each such start.
     */
    private PelePlayStatus mPeleStat;
    /**
     * 播放器状态，用于过滤重复状态
     * 如果在开始获取音频，表示视频已经黑屏，此时网络中断，则处理音视频中断状态，不需要重复处理视频无图像；
     * 如果在开始获取图像，表示音频已经静音，此时网络中断，则处理音视频中断状态，不需要重复处理音频无声音；
     */
    private class PelePlayStatus {
        public boolean state_start_succ; //播放成功
        public boolean state_start_fail; //播放失败
        public boolean state_server_stop; //服务器端停止
        public boolean state_network_err; //网络故障
        public boolean state_no_audio; //音频超时
        public boolean state_no_video; //视频超时
        public boolean state_no_media; //音视频超时
        
        public boolean state_rec_audio; //开始获取音频
        public boolean state_rec_media; //开始获取图像

        /**
         * Resets every flag so each event type can be reported once more; called at each
         * successful start and on the first success event after a start or an error.
         */
        public void clear() {
            state_start_succ = false;
            state_start_fail = false;
            state_server_stop = false;
            state_network_err = false;
            state_no_audio = false;
            state_no_video = false;
            state_no_media = false;
            state_rec_audio = false;
            state_rec_media = false;
        }
    }
    /**
     * Native failures map as follows: failed creation or startPlay gives INIT_OR_START_FAILED,
     * event 2 NATIVE_ERROR, 3 STREAM_STOPPED, 4 and 103 NETWOTK_ERROR, and 6, 7, 8 NO_AUDIO,
     * NO_VIDEO, NO_MEDIA.
     */
    public enum PlayErrors {
        INIT_OR_START_FAILED, // 初始化或启动失败
        NATIVE_ERROR, // 播放失败
        STREAM_STOPPED, // 服务器停止
        NETWOTK_ERROR, // 网络错误
        NO_AUDIO, //获取音频超时
        NO_VIDEO, //获取图像超时
        NO_MEDIA, //获取音视频超时
    }

    public enum PlayStatus {
        /**
         * isPlaying is true for PREPARE_PLAY too, so isPlaying() is true from the moment a start
         * is attempted, while isPlayingReal() waits for PLAYING.
         */
        IDLE(false), PLAYING(true), PREPARE_PLAY(true);

        public boolean isPlaying;

        private PlayStatus(boolean isPlay) {
            isPlaying = isPlay;
        }
    }
    
    /**
     * All methods except onPlaySlowly are posted to the main thread; methods given a URL receive
     * getPlayingUrl() read when the runnable runs, not when the event happened.
     */
    public interface PlayerCallback {
        // success.
        void onPlayStarted(String url);

        void onFirstVideo(String url);

        void onFirstAudio(String url);

        void onPlayerNotBuild();

        // error.

        void onReceivedError(String url, PlayErrors error);
        /*
         * to notify the totalTime
         */
        void onOutputTotalMs(long recorderTotalMs);

        /**
         * to notify the processTime
         */
        void onOutProcessMs(long progressTime);

        void onPlayStopped(String url, Bundle data);

        // finished.
        void onPlayFinished(String url);
        // slow play
        void onPlaySlowly();
    }

    /**
     * The mHandlePeleMsg field is initialized before this body and, built without an explicit
     * Looper, binds to the constructing thread's looper, so the player must be created on a thread
     * that has one; commands and native events are then processed on that thread.
     */
    public BoloMediaPlayer(PlayerCallback callback) {
        mCallback = callback;
        mNotifyHandler = new Handler(Looper.getMainLooper());
        peleLogReport = new LogReport(BolomeApp.get());
    }
    
    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    /**
     * Unlike the other notify methods, this calls the callback directly on the thread handling
     * mHandlePeleMsg instead of posting to the main looper.
     */
    private void notifyPlayingSlowly() {
        if (mCallback != null) {
            mCallback.onPlaySlowly();
        }
    }

    /**
     * Stops native playback right away on the caller's thread, bypassing the message queue; the
     * native instance and its listener stay for a later play.
     */
    public void stopPlayer() {
        mStatus = PlayStatus.IDLE;
        if (mNativePlayer != null) {
            mNativePlayer.stopPlay(false);
        }
    }

    /**
     * 切换播放地址
     *
     * @param urls
     */
    public void switchUrl(String[] urls) {
        // Marking IDLE lets a later play of one of these URLs get past the already-playing check
        // in playReal.
        mStatus = PlayStatus.IDLE;
        if (mNativePlayer != null) {
            mNativePlayer.switchPlay(urls);
        }
    }

    private void pause() {
        // no consideration about the state machine.
        if (mNativePlayer != null) {
            // Opcode 30 pauses; mStatus is not changed, so isPlaying() still reports true while
            // paused.
            mNativePlayer.optCtrl(30, 0, 0);
        }
    }

    private void resume() {
        if (mNativePlayer != null) {
            // Opcode 31 resumes; unlike pause, a missing native player is reported through
            // onPlayerNotBuild.
            mNativePlayer.optCtrl(31, 0, 0);
        } else {
            notifyPlayerNotBuild();
        }
    }

    /**
     * send pause command. notify pause
     */
    public void notifyPause() {
        // The switch handles message 30 as pause(); a second request while one is pending is
        // dropped.
        if (!mHandlePeleMsg.hasMessages(30)) {
            mHandlePeleMsg.obtainMessage(30).sendToTarget();
        }
    }
    /**
     * send resume command. notify resume
     */
    public void notifyResume() {
        if (!mHandlePeleMsg.hasMessages(31)) {
            mHandlePeleMsg.obtainMessage(31).sendToTarget();
        }
    }

    /**
     * play action
     *
     * @param url
     * @param surface
     */
    public void play(String[] url, Surface surface) {
        // While a play is still queued, further calls are dropped even if they carry other URLs or
        // another surface, so the first request wins.
        if (!mHandlePeleMsg.hasMessages(MSG_PLAY)) { //过滤短时间内重复的播放调用
            Message msg = Message.obtain();
            msg.what = MSG_PLAY;
            msg.getData().putStringArray("url", url);
            msg.getData().putParcelable("surface", surface);
            mHandlePeleMsg.sendMessage(msg);
        }
    }
    /**
     * process seek
     */
    public void notifySeek(int progress) {
        if (!mHandlePeleMsg.hasMessages(40)) {
            // Progress is a percentage of the total from native event 100; progress 25 with
            // mRecordTotalMs 120000 gives 3000000 / 100 = 30000 ms. Multiplying before dividing
            // keeps precision, then the long result is narrowed to int for arg1.
            long seekMs = (mRecordTotalMs * progress) / 100;
            int u32Ms = (int)seekMs;
            Message msg = Message.obtain();
            msg.what = 40;
            msg.arg1 = u32Ms;
            mHandlePeleMsg.sendMessage(msg);
        }
    }

    /**
     * stop action
     */
    public void stopPlay(Bundle data) {
        // The Bundle travels inside the message and is handed unchanged to onPlayStopped once the
        // native player is released.
        if (!mHandlePeleMsg.hasMessages(MSG_STOP)) {
            Message msg = Message.obtain();
            msg.what = MSG_STOP;
            msg.getData().putBundle("data", data);
            mHandlePeleMsg.sendMessage(msg);
        }
    }

    /**
     * 视频缩放
     *
     * @param width
     * @param height
     */
    public void videoZoom(int width, int height) {
        // zoomReal passes width and height to native opcode 50; while a zoom is still queued,
        // newer sizes are dropped.
        if (!mHandlePeleMsg.hasMessages(MSG_ZOOM)) {
            Message msg = Message.obtain();
            msg.what = MSG_ZOOM;
            msg.arg1 = width;
            msg.arg2 = height;
            mHandlePeleMsg.sendMessage(msg);
        }
    }

    /**
     * @return true while playing or preparing to play.
     */
    public boolean isPlaying() {
        return mStatus.isPlaying;
    }

    /**
     * @return true only if really playing.
     */
    public boolean isPlayingReal() {
        return PlayStatus.PLAYING == mStatus;
    }

    public String getPlayingUrl() {
        // Type 20 asks the native player for its current URL; with no instance the method returns
        // "0".
        return mNativePlayer == null ? "0" : mNativePlayer.getStrByType(20);
    }

    private void playReal(String[] url, Surface surface) {
        // Rejects an empty URL list and a missing or released surface before any state changes.
        if (url.length == 0 || surface == null || !surface.isValid()) {
            BoloLog.d(TAG, "play: invaild parameters:" + url + "," + surface);
            return;
        }
        // Skips a restart when status is PREPARE_PLAY or PLAYING and any requested URL equals the
        // one the native player reports.
        if (mStatus.isPlaying && Arrays.asList(url).contains(getPlayingUrl())) {
            BoloLog.d(TAG, "play:" + url + " is already playing. (" + mStatus + ")");
            return;
        }
        // if play is in progress. stop first.
        if (mStatus.isPlaying) {
            // Stops the running stream but keeps the instance, so the same native player and
            // listener serve the new start.
            mNativePlayer.stopPlay(false);
        }

        try {
            // Set before any native work so isPlaying() is true during the start; the catch sets
            // it back to IDLE.
            mStatus = PlayStatus.PREPARE_PLAY;
            if (mNativePlayer == null) {
                mNativePlayer = BoloPele.getPeleCtx(BolomeApp.get());
                mNativePlayer.addOnInfoListener(mPlayerInfoListener);
                if (mNativePlayer == null) {
                    throw new Exception("init native player failed");
                }
            }
            // Only url[0] goes to the log report, even when startPlay receives several URLs.
            peleLogReport.initTypeVar(mNativePlayer, VendingUtils.getTourID(), getIP(), url[0]);
            /* send start play msg */
            peleLogReport.sendLogMsg(10, 1, 0, null);
            // A non-zero return means failure and becomes an exception, so the catch handles it
            // the same way as a failed creation.
            int playErr = mNativePlayer.startPlay(url, surface, 3, CACHE_SECOND);
            BoloLog.i(TAG,  "pele log report playid:" + peleLogReport.getmLogPlayId());
            if (playErr != 0) {
                throw new Exception("start native player failed:" + playErr);
            }
            // Clearing here means each error and first-frame event is reported at most once per
            // start until a success event clears the flags again.
            if (mPeleStat == null) {
                mPeleStat = new PelePlayStatus();
            }
            mPeleStat.clear();
        } catch (Exception e) {
            e.printStackTrace();
            BoloLog.e(TAG, e.getMessage(), e.getCause());
            mStatus = PlayStatus.IDLE;
            // Posts INIT_OR_START_FAILED to the main thread; no stop callback follows.
            notifyError(PlayErrors.INIT_OR_START_FAILED);
        }
    }

    private void stopReal(Bundle data) {
        if (mNativePlayer != null) {
            // The listener is detached before stopping, and the field is nulled so the next play
            // creates a fresh native player.
            mNativePlayer.removeOnInfoListener(mPlayerInfoListener);
            mNativePlayer.stopPlay(false);
            mNativePlayer = null;
        }
        mStatus = PlayStatus.IDLE;
        // Posted after mNativePlayer is nulled, so onPlayStopped gets "0" as the URL unless a
        // later play has already built a new instance.
        notifyPlayStopped(data);
    }

    private void seekToTarget(int u32Ms) {
        if (mNativePlayer != null ) {
            // Opcode 40 with the target position in milliseconds as computed in notifySeek.
            mNativePlayer.optCtrl(40, u32Ms, 0);
        }
    }

    private void zoomReal(int width, int height) {
        if (mNativePlayer != null ) {
            mNativePlayer.optCtrl(50, width, height);
        }

    }

    private void onNativePlaySucc() {
        BoloLog.i(TAG, "onNativePlaySucc:" + mStatus);
        // PLAYING is set before success is posted; the switch then resets the dedup flags.
        mStatus = PlayStatus.PLAYING;
        notifyPlaySucceed();
    }

    private void onNativePlayError(int errorNo) {
        BoloLog.i(TAG, "onNativePlayError:" + errorNo);
        // errorNo is only logged; the callback always receives NATIVE_ERROR.
        notifyError(PlayErrors.NATIVE_ERROR);
    }

    private void onNativeReceiveError(PlayErrors error) {
        // 媒体流出错
        BoloLog.i(TAG, "onReceiveError:" + error);
        notifyError(error);
    }

    private void onNativePlayFinished() {
        BoloLog.i(TAG, "onNativePlayFinished");
        // Going back to IDLE lets the same URL be played again without the already-playing check
        // skipping it.
        mStatus = PlayStatus.IDLE;
        notifyPlayFinished();
    }

    private void notifyError(final PlayErrors error) {
        BoloLog.i(TAG, "notifyError:" + error);
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onReceivedError(getPlayingUrl(), error);
                }
            }
        });
    }

    private void notifyPlayStopped(final Bundle data) {
        BoloLog.i(TAG, "notifyPlayStopped");
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onPlayStopped(getPlayingUrl(), data);
                }
            }
        });
    }

    private void notifyPlaySucceed() {
        BoloLog.i(TAG, "notifyPlaySucceed");
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onPlayStarted(getPlayingUrl());
                }
            }
        });
    }

    /**
     * @Note notify total length with ms
     * @param recorderTotalMs
     */
    public void notifyTotalMs(final long recorderTotalMs) {
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onOutputTotalMs(recorderTotalMs);
                }
            }
        });
    }
    
    /**
     * @Note notify time progressed so far with ms
     * @param progressTime
     */
    public void notifyProcessMs(final long progressTime) {
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onOutProcessMs(progressTime);
                }
            }
        });
    }

    private void notifyPlayerNotBuild() {
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onPlayerNotBuild();
                }
            }
        });
    }

    private void notifyFirstAudio() {
        BoloLog.i(TAG, "notifyFirstAudio");
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFirstAudio(getPlayingUrl());
                }
            }
        });
    }

    private void notifyFirstVideo() {
        BoloLog.i(TAG, "notifyFirstVideo");
        mNotifyHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFirstVideo(getPlayingUrl());
                }
            }
        });
    }

    private void notifyPlayFinished() {
        BoloLog.i(TAG, "notifyPlayFinished");
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onPlayFinished(getPlayingUrl());
                }
            }
        });
    }

    public void terminate() {
    }

    private BoloPele.OnInfoListener mPlayerInfoListener =new BoloPele.OnInfoListener(){

		@Override
		public void onInfo(BoloPele mp, int what, int arg1, int arg2) {
			String fun = "[jni-so]on Info Listener-notify:";
			BoloLog.i(TAG, fun + mp + ",tp:" + what + ",a1:" + arg1 + ",a2:" + arg2);
			// what, arg1 and arg2 are copied into a Message unchanged, so native codes become the
			// cases of the switch below, in order with queued commands.
			mHandlePeleMsg.sendMessage(mHandlePeleMsg.obtainMessage(what, arg1, arg2));
		}
    	
    };
    
    private Handler mHandlePeleMsg = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String fun = "[Pele_Frame]handle message:";
            BoloLog.i(TAG, fun + msg.what);

            // Negative cases are the queued commands, 30, 31 and 40 are the pause, resume and seek
            // requests, and the other cases are native events.
            switch (msg.what) {
                case MSG_ZOOM:
                    zoomReal(msg.arg1, msg.arg2);
                    break;
                case MSG_STOP:
                    stopReal(msg.getData().getBundle("data"));
                    break;
                case MSG_PLAY:
                    playReal(msg.getData().getStringArray("url"),
                            (Surface) msg.getData().getParcelable("surface"));
                    break;
                // 播放成功
                case 1:
                    // onNativePlaySucc runs on every event 1, but the flags are reset only on the
                    // first success after a start or an error, which re-arms error reports and
                    // first-frame notifications.
                    onNativePlaySucc();
                    if (!mPeleStat.state_start_succ) {
                        mPeleStat.clear();
                        mPeleStat.state_start_succ = true;
                    }
                    break;
                // 播放失败
                case 2:
                    // Logs both args and posts NATIVE_ERROR on every event 2; the flag only
                    // records the failure and marks the start as not succeeded.
                    peleLogReport.sendLogMsg(20, msg.arg1, msg.arg2, null);
                    onNativePlayError(msg.arg1);
                    if (!mPeleStat.state_start_fail) {
                        mPeleStat.state_start_fail = true;
                        mPeleStat.state_start_succ = false; 
                    }
                    break;
                // 服务器端断开
                case 3:
                    // Cases 3 to 8 report an error only the first time after a reset; clearing
                    // state_start_succ lets the next event 1 clear the flags so the error can be
                    // reported again.
                    if (!mPeleStat.state_server_stop) {
                        onNativeReceiveError(PlayErrors.STREAM_STOPPED);
                        mPeleStat.state_server_stop = true;
                        mPeleStat.state_start_succ = false;
                    }
                    break;
                // 网络错误
                case 4:
                // 103 is handled the same as 4.
                case 103:
                    if (!mPeleStat.state_network_err) {
                        onNativeReceiveError(PlayErrors.NETWOTK_ERROR);
                        mPeleStat.state_network_err = true;
                        mPeleStat.state_start_succ = false;
                    }
                    break;
                case 5:
                    BoloLog.i(TAG, fun + "java play info notify");
                    break;
                // 获取音频超时
                case 6:
                   if (!mPeleStat.state_no_audio) {
                       onNativeReceiveError(PlayErrors.NO_AUDIO);
                       mPeleStat.state_no_audio = true;
                       mPeleStat.state_start_succ = false;
                   }
                   break;
                // 获取图像超时
                case 7:
                   if (!mPeleStat.state_no_video) {
                       onNativeReceiveError(PlayErrors.NO_VIDEO);
                       mPeleStat.state_no_video = true;
                       mPeleStat.state_start_succ = false;
                   }
                   break;
                // 获取音视频超时
                case 8:
                   if (!mPeleStat.state_no_media) {
                       onNativeReceiveError(PlayErrors.NO_MEDIA);
                       mPeleStat.state_no_media = true;
                       mPeleStat.state_start_succ = false;
                   }
                   break;
                // 第一个音频解码数据
                case 9:
                   BoloLog.i(TAG, fun + "java start play first audio");
                   // onFirstAudio fires once per reset; if first video has already arrived,
                   // success is posted again here, so onPlayStarted can fire both on event 1 and
                   // when both first frames are in.
                   if (!mPeleStat.state_rec_audio) {
                       notifyFirstAudio();
                       mPeleStat.state_rec_audio = true;
                       if (mPeleStat.state_rec_media) {
                           notifyPlaySucceed();
                       }
                   }
                   break;
                // 第一个视频解码数据
                case 10:
                   BoloLog.i(TAG, fun + "java start play first video");
                   // Mirrors case 9, with video and audio swapped.
                   if (!mPeleStat.state_rec_media) {
                       notifyFirstVideo();
                       mPeleStat.state_rec_media = true;
                       if (mPeleStat.state_rec_audio) {
                           notifyPlaySucceed();
                       }
                   }
                   break;
                // 服务器端拉流开始
                case 11:
                    BoloLog.i(TAG, fun + "java server stream begin");
                    break;
                case 12:
                    BoloLog.i(TAG, fun + "java stop play error");
                    break;
                // 视频的分辨率
                case 15:
                    BoloLog.i(TAG, fun + "java video resolution:" + msg.arg1 + "*" + msg.arg2);
                    break;
                // 视频的帧率
                case 16:
                    BoloLog.i(TAG, fun + "java video fps:" + msg.arg1);
                    break;
                // 视频的码率
                case 17:
                    // Shifting arg1 left by 3 multiplies it by 8, so 1000 gives 8000; the shift is
                    // done on int, then widened to long.
                    long bitrate = msg.arg1 << 3;
                    BoloLog.i(TAG, fun + "java video bitrate:" + bitrate + " bps");
                    break;
                case 18:
                   // arg1 is forwarded to the log report as message type 30.
                   peleLogReport.sendLogMsg(30, msg.arg1, 0, null);
                   break;
                case 30:
                    pause();
                    break;
                case 31:
                    resume();
                    break;
                case 40:
                    seekToTarget(msg.arg1);
                    break;
                case 50:
                    BoloLog.i(TAG, "java live connecting");
                    break;
                case 51:
                    BoloLog.i(TAG, "java live disconnect");
                    break;
                case 52:
                    BoloLog.i(TAG, "java live reconnecting");
                    break;
                // 文件类总时间戳
                case 100:
                    // Stored for notifySeek and also posted as onOutputTotalMs.
                    mRecordTotalMs = msg.arg1;
                    notifyTotalMs(msg.arg1);
                    BoloLog.i(TAG, fun + "java recorder total ms:" + msg.arg1 + ", a2:" + msg.arg2);
                    break;
                // 当前播放时间戳
                case 101:
                    // Progress is only forwarded to the callback, not stored.
                    notifyProcessMs(msg.arg1);
                    BoloLog.i(TAG, fun + "java recorder progress ms:" + msg.arg1);
                    break;
                // 播放完成
                case 102:
                    // Sets IDLE and posts onPlayFinished; the native instance stays until
                    // stopReal.
                    onNativePlayFinished();
                    break;
                case 120:
                    BoloLog.i(TAG, fun + "java stream not found");
                    break;
                // 播放缓慢
                case 140:
                   // The native player is passed with the slow-play log, then onPlaySlowly is
                   // called directly on this thread.
                   peleLogReport.sendLogMsg(40, 0, 0, mNativePlayer);
                   notifyPlayingSlowly();
                   break;
                default:;
            }
            // Returning true marks every message as handled, including unknown codes that fall to
            // default.
            return true;
        }
    });
}

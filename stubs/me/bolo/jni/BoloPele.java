// Stand-in for the native live video player (a device renderer): it draws nothing.
package me.bolo.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native video player (a device renderer not to be had here). It decodes and
 * draws nothing; a start is answered with event 1 (play started), then event 101 (the playing
 * position in ms) once a second until the stop, through the listeners the players attach, so the
 * code above it runs.
 */
public class BoloPele {

    public static class EventInfoObject {
    }

    /** Both players' listener shapes: each overrides the one it uses. */
    public static abstract class OnInfoListener {
        public void onInfo(BoloPele mp, int what, int arg1, int arg2) {
        }

        public void onInfo(BoloPele mp, int what, int arg1, int arg2, EventInfoObject info) {
        }
    }

    /** The listener types media.BoloMediaPlayer takes (errors, completion, play success, progress). */
    public interface OnEventListener {
    }

    public interface OnCompletionListener {
    }

    public interface OnPlaySuccessListener {
    }

    public interface OnProgressUpdateListener {
    }

    private final List<OnInfoListener> mListeners = new ArrayList<OnInfoListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mUrls;
    private long mPositionMs;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPositionMs += 1000;
            notifyInfo(101, (int) mPositionMs);
            mHandler.postDelayed(this, 1000);
        }
    };

    public static BoloPele getPeleCtx(Context context) {
        return new BoloPele();
    }

    public void addOnInfoListener(OnInfoListener listener) {
        mListeners.add(listener);
    }

    public void removeOnInfoListener(OnInfoListener listener) {
        mListeners.remove(listener);
    }

    public int startPlay(String[] urls, Surface surface, int mode, int bufferMs) {
        mUrls = urls;
        mPositionMs = 0;
        mHandler.removeCallbacks(mTick);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyInfo(1, 0);
            }
        });
        mHandler.postDelayed(mTick, 1000);
        return 0;
    }

    private void notifyInfo(int what, int arg1) {
        for (OnInfoListener listener : new ArrayList<OnInfoListener>(mListeners)) {
            listener.onInfo(BoloPele.this, what, arg1, 0);
            listener.onInfo(BoloPele.this, what, arg1, 0, null);
        }
    }

    public void switchPlay(String[] urls) {
        mUrls = urls;
    }

    public void stopPlay(boolean wait) {
        mUrls = null;
        mHandler.removeCallbacks(mTick);
    }

    public int optCtrl(int code, int arg1, int arg2) {
        return 0;
    }

    /** Type 20 is the playing url. */
    public String getStrByType(int type) {
        return type == 20 && mUrls != null && mUrls.length > 0 ? mUrls[0] : "";
    }
}

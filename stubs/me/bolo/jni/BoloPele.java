package me.bolo.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native video player (a device renderer not to be had here). It decodes and
 * draws nothing; a start is answered with event 1 (play started) and a stop with nothing, through
 * the listeners the players attach, so the code above it runs.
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

    private final List<OnInfoListener> mListeners = new ArrayList<OnInfoListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mUrls;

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
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnInfoListener listener : new ArrayList<OnInfoListener>(mListeners)) {
                    listener.onInfo(BoloPele.this, 1, 0, 0);
                    listener.onInfo(BoloPele.this, 1, 0, 0, null);
                }
            }
        });
        return 0;
    }

    public void switchPlay(String[] urls) {
        mUrls = urls;
    }

    public void stopPlay(boolean wait) {
        mUrls = null;
    }

    public int optCtrl(int code, int arg1, int arg2) {
        return 0;
    }

    /** Type 20 is the playing url. */
    public String getStrByType(int type) {
        return type == 20 && mUrls != null && mUrls.length > 0 ? mUrls[0] : "";
    }
}

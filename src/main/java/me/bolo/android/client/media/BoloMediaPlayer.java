/*
 * Declares the controls a media player offers over the native BoloPele player. A caller sets the
 * context, starts playback on a surface with play, and then pauses, resumes, seeks, switches urls
 * or stops it. Its size, duration and current time can be read while it plays. Callbacks come from
 * BoloPele listener types and OnStopListener. removeAllListener clears them in one call.
 */
package me.bolo.android.client.media;

import android.content.Context;

import me.bolo.android.client.liveroom.coreflow.OnStopListener;
import me.bolo.jni.BoloPele;

/**
 * A media player over the native player (BoloPele): urls to play on a surface, the controls, the
 * size and times, and the native player's listeners. Unlike the built player.BoloMediaPlayer and
 * layout.play.BoloMediaPlayer (classes with their own calls), this is the interface of
 * BoloNMediaPlayer.
 */
public interface BoloMediaPlayer {

    void setUrl(String url);

    String getUrl();

    void setContext(Context context);

    void removeAllListener();

    /**
     * Takes several urls at once and an untyped surface object; the three booleans are passed by
     * position, so callers must keep their order.
     */
    void play(String[] strUrl, Object javaSurface, boolean bAsyncPlayerInterval, boolean bAutoStopPlayer, boolean bIsMute);

    void stop();

    void pause();

    void resume();

    int getDuration();

    void seek(int seconds);

    boolean isPause();

    boolean isPlaying();

    void setErrorListener(BoloPele.OnEventListener listener);

    int getWidth();

    int getHeight();

    /**
     * Stop listeners come as an add and remove pair, while each other listener has a single
     * setter.
     */
    void addStopListener(OnStopListener listener);

    void removeStopListener(OnStopListener listener);

    void setOnCompletionListener(BoloPele.OnCompletionListener listener);

    void setOnPlaySuccessListener(BoloPele.OnPlaySuccessListener listener);

    void setOnProgressUpdateListener(BoloPele.OnProgressUpdateListener listener);

    int getCurrentPlayTime();

    /**
     * Takes the width and height together with the display width and height, all as plain ints.
     */
    void setVideoZoom(int width, int height, int displayWidth, int displayHeight);

    void switchUrl(String[] url);

    void initLog(String descUrl, String nLogin);
}

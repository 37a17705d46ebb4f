/*
 * Implements BoloMediaPlayer with bodies that do no work: every setter, listener and playback call
 * returns without effect, and every query reports zero, false or null.
 */
package me.bolo.android.client.media;

import android.content.Context;

import me.bolo.android.client.liveroom.coreflow.OnStopListener;
import me.bolo.jni.BoloPele;

public class BoloNMediaPlayer implements BoloMediaPlayer {
    @Override
    public void setUrl(String url) {

    }

    @Override
    public void setContext(Context context) {


    }

    @Override
    public void removeAllListener() {

    }

    /**
     * All five arguments, including the URL array and the render surface, are ignored, so no
     * playback starts.
     */
    @Override
    public void play(String[] strUrl, Object javaSurface, boolean bAsyncPlayerInterval, boolean bAutoStopPlayer, boolean bIsMute) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Duration, width, height and current play time all read 0, and isPlaying and isPause both
     * report false, so callers see a player that is neither playing nor paused.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void seek(int seconds) {

    }

    @Override
    public boolean isPause() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Listeners passed in are not stored, so none of them, stop listeners included, is ever called
     * by this class.
     */
    @Override
    public void setErrorListener(BoloPele.OnEventListener listener) {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void addStopListener(OnStopListener listener) {

    }

    @Override
    public void removeStopListener(OnStopListener listener) {

    }

    @Override
    public void setOnCompletionListener(BoloPele.OnCompletionListener listener) {

    }

    @Override
    public void setOnPlaySuccessListener(BoloPele.OnPlaySuccessListener listener) {

    }

    @Override
    public void setOnProgressUpdateListener(BoloPele.OnProgressUpdateListener listener) {

    }

    @Override
    public int getCurrentPlayTime() {
        return 0;
    }

    @Override
    public void setVideoZoom(int width, int height, int displayWidth, int displayHeight) {

    }

    @Override
    public void switchUrl(String[] url) {

    }

    @Override
    public void initLog(String descUrl, String nLogin) {

    }

    /**
     * Returns null even after setUrl, since setUrl keeps nothing.
     */
    @Override
    public String getUrl() {
        return null;
    }
}

package me.bolo.android.client.liveroom;

import android.view.SurfaceView;

import me.bolo.android.client.player.BoloMediaPlayer;

/**
 * What the live room exposes for playback, its video surface, player and the barrage helper.
 */
public interface LiveRoomController {
    
    void showVideoScreen();

    DanMuHelper getDanMuHelper();

    void finishPlayer(boolean exit);

    BoloMediaPlayer prepareMediaPlayer();

    void finishMediaPlayer();

    void disableLiveRoomOverlay();

    SurfaceView getSurfaceView();

    void enableLiveRoomOverlay();

    /** The live room's player, in the live video layer. */
    me.bolo.android.client.layout.play.VideoPlayerFrame getVideoPlayer();
}

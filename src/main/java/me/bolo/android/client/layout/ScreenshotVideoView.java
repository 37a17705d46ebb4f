/*
 * Adds a video player and a play button to the picture page. Tapping the button swaps it for the
 * playing video; stopVideo swaps back, and addCallback starts playback again when the page
 * returns. mPlaying is set while a video has been started and not stopped, and both of those
 * methods act only when it is set.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import me.bolo.android.client.R;

/**
 * A page of the catalog pager: a picture, or, when play is enabled, the video's poster that
 * starts the video when tapped.
 */
public class ScreenshotVideoView extends ScreenshotView {

    private VideoView mVideo;
    private View mPlay;
    private String mVideoUrl;
    private boolean mPlayEnabled;
    private boolean mPlaying;

    public ScreenshotVideoView(Context context) {
        super(context);
    }

    public ScreenshotVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mVideo = (VideoView) findViewById(R.id.screenshot_video);
        mPlay = findViewById(R.id.screenshot_play);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    public void setPlayEnabled(boolean enabled) {
        mPlayEnabled = enabled;
        mPlay.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isPlayEnabled() {
        return mPlayEnabled;
    }

    private void playVideo() {
        mPlaying = true;
        mVideo.setVisibility(VISIBLE);
        mPlay.setVisibility(GONE);
        // The address must be set before a tap; the video loads only when play is tapped.
        mVideo.setVideoURI(Uri.parse(mVideoUrl));
        mVideo.start();
    }

    /** Stops the video and shows the poster again. */
    public void stopVideo() {
        if (mPlaying) {
            mPlaying = false;
            mVideo.stopPlayback();
            mVideo.setVisibility(GONE);
            // The button comes back only if play is still enabled.
            mPlay.setVisibility(mPlayEnabled ? VISIBLE : GONE);
        }
    }

    /** Hooks the video to its surface again, as when the page comes back. */
    public void addCallback() {
        if (mPlaying) {
            // The address is loaded again and playback restarted; mPlaying stays set.
            mVideo.setVideoURI(Uri.parse(mVideoUrl));
            mVideo.start();
        }
    }
}

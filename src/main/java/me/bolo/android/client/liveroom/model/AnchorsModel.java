/*
 * Groups a list of anchors with a video type and exposes three observable flags for data binding.
 * Each setter stores its value and then calls notifyPropertyChanged with a fixed numeric binding
 * id, so bound views refresh.
 */
package me.bolo.android.client.liveroom.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class AnchorsModel extends BaseObservable {
    /**
     * LiveContentList sets this to VideoType.SHORT or VideoType.COMPLETE.
     */
    public int videoType;
    public List<Anchor> anchors;

    private boolean playing;
    private boolean extend;
    private String videoDuration;

    @Bindable
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
        notifyPropertyChanged(166);
    }

    @Bindable
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(101);
    }

    @Bindable
    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
        notifyPropertyChanged(50);
    }
}

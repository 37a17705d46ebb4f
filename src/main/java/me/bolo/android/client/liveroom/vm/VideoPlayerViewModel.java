package me.bolo.android.client.liveroom.vm;

import android.databinding.BaseObservable;

/**
 * The live room's video player state that the room's video frame binding holds. The binding reads
 * none of its values.
 */
public class VideoPlayerViewModel extends BaseObservable {
}

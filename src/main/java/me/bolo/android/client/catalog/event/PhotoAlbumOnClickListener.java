package me.bolo.android.client.catalog.event;

import me.bolo.android.play.image.LocalImageData;

/**
 * Taps on the cells of a photo picker grid.
 */
public interface PhotoAlbumOnClickListener {

    /** A photo of the device was tapped. */
    void onClickSelectImage(LocalImageData image);

    /** The camera cell was tapped. */
    void onClickCamera();
}

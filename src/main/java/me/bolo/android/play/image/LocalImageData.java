/*
 * Plain public fields for one picture's local path, index and upload address.
 */
package me.bolo.android.play.image;

/**
 * An image on the device: its file path and its row in the media store.
 */
public class LocalImageData {

    public String local;

    public int index;

    /** Where the picture was uploaded to, once it is. */
    public String remote;
}

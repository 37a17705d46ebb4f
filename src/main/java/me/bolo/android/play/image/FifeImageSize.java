package me.bolo.android.play.image;

/**
 * The sizes an image is asked of the image server in; NOWM is the full image without a
 * watermark.
 */
public enum FifeImageSize {
    SMALL(200),
    MEDIUM(400),
    LARGE(800),
    CIRCLE(160),
    NOWM(0);

    /** The width in pixels, 0 for the original. */
    public final int width;

    FifeImageSize(int width) {
        this.width = width;
    }
}

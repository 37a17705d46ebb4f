/*
 * Each size carries the value that FifeUrlUtils puts in the url's style query parameter.
 */
package me.bolo.android.play.image;

/**
 * The size styles the picture server makes of a picture.
 */
public enum FifeImageSize {
    SMALL("smallWebp"), MEDIUM("middleWebp"), LARGE("largeWebp"), NOWM("nowm"), CIRCLE("circle");

    public final String style;

    FifeImageSize(String style) {
        this.style = style;
    }
}

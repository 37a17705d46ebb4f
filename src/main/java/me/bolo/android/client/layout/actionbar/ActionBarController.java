/*
 * The three calls a page makes on whatever owns its action bar: turn the overlay on or off and set
 * the bar's opacity.
 */
package me.bolo.android.client.layout.actionbar;

/**
 * Lets a page lay its content under a see-through action bar.
 */
public interface ActionBarController {

    void enableActionBarOverlay();

    void disableActionBarOverlay();

    /**
     * @param alpha 0 (clear) to 255 (opaque)
     */
    void setActionBarAlpha(int alpha, boolean animate);
}

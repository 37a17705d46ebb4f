/*
 * Handles taps that land on the barrage layer but miss every touchable item.
 */
package me.bolo.client.view;

/**
 * Told when the barrage layer is tapped where no touchable item is.
 */
public abstract class OnDanMuParentViewTouchCallBackListener {
    public abstract void callBack();

    public void release() {
    }

    public void hideControlPanel() {
    }
}

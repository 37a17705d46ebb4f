/*
 * Called with the touched item itself when a touchable barrage item is tapped.
 */
package me.bolo.client.view;

/**
 * Told when a touchable barrage item is tapped.
 */
public interface OnDanMuTouchCallBackListener {
    void callBack(DanMuView danMuView);
}

/*
 * A voice message: its own fields are all it shows, and dispatchMessage leaves load untouched.
 */
package me.bolo.android.im.bean;

import android.content.Context;

/**
 * A voice chat message: the address of its recording, its length in milliseconds and whether it
 * was played (0: not yet).
 */
public class VoiceMessageBean extends MessageBean {

    public String url;

    public int duration;

    /**
     * 0 means not yet played; other values are not interpreted in this class.
     */
    public int played;

    /** A recording shows its length and play icon only; there is no content to build. */
    @Override
    public void dispatchMessage(Context context) {
    }
}

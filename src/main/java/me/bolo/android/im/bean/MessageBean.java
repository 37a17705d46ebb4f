package me.bolo.android.im.bean;

import android.content.Context;

import me.bolo.android.im.core.BaseTalkUser;

/**
 * A chat message: who it goes to and whether it was sent (0 sending, 2 failed).
 */
public abstract class MessageBean {

    public BaseTalkUser target;

    public int sendSucc;

    /**
     * Builds what the message shows from its data.
     */
    public abstract void dispatchMessage(Context context);
}

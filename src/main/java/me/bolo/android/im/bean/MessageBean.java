/*
 * The base of every chat message. Subclasses keep their raw data in their own fields and turn it
 * into load in dispatchMessage.
 */
package me.bolo.android.im.bean;

import android.content.Context;

import me.bolo.android.im.core.BaseTalkUser;
import me.bolo.android.im.core.TalkMessageType;
import me.bolo.android.im.core.TalkUser;

/**
 * A chat message: its kind, sender and time, who it goes to and whether it was sent (0 sending,
 * 1 sent, 2 failed).
 */
public abstract class MessageBean {

    /**
     * The conversation peer, distinct from user, the sender; as a BaseTalkUser it carries no
     * merchant flag.
     */
    public BaseTalkUser target;

    /**
     * Nothing here checks that the value stays within the three send states.
     */
    public int sendSucc;

    /** What the message is (text, catalog card...). */
    public TalkMessageType type;

    /** Who sent it. */
    public TalkUser user;

    /** When it was sent, in Unix seconds. */
    public int timestamp;

    /** What the message shows, built from its data (a text message's NormalMessageLoad...). */
    public Object load;

    /**
     * Builds what the message shows from its data.
     */
    public abstract void dispatchMessage(Context context);
}

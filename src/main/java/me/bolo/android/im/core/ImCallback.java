/*
 * The events the talk service reports. Each one carries the user or message involved, plus a
 * result code.
 */
package me.bolo.android.im.core;

import me.bolo.android.im.bean.MessageBean;

/**
 * What the talk service tells its registered callbacks: a conversation entered or left, a message
 * sent or received, a voice recording started or stopped, the user kicked off, a login; info is
 * the service's result code (0: done).
 */
public interface ImCallback {

    void onStartConversation(BaseTalkUser u, int info);

    void onStopConversation(BaseTalkUser u, int info);

    void onSendMessage(MessageBean mb, int info);

    /**
     * The method name is spelled this way, and an implementation must use the same spelling to
     * override it.
     */
    void onRecieveMessage(MessageBean mb, int info);

    void onStartVoice(int info);

    void onStopVoice(int info);

    void onKickOff(BaseTalkUser u, int info);

    void login(int info);
}

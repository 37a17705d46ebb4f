/*
 * Pairs the text of a past chat line with the TextMessage it came from.
 */
package me.bolo.android.client.model.live;

import me.bolo.android.client.im.TextMessage;

/**
 * A past chat line of a show: the barrage text and the message it was.
 */
public class ChatHistory {
    public String msg;
    public TextMessage textMessage;
}

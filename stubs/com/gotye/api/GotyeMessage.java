/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: login and logout answer through the app's own GotyeDelegate; rooms and
 * messages go nowhere.
 */
package com.gotye.api;

public class GotyeMessage {

    private GotyeChatTarget sender;
    private GotyeChatTarget receiver;
    private String text;
    private long date;
    private GotyeMessageType type = GotyeMessageType.GotyeMessageTypeText;

    public static GotyeMessage createTextMessage(GotyeChatTarget receiver, String text) {
        GotyeMessage message = new GotyeMessage();
        message.receiver = receiver;
        message.text = text;
        message.date = System.currentTimeMillis() / 1000;
        return message;
    }

    public String getText() {
        return text;
    }

    public long getDate() {
        return date;
    }

    public GotyeMessageType getType() {
        return type;
    }

    public GotyeUser getSender() {
        return (GotyeUser) sender;
    }

    public GotyeChatTarget getReceiver() {
        return receiver;
    }

    void setSender(GotyeChatTarget sender) {
        this.sender = sender;
    }

    /** A message from someone else (another member of a room). */
    public static GotyeMessage createTextMessage(GotyeUser sender, GotyeChatTarget receiver, String text) {
        GotyeMessage message = createTextMessage(receiver, text);
        message.sender = sender;
        return message;
    }
}

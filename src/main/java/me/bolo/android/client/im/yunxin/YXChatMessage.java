/*
 * Public fields only, filled from the server's JSON, with no checks or defaults beyond Java's own.
 */
package me.bolo.android.client.im.yunxin;

/**
 * One message of a chat room's history, as the server lists it: its room, kind, event, time (ms)
 * and attachment.
 */
public class YXChatMessage {
    public String attach;
    public String eventType;
    public long msgTimestamp;
    public String msgType;
    public String roomId;
}

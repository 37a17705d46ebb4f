/*
 * A single public list field, null rather than empty until it is filled.
 */
package me.bolo.android.client.im.yunxin;

import java.util.ArrayList;

/**
 * A chat room's history messages, in the order the server lists them.
 */
public class YXMessageListResponse {
    public ArrayList<YXChatMessage> messages;
}

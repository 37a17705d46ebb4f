package me.bolo.android.im.core;

/**
 * A user of the app in a chat.
 */
public class TalkUser extends BaseTalkUser {
}

/*
 * The kinds a MessageBean's type can take; reordering the constants changes their ordinals.
 */
package me.bolo.android.im.core;

/**
 * The kinds of chat message.
 */
public enum TalkMessageType {
    TEXT, VOICE, CATALOG_CARD, TIMESTAMP, ORDER, COMMAND
}

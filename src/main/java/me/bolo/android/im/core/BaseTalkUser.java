/*
 * A plain identity of a chat participant; id alone is what MessageUtil hands to the IM SDK.
 */
package me.bolo.android.im.core;

/**
 * Someone taking part in a chat.
 */
public class BaseTalkUser {

    public String id;

    public String nickName;

    public String icon;
}

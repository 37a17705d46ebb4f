/*
 * Adds a merchant flag to a chat participant, read through isMerchant.
 */
package me.bolo.android.im.core;

/**
 * A user of the app in a chat.
 */
public class TalkUser extends BaseTalkUser {

    /** Whether the user speaks for the merchant of the room. */
    public boolean merchant;

    public boolean isMerchant() {
        return merchant;
    }
}

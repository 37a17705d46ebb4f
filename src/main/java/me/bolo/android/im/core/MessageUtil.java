/*
 * Builds a GotyeUser from the user's id only; nickname and icon are not passed on.
 */
package me.bolo.android.im.core;

import com.gotye.api.GotyeUser;

/**
 * Turns the app's chat users into the IM SDK's.
 */
public class MessageUtil {

    public static GotyeUser dispatchGotyeUser(BaseTalkUser user) {
        return new GotyeUser(user.id);
    }
}

/*
 * Reads the current user id and visitor id from preferences, writes a login reply into them, and
 * asks the app session whether a login is valid; one shared instance serves every caller.
 */
package me.bolo.android.client.account;

import android.text.TextUtils;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.profile.UserToc;

/**
 * The logged-in user as preferences keep it.
 */
public class UserManager {

    private static final UserManager sInstance = new UserManager();

    public static UserManager getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        // Login state is judged by the app session's validity, not by any value stored in these
        // preferences.
        return BolomeApp.get().getSession().isValid();
    }

    public String getUserId() {
        return BolomePreferences.userId.get();
    }

    public String getTourId() {
        return BolomePreferences.tourId.get();
    }

    /**
     * Keeps the session of a login reply and lets the session listeners know.
     */
    public void save(UserToc userToc) {
        BolomePreferences.token.put(userToc.token);
        BolomePreferences.userId.put(userToc.userId);
        BolomePreferences.avatar.put(userToc.avatar);
        BolomePreferences.nickName.put(userToc.nickName);
        // Called after all four writes, so anything reacting to the change already sees the
        // complete stored set.
        BolomeApp.get().getSession().setChanged();
    }
}

/*
 * Fixed Weibo OAuth settings: the app key and secret, the redirect URL, and the permission scopes
 * requested at login.
 */
package me.bolo.android.ui;

public interface Constants {

    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";


    String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Scopes are joined into one comma-separated string with no spaces between entries.
     */
    String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}

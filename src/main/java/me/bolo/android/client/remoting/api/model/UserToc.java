/*
 * Login result with a token and user details.
 */
package me.bolo.android.client.remoting.api.model;

import java.util.Locale;

public class UserToc {
    public int result;
    public String token;
    public String userId;
    public String avatar;
    public String nickName;

    @Override
    public String toString() {
        // Formats with the default locale, so %d may print result with that locale's digits.
        return String.format(Locale.getDefault(), "(result=%d, token=%s, userId=%s, avatar=%s, " +
                        "nickName=%s)", result, token, userId, avatar, nickName);
    }
}

package me.bolo.android.client.model.profile;

import java.util.Locale;

public class UserToc {
    public int result;
    public String token;
    public String userId;
    public String avatar;
    public String nickName;
    public String phone;
    public float couponAmount;
    public boolean next;
    /** After a phone was bound to a Weibo login: the text and picture shared to Weibo. */
    public String message;
    public String image;

    /**
     * Phone, couponAmount and next are left out. Numbers are formatted with the default locale.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "(result=%d, token=%s, userId=%s, avatar=%s, nickName=%s)",
                result, token, userId, avatar, nickName);
    }
}

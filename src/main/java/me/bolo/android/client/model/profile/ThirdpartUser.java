/*
 * Holds the fields a third-party login returns, all strings and all null until filled.
 */
package me.bolo.android.client.model.profile;

/**
 * A user's account details from a third-party login (WeChat, Weibo...).
 */
public class ThirdpartUser {
    public String openid;
    public String unionId;
    public String nickname;
    public String screenName;
    public String gender;
    public String headimgurl;
    public String location;
}

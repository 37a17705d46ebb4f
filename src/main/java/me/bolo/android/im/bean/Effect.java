/*
 * A plain holder for a barrage line's look; every field stays a string as received, so readers
 * must parse numbers such as speed themselves.
 */
package me.bolo.android.im.bean;

/**
 * Look of a barrage (danmaku) line, as JSON sent with a chat message: speed in percent, textStyle
 * and style flags ("1" is on), text color, background images per screen density, and avatars.
 */
public class Effect {
    public String speed;
    public String textStyle;
    public String style;
    public String textColor;
    public String bgUrl2x;
    public String bgUrl3x;
    public String bgUrl4x;
    public String avatarUrl;
    public String decoratedAvatarUrl;
}

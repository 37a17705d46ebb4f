/*
 * Avatar upload result: result starts at -1 and data at null until filled.
 */
package me.bolo.android.client.remoting.api.model;

public class ProfileAvatar {
    public int result = -1;
    public AvatarData data = null;

    public static class AvatarData {
        public String avatar;
    }
}

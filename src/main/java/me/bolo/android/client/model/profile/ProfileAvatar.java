/*
 * Carries an avatar upload reply; until it is filled, result stays -1 and data stays null, so
 * check both before reading data.avatar.
 */
package me.bolo.android.client.model.profile;

/**
 * Reply to an avatar upload. result is 0 on success and -1 until set; data.avatar is the new
 * avatar address.
 */
public class ProfileAvatar {
    public int result = -1;
    public AvatarData data = null;

    /** The uploaded avatar. */
    public static class AvatarData {
        public String avatar;
    }
}

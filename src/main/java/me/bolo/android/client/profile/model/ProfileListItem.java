/*
 * Plain data holder: four public int fields, with no logic.
 */
package me.bolo.android.client.profile.model;

public class ProfileListItem {
    public int id;
    public int titleId;
    public int iconId;
    public int unreadCount;
}

/*
 * Plain state of one profile menu row: the public fields are set directly and the getters only
 * read them back, with no checks and no defaults beyond null, false and 0.
 */
package me.bolo.android.client.model.profile;

/**
 * One row of the profile menu: its title, an unread count and which parts are shown.
 */
public class ProfileListItem {
    public String title;
    public int unreadCount;
    public boolean countVisiable;
    public boolean notificationVisiable;
    public boolean statusTextVisiable;
    public boolean dividerLineVisiable;

    public String getTitle() {
        return title;
    }

    public boolean isCountVisiable() {
        return countVisiable;
    }

    public boolean isNotificationVisiable() {
        return notificationVisiable;
    }

    public boolean isStatusTextVisiable() {
        return statusTextVisiable;
    }

    public boolean isDividerLineVisiable() {
        return dividerLineVisiable;
    }
}

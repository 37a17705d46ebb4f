/*
 * Takes a tap on one profile menu row, given the row's view.
 */
package me.bolo.android.client.profile.event;

import android.view.View;

/**
 * The click on a row of the profile menu (profile_list_item).
 */
public interface ProfileEventHandler {

    void onClickItem(View view);
}

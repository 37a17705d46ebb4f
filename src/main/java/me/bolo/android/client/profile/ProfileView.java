/*
 * Loading-content-error view for a Profile, with switches that enable or disable user-name
 * updating.
 */
package me.bolo.android.client.profile;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.profile.Profile;

public interface ProfileView extends MvpLceView<Profile> {

    void enAbleUpdateUserName();

    void disableUpdateUserName();
}

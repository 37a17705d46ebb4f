/*
 * Contract for asking a presenter to load the user's profile.
 */
package me.bolo.android.client.profile;

public interface ProfilePresenter {
    void getProfileMessage();
}

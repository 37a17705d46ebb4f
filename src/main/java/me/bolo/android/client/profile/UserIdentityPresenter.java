/*
 * Contract for submitting a user name and a card id together.
 */
package me.bolo.android.client.profile;

public interface UserIdentityPresenter {

    void updateUserIdentity(String userName, String cardId);
}

/*
 * Auth-capable view for the identity screen that also receives the response of a successful
 * identity update.
 */
package me.bolo.android.client.profile;

import me.bolo.android.client.base.view.AuthView;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserIdentityResponse;

public interface UserIdentityView extends AuthView<Profile.UserIdentity> {

    void onUpdateUserIdentitySucceed(UserIdentityResponse response);
}

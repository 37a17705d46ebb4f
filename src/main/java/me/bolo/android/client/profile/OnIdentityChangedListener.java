/*
 * Declares the callback UserIdentityDialogFragment makes, with the server's response, once the
 * identity is saved and just before the dialog closes.
 */
package me.bolo.android.client.profile;

import me.bolo.android.client.model.profile.UserIdentityResponse;

/** Told when the buyer's identity (real name and ID card) has been saved. */
public interface OnIdentityChangedListener {

    void onIndentityChanged(UserIdentityResponse userIdentity);
}

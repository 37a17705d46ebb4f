/*
 * Callbacks the bind-phone view model makes back to its page, only while the page is attached; a
 * failed code request reaches showError and then requestVerificationCodeFail, in that order.
 */
package me.bolo.android.client.account.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserToc;

/**
 * The page that binds a phone to a social login: it hears how the code request, the voice-code
 * switch and the binding went.
 */
public interface BindPhoneView extends MvvmLceView<Profile> {

    void requestVerificationCodeSuccess(String object);

    void requestVerificationCodeFail(VolleyError error);

    void requestVoiceSwitchStatusSuccess(String object);

    void bindPhoneSuccess(String messages, UserToc userToc);

    void showError(VolleyError error);
}

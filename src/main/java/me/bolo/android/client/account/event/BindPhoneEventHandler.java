/*
 * Click callbacks that the bind-phone layout's data binding calls, each given the clicked view;
 * the view model only holds and hands out the implementer.
 */
package me.bolo.android.client.account.event;

import android.view.View;

/**
 * The clicks of the bind-phone page (bind_phone_fragment).
 */
public interface BindPhoneEventHandler {

    void onClickRequestVerificationCode(View view);

    void onClickBindPhone(View view);

    void onClickPhoneClear(View view);

    void onClickVerificationCodeClear(View view);

    void onClickRequestVoiceVerCode(View view);
}

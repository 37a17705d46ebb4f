/*
 * Extends the load-content-error view with one-off event feedback: messages, request errors, error
 * text, and a sign-in-required prompt.
 */
package me.bolo.android.client.base.view;

import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface AuthView<M> extends MvpLceView<M> {

    void showEventMessage(String message);

    void showEventError(VolleyError error);

    void showEventErrorMessage(String message);
    
    void showAuthenticationRequired();
}

/*
 * Carries the server's message for a 401 failure, returned by getMessage instead of Volley's own.
 */
package me.bolo.android.remoting.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;

/**
 * The request needs a logged-in user (HTTP 401): the screens send the user to the login page.
 * A plain {@link AuthFailureError} (HTTP 403) means the login was ended elsewhere.
 */
public class BolomeAuthFailureError extends AuthFailureError {

    private final String mMessage;

    public BolomeAuthFailureError(NetworkResponse response, String message) {
        super(response);
        mMessage = message;
    }

    @Override
    public String getMessage() {
        // Replaces the Throwable message, so RecyclerTab.handleEventError toasts this text.
        return mMessage;
    }
}

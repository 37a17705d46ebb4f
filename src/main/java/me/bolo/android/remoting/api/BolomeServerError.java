/*
 * A Volley ServerError that returns the reply's message from getMessage.
 */
package me.bolo.android.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;

/**
 * The server failed (HTTP 5xx); the message is the one the reply carries.
 */
public class BolomeServerError extends ServerError {

    public BolomeServerError(NetworkResponse response, String message) {
        super(response);
        mMessage = message;
    }

    private final String mMessage;

    @Override
    public String getMessage() {
        // Returned in place of the Throwable's own message.
        return mMessage;
    }
}

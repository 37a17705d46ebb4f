/*
 * Carries a 4xx refusal as a Volley error, keeping the server's result code apart from the message
 * so callers can branch on the code and show the text.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The server refused the request (HTTP 4xx other than 401 and 403), with its result code, such
 * as "400201007", and a message for the user.
 */
public class BolomeBadError extends VolleyError {

    private final String mCode;
    private final String mMessage;

    public BolomeBadError(NetworkResponse response, String code, String message) {
        super(response);
        mCode = code;
        mMessage = message;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Returns the server's text as given, which is null when the reply body held no "message".
     */
    @Override
    public String getMessage() {
        return mMessage;
    }
}

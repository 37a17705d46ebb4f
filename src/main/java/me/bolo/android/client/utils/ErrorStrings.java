/*
 * Maps a Throwable to a user message by testing types from most to least specific. Volley
 * connection and timeout errors come first, then any other Volley error, then plain network and
 * I/O exceptions, and finally the generic wording.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.bolo.android.client.R;

/**
 * Turns a failed request into the message shown to the user.
 */
public class ErrorStrings {

    /**
     * Connection failures and timeouts get the app's own wording. The app's server errors carry
     * the server's message and show it as it is; a Volley error made from an exception carries
     * that exception's text, which is not for users, so it gets the generic wording instead.
     */
    public static String get(Context context, Throwable error) {
        // NoConnectionError is a subclass of NetworkError, so it must be tested first or it would
        // get the broader network wording.
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.carrier_network_unavailable_error);
        }
        if (error instanceof TimeoutError) {
            return context.getString(R.string.network_timeout_error);
        }
        if (error instanceof NetworkError) {
            return context.getString(R.string.network_error);
        }
        if (error instanceof VolleyError) {
            String message = error.getMessage();
            // For example, an error built with the message "Sold out" and no cause shows "Sold
            // out", while a ServerError without a message falls through to server_busy_error.
            if (error.getCause() == null && !TextUtils.isEmpty(message)) {
                return message;
            }
            // Reached only when the Volley error has a cause or an empty message.
            if (error instanceof AuthFailureError) {
                return context.getString(R.string.login_expired_error);
            }
            if (error instanceof ServerError) {
                return context.getString(R.string.server_busy_error);
            }
            return context.getString(R.string.unknow_error);
        }
        // Non-Volley throwables arrive here. SocketTimeoutException, UnknownHostException and
        // ConnectException are all IOExceptions, so they are tested before the IOException branch.
        if (error instanceof SocketTimeoutException) {
            return context.getString(R.string.network_timeout_error);
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return context.getString(R.string.carrier_network_unavailable_error);
        }
        if (error instanceof IOException) {
            return context.getString(R.string.network_error);
        }
        // A null error also ends here, since instanceof is false for null.
        return context.getString(R.string.unknow_error);
    }
}

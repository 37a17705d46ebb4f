/*
 * Gives the older API clients a request base that only passes method, url, body bytes and
 * listeners on to BolomeClientRequest; subclasses parse the reply.
 */
package me.bolo.android.remoting.api.requests;

import com.android.volley.Response;

import me.bolo.android.client.remoting.api.BolomeClientRequest;

/**
 * A request of the older API clients to the app's server with a JSON body: the login token and
 * visitor headers and the error replies of {@link BolomeClientRequest}; a subclass reads the reply.
 */
public abstract class BolomeRequest<T> extends BolomeClientRequest<T> {

    public BolomeRequest(int method, String url, byte[] postBody, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, postBody, listener, errorListener);
    }
}

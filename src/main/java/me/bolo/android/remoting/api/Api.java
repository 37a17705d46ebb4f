/*
 * Holds the Volley queue that subclasses add their requests to and adds one request of its own: a
 * GET for a carrier's tracking JSON. That request sends a browser User-Agent and decodes the body
 * in the reply's charset. Gson then parses it into Kuaidi100Data, which reaches the listener when
 * Volley delivers it. The context argument is not kept.
 */
package me.bolo.android.remoting.api;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.bolo.android.business.Logistics;
import me.bolo.android.business.logistics.model.Kuaidi100Data;

/**
 * The base of the older API clients: the request queue they add their requests to, and the query
 * of a carrier's tracking page.
 */
public class Api {

    protected final RequestQueue mQueue;

    public Api(RequestQueue requestQueue, Context context) {
        mQueue = requestQueue;
    }

    /**
     * One parcel's tracking result from the carrier's address url (a plain JSON reply, not the
     * app server's envelope), asked for as a browser does.
     */
    public Request<?> getLogistics(String url, final Response.Listener<Kuaidi100Data> listener,
            Response.ErrorListener errorListener) {
        // mQueue.add returns the request it was given, so the caller can cancel it.
        return mQueue.add(new Request<Kuaidi100Data>(Request.Method.GET, url, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Only this header is sent; none of the app server's login headers are added.
                headers.put("User-Agent", Logistics.UserAgent);
                return headers;
            }

            @Override
            protected Response<Kuaidi100Data> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from the Content-Type header, falling back to UTF-8 when
                    // none is named.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // parseCacheHeaders lets the queue cache the reply according to its HTTP
                    // headers.
                    return Response.success(new Gson().fromJson(json, Kuaidi100Data.class),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any decode or Gson failure becomes a ParseError, which Volley hands to
                    // errorListener instead of listener.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Kuaidi100Data data) {
                listener.onResponse(data);
            }
        });
    }
}

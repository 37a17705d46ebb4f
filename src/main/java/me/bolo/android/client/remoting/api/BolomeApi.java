package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;

import me.bolo.android.client.config.BolomePreferences;

/**
 * The client of the app's server: each call queues one request and answers its listener, or
 * its error listener with one of the app's errors.
 */
public class BolomeApi extends ApiUri {

    private final RequestQueue mQueue;

    public BolomeApi(RequestQueue queue) {
        mQueue = queue;
    }

    private <T> Request<T> add(Request<T> request) {
        return mQueue.add(request);
    }

    /**
     * Logs this device in as a visitor: the server hands out a tour id, kept in preferences and
     * sent with every later request. The listener gets the reply's result code.
     */
    public Request<?> anonymousLogin(Response.Listener<Integer> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Integer>(Request.Method.POST, url(ANONYMOUS_LOGIN),
                listener, errorListener) {
            @Override
            protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
                try {
                    JsonObject envelope = parseEnvelope(response);
                    BolomePreferences.tourId.put(envelope.getAsJsonObject("data").get("tour_id").getAsString());
                    return Response.success(envelope.get("result").getAsInt(),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        });
    }
}

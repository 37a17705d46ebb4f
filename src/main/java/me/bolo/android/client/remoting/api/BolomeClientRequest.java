/*
 * Sends requests to the app's server through Volley and turns each reply into either a parsed
 * result or one of the app's error types. Every constructor funnels into the one taking a Type.
 * getHeaders and getBody supply what is sent. On success, parseNetworkResponse reads the envelope
 * through parseEnvelope and maps "data" with the shared Gson. On failure, parseNetworkError reads
 * the same envelope for a code and message and picks the error class from the HTTP status.
 * deliverResponse then hands the result to the listener.
 */
package me.bolo.android.client.remoting.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

/**
 * A request to the app's server. Every reply is the envelope {"result":int,"data":...}; a failed
 * one carries {"result":code,"message":text} and becomes one of the app's errors. Requests send
 * the login token and the visitor id as headers.
 */
public class BolomeClientRequest<T> extends Request<T> {

    /**
     * One Gson shared by all requests and subclasses, mapping snake_case JSON keys to camelCase
     * fields, so "absolute_url" fills a field named absoluteUrl.
     */
    protected static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final Response.Listener<T> mListener;
    private final byte[] mBody;
    private final Type mType;

    public BolomeClientRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // The cast to Type is needed because a bare null would match both the Class<T> and the
        // Type constructors and fail to compile.
        this(method, url, null, listener, errorListener, (Type) null);
    }

    public BolomeClientRequest(int method, String url, byte[] body, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this(method, url, body, listener, errorListener, (Type) null);
    }

    public BolomeClientRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Class<T> clazz) {
        this(method, url, null, listener, errorListener, clazz);
    }

    public BolomeClientRequest(int method, String url, byte[] body, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Class<T> clazz) {
        this(method, url, body, listener, errorListener, (Type) clazz);
    }

    /**
     * @param type what "data" is read into, or null when a subclass parses the reply itself
     */
    public BolomeClientRequest(int method, String url, byte[] body, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Type type) {
        super(method, url, errorListener);
        mListener = listener;
        mBody = body;
        mType = type;
        // Replies are never taken from or stored in Volley's cache.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The preferences are read on every call, so a new login token applies from the next
        // request on. A token or visitor id that is empty or null is left out rather than sent
        // blank.
        Map<String, String> headers = new HashMap<>();
        String token = BolomePreferences.token.get();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        String tourId = BolomePreferences.tourId.get();
        if (!TextUtils.isEmpty(tourId)) {
            headers.put("tourId", tourId);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mBody;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            JsonObject envelope = parseEnvelope(response);
            // With no type the listener receives null, and a subclass overriding this method
            // decides itself. The "result" field is not looked at on this path.
            T data = mType == null ? null : GSON.<T>fromJson(envelope.get("data"), mType);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, including a body that is not a JSON object, is reported to the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    protected static JsonObject parseEnvelope(NetworkResponse response) throws Exception {
        // The charset comes from the Content-Type header and falls back to UTF-8 when none is
        // given.
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        return new JsonParser().parse(json).getAsJsonObject();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        // No response at all, as with a timeout or no connection, leaves the error unchanged.
        if (response == null) {
            return volleyError;
        }
        // The HTTP status is the fallback code, for example "404". An envelope's "result" replaces
        // it, for example "400201007".
        String code = String.valueOf(response.statusCode);
        String message = null;
        try {
            JsonObject envelope = parseEnvelope(response);
            JsonElement result = envelope.get("result");
            JsonElement text = envelope.get("message");
            if (result != null && !result.isJsonNull()) {
                code = result.getAsString();
            }
            if (text != null && !text.isJsonNull()) {
                message = text.getAsString();
            }
        } catch (Exception e) {
            // Not an envelope: the status code alone tells the error.
        }
        // The status alone decides the class: 401 and 403 become the two auth errors, and 500 and
        // above become a server error. Everything else, 404 for instance, becomes BolomeBadError
        // with the code found above.
        if (response.statusCode == 401) {
            return new BolomeAuthFailureError(response, message);
        } else if (response.statusCode == 403) {
            return new AuthFailureError(message);
        } else if (response.statusCode >= 500) {
            return new BolomeServerError(response, message);
        }
        return new BolomeBadError(response, code, message);
    }

    @Override
    protected void deliverResponse(T response) {
        // A request built without a listener still runs, but its result is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}

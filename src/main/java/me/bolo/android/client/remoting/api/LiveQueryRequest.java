/*
 * Parses a live query reply by mapping the whole top-level JSON object onto LiveResponse, so
 * LiveResponse's fields must match top-level keys. No result code check is made here. The four
 * constructors differ only in whether a post body and a class parameter are forwarded to
 * BolomeClientRequest.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import me.bolo.android.client.model.live.LiveResponse;

public class LiveQueryRequest extends BolomeClientRequest<LiveResponse> {
    public LiveQueryRequest(int method, String url, Response.Listener<LiveResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * classparameter goes to the base class unchanged; the parser below builds LiveResponse in
     * every case.
     */
    public LiveQueryRequest(int method, String url, Response.Listener<LiveResponse> listener, Response.ErrorListener errorListener, Class<LiveResponse> classparameter) {
        super(method, url, listener, errorListener, classparameter);
    }

    public LiveQueryRequest(int method, String url, byte[] postbody, Response.Listener<LiveResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, postbody, listener, errorListener);
    }

    public LiveQueryRequest(int method, String url, byte[] postbody, Response.Listener<LiveResponse> listener, Response.ErrorListener errorListener, Class<LiveResponse> classparameter) {
        super(method, url, postbody, listener, errorListener, classparameter);
    }

    @Override

    protected Response<LiveResponse> parseNetworkResponse(NetworkResponse response) {
        Response<LiveResponse> result;
        try {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();


            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Writes the full raw body to the log at error level on every response, before any
            // parsing.
            VolleyLog.e("response | %s", jsonString);
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();
            // Unlike the other requests, the root object itself is deserialized, not its data
            // member. Under the snake_case policy each top-level snake_case key fills the matching
            // camelCase field.
            LiveResponse resultData = gson.fromJson(object, LiveResponse.class);

            // A body that parses is always a success, whatever its result value.
            result = Response.success(resultData, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}

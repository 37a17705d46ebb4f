/*
 * GET request for the user's Profile that always goes to the network. The reply's result code
 * decides the outcome. A result of 0 means the data member is parsed into a Profile. Any other
 * code still produces a successful Volley response, but with a null Profile, so the listener must
 * handle null.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import me.bolo.android.client.model.profile.Profile;

public class ProfileRequest extends BolomeClientRequest<Profile> {

    public ProfileRequest(String url, Response.Listener<Profile> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);

        // Responses are not stored in Volley's cache, so a repeated request fetches fresh profile
        // data.
        setShouldCache(false);
    }

    @Override
    protected Response<Profile> parseNetworkResponse(NetworkResponse response) {
        Response<Profile> volleyResponse;
        try {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();

            int result = gson.fromJson(jsonObject.get("result"), int.class);

            Profile profile = null;
            // For example, {"result":0,"data":{...}} yields a Profile, while {"result":1} yields
            // null.
            if (result == 0){
                profile = gson.fromJson(jsonObject.get("data"), Profile.class);
            }

            volleyResponse = Response.success(profile, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }

        return volleyResponse;
    }
}

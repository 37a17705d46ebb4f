/*
 * GET request that reads a SelfUpgrade from the reply. As in the profile request, the top-level
 * result code gates parsing: only result 0 leads to mapping the data object. Every other code
 * reports success with a null SelfUpgrade, so callers see null without any failure being raised.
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

import me.bolo.android.client.model.SelfUpgrade;

public class SelfUpgradeRequest extends BolomeClientRequest<SelfUpgrade> {

    public SelfUpgradeRequest(String url, Response.Listener<SelfUpgrade> listener, Response.ErrorListener errorListener) {
        // Unlike the profile request, caching is left at Volley's default here.
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Response<SelfUpgrade> parseNetworkResponse(NetworkResponse response) {
        Response<SelfUpgrade> volleyResponse;
        try {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();

            // The result code is read first. {"result":0,"data":{...}} maps data to a SelfUpgrade,
            // while {"result":2} leaves it null.
            int result = gson.fromJson(jsonObject.get("result"), int.class);
            SelfUpgrade upgrade = null;
            if (result == 0){
                JsonObject data = jsonObject.getAsJsonObject("data");
                if (data.isJsonObject())
                    upgrade = gson.fromJson(data, SelfUpgrade.class);
            }

            // Cache headers are parsed so Volley can store this response.
            volleyResponse = Response.success(upgrade, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }

        return volleyResponse;
    }
}

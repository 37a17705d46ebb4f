/*
 * Volley GET request that parses a JSON envelope into the list of picture URLs under
 * data.picture_urls.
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
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CatalogPicturesRequest extends BolomeClientRequest<List<String>> {

    public CatalogPicturesRequest(String url, Response.Listener<List<String>> responseListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, responseListener, errorListener);
    }

    @Override
    public Response<List<String>> parseNetworkResponse(NetworkResponse response) {
        Response<List<String>> result;
        try {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String strResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(strResponse).getAsJsonObject();
            int errorCode = gson.fromJson(json.get("result"), Integer.TYPE);
            // Default answer for a non-zero result, replaced only when result is 0.
            List<String> data = new ArrayList<String>();
            if (errorCode == 0) {
                data = gson.fromJson(json.getAsJsonObject("data").get("picture_urls"),
                        new TypeToken<List<String>>(){}.getType());
            }
            // Cache headers from the response decide how long Volley may reuse this list.
            result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
    
}

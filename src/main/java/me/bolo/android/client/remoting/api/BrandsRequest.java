/*
 * Volley request that turns a response of the form {"data":{"brands":[...]}} into a List<Brand>.
 * The body is decoded with the charset from the response headers and walked as a JSON tree down to
 * the brands array. Gson maps each array element to a Brand, and cache metadata comes from the
 * same headers.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.category.model.Brand;

public class BrandsRequest extends BolomeClientRequest<List<Brand>> {
    public BrandsRequest(int method, String url, Response.Listener<List<Brand>> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<List<Brand>> parseNetworkResponse(NetworkResponse response) {

        Response<List<Brand>> volleyResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Snake-case JSON keys map to camelCase fields, so a key some_field fills a field
            // someField.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonObject jsonobj = parser.parse(jsonString).getAsJsonObject().getAsJsonObject("data");
            List<Brand> brands = new ArrayList<Brand>();
            JsonArray brandarray = jsonobj.getAsJsonArray("brands");
            // An empty brands array yields an empty list rather than an error; an array of two
            // elements yields a two-item list in server order.
            for (int i = 0; i < brandarray.size(); i++) {
                brands.add(gson.fromJson(brandarray.get(i), Brand.class));
            }

            volleyResponse = Response.success(brands, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }

        return volleyResponse;
    }
}

/*
 * Parses a brand detail reply into a BrandBucket holding the brand and its catalogs, both read
 * from the top-level data object. The result code is not checked, so any body that parses becomes
 * a success. Only encoding and JSON syntax failures become a ParseError; other runtime exceptions
 * leave this method.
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

import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.model.catalog.Catalog;

public class BrandDetailRequest extends BolomeClientRequest<BrandBucket> {

    public BrandDetailRequest(int method, String url, Response.Listener<BrandBucket> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<BrandBucket> parseNetworkResponse(NetworkResponse response) {
        Response<BrandBucket> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();

            JsonObject dataObject = object.getAsJsonObject("data");
            BrandBucket brandBucket = new BrandBucket();
            // catalogs is created before filling, so an empty catalogs array yields an empty list
            // rather than null.
            brandBucket.catalogs = new ArrayList<>();
            brandBucket.brand = gson.fromJson(dataObject.get("brand"), Brand.class);
            JsonArray array = dataObject.getAsJsonArray("catalogs");
            // Each element is deserialized on its own into a Catalog, keeping the server's order.
            // For example, an array of three objects gives a catalogs list of size three.
            for (int i = 0; i < array.size() ; ++i) {
                brandBucket.catalogs.add(gson.fromJson(array.get(i), Catalog.class));
            }
            // The cache entry comes from the response headers, so Volley's cache follows the
            // server's caching rules for this URL.
            result = Response.success(brandBucket, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}

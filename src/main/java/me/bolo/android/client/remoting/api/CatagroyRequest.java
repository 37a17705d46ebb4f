/*
 * Turns a category reply into a list of Category objects read from data.categories, in the
 * server's order. Only the charset and the JSON syntax are validated; the result code is ignored.
 * An empty categories array gives an empty list as a success.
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

import me.bolo.android.client.category.model.Category;

public class CatagroyRequest extends BolomeClientRequest<List<Category>> {
    public CatagroyRequest(int method, String url, Response.Listener<List<Category>> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<List<Category>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Category>> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();

            JsonObject dataObject = object.getAsJsonObject("data");
            List<Category> catagories = new ArrayList<>();
            JsonArray catagoryArray = dataObject.getAsJsonArray("categories");
            // Elements are converted one at a time under the snake_case policy, so a snake_case
            // JSON key fills the matching camelCase field of Category.
            for (int i = 0; i < catagoryArray.size(); i++) {
                catagories.add(gson.fromJson(catagoryArray.get(i), Category.class));
            }
            // The list is handed back even if it is empty, with a cache entry built from the
            // response headers.
            result = Response.success(catagories, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}

/*
 * Fetches catalog blocks with a GET and returns the list found under data.blocks. The top-level
 * result code decides the outcome: 0 yields the parsed list, and any other value yields a
 * ServerError with no network response attached. Malformed JSON or an unknown charset becomes a
 * ParseError.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.List;

import me.bolo.android.client.model.catalog.Block;

public class CatalogBlockRequest extends BolomeClientRequest<List<Block>> {
    /**
     * The method is fixed to GET; callers supply only the URL and the two listeners.
     */
    public CatalogBlockRequest(String url, Response.Listener<List<Block>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Response<List<Block>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Block>> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();
            int resultValue = gson.fromJson(object.get("result"), int.class);
            if (resultValue == 0) {
                JsonObject dataObject = object.getAsJsonObject("data");
                // A TypeToken supplies the full List<Block> type, since erasure would otherwise
                // leave Gson without the element type. The whole array is converted in one call.
                List<Block> catalogBlocks = gson.fromJson(dataObject.getAsJsonArray("blocks"),
                        new TypeToken<List<Block>>() {}.getType());
                result = Response.success(catalogBlocks, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // For example, a body with result 1 reaches the error listener here even though
                // the HTTP call succeeded, and data is never read.
                result = Response.error(new ServerError());
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}

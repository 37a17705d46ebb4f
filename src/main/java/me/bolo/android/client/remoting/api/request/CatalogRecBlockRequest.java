/*
 * Fetches a list of recommended catalogs with a GET request. The body is unzipped through GzipUtil
 * and parsed as a JSON object whose "result" field decides the outcome. A result of 0 maps the
 * array at data.catalogs to Catalog objects. Any other result becomes a ServerError, and encoding
 * or JSON syntax failures become a ParseError.
 */
package me.bolo.android.client.remoting.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.List;

import me.bolo.android.client.remoting.api.BolomeClientRequest;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.utils.GzipUtil;

public class CatalogRecBlockRequest extends BolomeClientRequest<List<Catalog>> {

    public CatalogRecBlockRequest(String url, Response.Listener<List<Catalog>> responseListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, responseListener, errorListener);
    }

    @Override
    public Response<List<Catalog>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Catalog>> volleyResponse;
        try {
            String jsonString = GzipUtil.parseGzipResponseToString(response);
            // The underscore naming policy lets JSON keys written with underscores fill camelCase
            // fields of Catalog.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonObject jObj = parser.parse(jsonString).getAsJsonObject();

            int result = gson.fromJson(jObj.get("result"), int.class);

            if (result == 0) {
                JsonObject data = jObj.getAsJsonObject("data");
                JsonArray catalogs = data.getAsJsonArray("catalogs");

                // The anonymous TypeToken keeps the generic element type, so Gson builds Catalog
                // objects instead of generic maps.
                List<Catalog> catalogBlocks = gson.fromJson(catalogs,
                        new TypeToken<List<Catalog>>(){}.getType());

                volleyResponse = Response.success(catalogBlocks, HttpHeaderParser.parseCacheHeaders(response));

            } else {
                // A nonzero result carries no catalogs; the error listener gets a ServerError with
                // no response data attached.
                volleyResponse = Response.error(new ServerError());
            }

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }
        return volleyResponse;
    }
}

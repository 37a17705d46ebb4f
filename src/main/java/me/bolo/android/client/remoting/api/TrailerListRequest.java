/*
 * GET request that extracts a list of LiveShow entries from a reply shaped like
 * {"result":0,"data":{"live_show":[...]}}. The result code gates parsing in the same way as in the
 * profile and self-upgrade requests. The nested array is mapped in one Gson call using a
 * TypeToken. A non-zero result, or a data object without live_show, gives the listener a null list
 * instead of an error.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.List;

import me.bolo.android.client.model.live.LiveShow;

public class TrailerListRequest extends BolomeClientRequest<List<LiveShow>> {
    public TrailerListRequest(String url, Response.Listener<List<LiveShow>> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Response<List<LiveShow>> parseNetworkResponse(NetworkResponse response) {
        Response<List<LiveShow>> volleyResponse;

        try {

            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();

            int result = gson.fromJson(jsonObject.get("result"), int.class);

            List<LiveShow> liveShows = null;
            if (result == 0){
                JsonObject data = jsonObject.getAsJsonObject("data");

                JsonElement liveElems = data.get("live_show");
                // The anonymous TypeToken subclass keeps the element type LiveShow, which erasure
                // would otherwise drop, so Gson builds LiveShow objects rather than generic maps.
                liveShows = gson.fromJson(liveElems, new TypeToken<List<LiveShow>>() {
                }.getType());
            }

            volleyResponse = Response.success(liveShows, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }

        return volleyResponse;
    }
}

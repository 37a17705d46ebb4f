/*
 * Requests the live show list with a GET and returns the LiveShow objects under data.show_list. A
 * result code of 0 gives the list; any other value becomes a ServerError. A bad charset or
 * malformed JSON becomes a ParseError.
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

import me.bolo.android.client.model.live.LiveShow;

public class LiveShowsRequest extends BolomeClientRequest<List<LiveShow>> {
    public LiveShowsRequest(String url, Response.Listener<List<LiveShow>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Response<List<LiveShow>> parseNetworkResponse(NetworkResponse response) {
        Response<List<LiveShow>> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();
            int resultValue = gson.fromJson(object.get("result"), int.class);
            if (resultValue == 0) {
                JsonObject dataObject = object.getAsJsonObject("data");
                // The TypeToken keeps the LiveShow element type that erasure would drop, so the
                // whole show_list array converts in one call.
                List<LiveShow> liveShows = gson.fromJson(dataObject.getAsJsonArray("show_list"),
                        new TypeToken<List<LiveShow>>() {}.getType());
                result = Response.success(liveShows, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // The error is raised from the result code alone; data is not read in this branch.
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

/*
 * Parses a reply that lists platform logistics into PlatformLogistics objects taken from
 * data.platform_logistics. The caller chooses the HTTP method. A top-level result of 0 is
 * required; otherwise a ServerError is returned and data is ignored. Charset and JSON syntax
 * failures become a ParseError.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.order.PlatformLogistics;

public class PlatformLogisticRequest extends BolomeClientRequest<List<PlatformLogistics>> {
    public PlatformLogisticRequest(int method, String url, Response.Listener<List<PlatformLogistics>> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<List<PlatformLogistics>> parseNetworkResponse(NetworkResponse response) {
        Response<List<PlatformLogistics>> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Created before the result check, so a successful reply with an empty array returns
            // an empty list.
            List<PlatformLogistics> platformLogisticses = new ArrayList<>();
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();

            // The snake_case Gson instance is also used to read this plain integer result code.
            int resultValue = gson.fromJson(object.get("result"), int.class);
            if (resultValue == 0) {
                JsonObject dataObject = object.getAsJsonObject("data");
                JsonArray platformLogistic = dataObject.getAsJsonArray("platform_logistics");
                // Elements are converted one at a time, keeping the server's order; three entries
                // yield a list of three.
                for(int i =0;i< platformLogistic.size();i++){
                    JsonElement element = platformLogistic.get(i);
                    platformLogisticses.add(gson.fromJson(element,PlatformLogistics.class));
                }

               result = Response.success(platformLogisticses, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // For example, result 2 lands here and the error listener receives a ServerError
                // with no response body.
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

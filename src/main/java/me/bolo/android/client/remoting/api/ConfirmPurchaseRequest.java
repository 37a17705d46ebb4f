/*
 * Volley request that posts a body and reads the resulting NewTrade from the "data" member of the
 * JSON reply. The reply is decoded with the header charset and parsed to a tree. Only the data
 * subtree is handed to Gson, so the other members of the top-level object are not read.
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

import me.bolo.android.client.model.order.NewTrade;

public class ConfirmPurchaseRequest extends BolomeClientRequest<NewTrade> {
    public ConfirmPurchaseRequest(int method, String url, byte[] postBody, Response.Listener<NewTrade> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, postBody, listener, errorListener);
    }

    @Override
    public Response<NewTrade> parseNetworkResponse(NetworkResponse response) {
        // Built outside the try, once per parsed response; snake_case keys fill camelCase fields.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Response<NewTrade> volleyResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JsonParser parser = new JsonParser();

            JsonObject jsonobj = parser.parse(jsonString).getAsJsonObject();

            // If the reply has no data member, Gson receives null and the listener gets a null
            // NewTrade.
            NewTrade newTrade = gson.fromJson(jsonobj.get("data"), NewTrade.class);
            volleyResponse = Response.success(newTrade, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }

        return volleyResponse;
    }
}

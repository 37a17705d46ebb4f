/*
 * Volley request that turns the data object of a JSON envelope into a ShoppingCart. It is sent
 * either as a POST carrying a body or as a plain GET.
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

import me.bolo.android.client.model.cart.ShoppingCart;

public class QuoteRequest extends BolomeClientRequest<ShoppingCart> {

    /**
     * POST form, carrying the caller's request body.
     */
    public QuoteRequest(String url, byte[] body, Response.Listener<ShoppingCart> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }
    
    /**
     * GET form, with no body.
     */
    public QuoteRequest(String url, Response.Listener<ShoppingCart> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Response<ShoppingCart> parseNetworkResponse(NetworkResponse response) {
        Response<ShoppingCart> result;
        try {
            String strResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Underscore naming means a camelCase cart field such as itemCount would read the key
            // item_count.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(strResponse).getAsJsonObject();
            // A result other than 0 still counts as a success but delivers a null cart, so
            // listeners must check for null.
            int errorCode = gson.fromJson(json.get("result"), Integer.TYPE);
            ShoppingCart data = null;
            if (errorCode == 0) {
                data = gson.fromJson(json.getAsJsonObject("data"), ShoppingCart.class);
            }
            // Cache headers from the response decide how long Volley may reuse this cart.
            result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON syntax failures both become a ParseError.
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }

        return result;
    }
}

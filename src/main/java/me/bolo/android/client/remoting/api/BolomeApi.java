package me.bolo.android.client.remoting.api;

import android.net.Uri;
import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.address.Address;

/**
 * The client of the app's server: each call queues one request and answers its listener, or
 * its error listener with one of the app's errors.
 */
public class BolomeApi extends ApiUri {

    /**
     * The paged lists of the server, each with its path.
     */
    public enum ListType {
        BRAND("v1/brands/catalogs"),
        CLASS_CATALOGS("v1/classes/catalogs"),
        COMMENT("v1/comments"),
        COUPONS("v1/coupons"),
        FAVORITE_CATALOGS("v1/favorites/catalogs"),
        HOT_CATALOGS("v1/catalogs/hot"),
        LIVE_CATALOGS("v1/live_shows/catalogs"),
        LIVE_SHOW("v1/live_shows"),
        MERGE_ORDER("v1/quotes/merge_order"),
        ORDER("v1/orders"),
        PREVIOUSLY_WONDERFUL("v1/live_shows/past"),
        PROMOTIONS("v1/promotions/catalogs"),
        QUOTES("v1/quotes"),
        REPLAY_HISTORY("v1/live_shows/replay_history"),
        SEARCH("v1/search/catalogs"),
        SUBJECT("v1/subjects");

        public final String path;

        ListType(String path) {
            this.path = path;
        }
    }

    private final RequestQueue mQueue;

    public BolomeApi(RequestQueue queue) {
        mQueue = queue;
    }

    private <T> Request<T> add(Request<T> request) {
        return mQueue.add(request);
    }

    /**
     * The URL of a page of a list: its parameters as query parameters, then the page's index
     * and size.
     */
    public String makeListUrl(ListType listType, Bundle parameters, int page, int pageSize) {
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, listType.path).buildUpon();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
            }
        }
        return generatePageBuilder(builder.toString(), page, pageSize);
    }

    public String makeListUrl(String path, int page, int pageSize) {
        return generatePageBuilder(Uri.withAppendedPath(BASE_API_URI, path).toString(), page, pageSize);
    }

    /**
     * The URL of a page of the list at url.
     */
    public String generatePageBuilder(String url, int page, int pageSize) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("page_size", String.valueOf(pageSize)).toString();
    }

    /**
     * Logs this device in as a visitor: the server hands out a tour id, kept in preferences and
     * sent with every later request. The listener gets the reply's result code.
     */
    public Request<?> anonymousLogin(Response.Listener<Integer> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Integer>(Request.Method.POST, url(ANONYMOUS_LOGIN),
                listener, errorListener) {
            @Override
            protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
                try {
                    JsonObject envelope = parseEnvelope(response);
                    BolomePreferences.tourId.put(envelope.getAsJsonObject("data").get("tour_id").getAsString());
                    return Response.success(envelope.get("result").getAsInt(),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        });
    }
    /**
     * The URL of a page of a user's addresses.
     */
    public String makeAddressList(String userId, int page, int pageSize) {
        return generatePageBuilder(addressesUrl(userId), page, pageSize);
    }

    private static String addressesUrl(String userId) {
        return Uri.withAppendedPath(BASE_API_URI, "v1/users/" + userId + "/addresses").toString();
    }

    private static String addressUrl(String addressId) {
        return Uri.withAppendedPath(BASE_API_URI, "v1/addresses/" + addressId).toString();
    }

    private static byte[] addressBody(String areaCode, String name, String mobile, String postalCode,
            String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("area_code", areaCode);
        body.addProperty("contact", name);
        body.addProperty("mobile", mobile);
        body.addProperty("postal_code", postalCode);
        body.addProperty("label", detail);
        return body.toString().getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    public Request<?> getAddressList(String userId, int page, int pageSize,
            Response.Listener<List<Address>> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<List<Address>>(Request.Method.GET,
                makeAddressList(userId, page, pageSize), null, listener, errorListener,
                new TypeToken<List<Address>>() {}.getType()));
    }

    /**
     * The user's default address; null when the user has none.
     */
    public Request<?> getDefaultAddress(String userId, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Address>(Request.Method.GET,
                addressesUrl(userId) + "/default", listener, errorListener, Address.class));
    }

    public Request<?> addAddressList(String userId, String areaCode, String name, String mobile,
            String postalCode, String detail, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Address>(Request.Method.POST, addressesUrl(userId),
                addressBody(areaCode, name, mobile, postalCode, detail), listener, errorListener,
                Address.class));
    }

    /**
     * The listener gets the address with updated 1 when it changed.
     */
    public Request<?> updateAddressList(String addressId, String areaCode, String name,
            String mobile, String postalCode, String detail, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Address>(Request.Method.PUT, addressUrl(addressId),
                addressBody(areaCode, name, mobile, postalCode, detail), listener, errorListener,
                Address.class));
    }

    /**
     * The listener gets the user's addresses left.
     */
    public Request<?> deleteAddressList(String userId, String addressId,
            Response.Listener<List<Address>> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<List<Address>>(Request.Method.DELETE,
                addressesUrl(userId) + "/" + addressId, null, listener, errorListener,
                new TypeToken<List<Address>>() {}.getType()));
    }

    public Request<?> setAsDefaultAddress(String addressId, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Address>(Request.Method.PUT,
                addressUrl(addressId) + "/default", listener, errorListener, Address.class));
    }
}

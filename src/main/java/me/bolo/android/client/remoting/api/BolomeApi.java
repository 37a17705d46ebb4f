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

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.postage.OrderPostagePolicies;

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
     * Where the server's pictures are: the string resource static_base_url, or the system
     * property "bolome.static" where the host sets one.
     */
    public static Uri STATIC_URI;

    public static void setStaticUri(String staticUri) {
        STATIC_URI = Uri.parse(staticUri.endsWith("/") ? staticUri : staticUri + "/");
    }

    private static byte[] json(Object... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        return body.toString().getBytes();
    }

    /**
     * Logs a user in by phone and password; the reply's session is kept in preferences.
     */
    public Request<?> loginByPhone(String phone, String password, Response.Listener<UserToc> listener,
            Response.ErrorListener errorListener) {
        return add(new AuthLoginRequest(Request.Method.POST, url(LOGIN),
                json("phone", phone, "password", password), listener, errorListener));
    }

    /**
     * The logged-in user's profile.
     */
    public Request<?> getPersonalProfile(Response.Listener<Profile> listener,
            Response.ErrorListener errorListener) {
        return add(new ProfileRequest(Uri.withAppendedPath(BASE_API_URI,
                USERS + "/" + BolomePreferences.userId.get() + "/profile").toString(),
                listener, errorListener));
    }

    /**
     * The Umeng push SDK is not part of this app, so no device token is held to upload.
     */
    public void uploadUmengToken() {
    }

    /**
     * Asks the server for the number of lines in the cart and keeps it in the shopping cart.
     */
    public Request<?> updateQuotesCount() {
        return add(new BolomeClientRequest<JsonObject>(Request.Method.GET, url(QUOTES_COUNT),
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        BolomeApp.get().getShoppingCart().setCount(response.get("count").getAsInt());
                    }
                }, null, JsonObject.class));
    }

    /** The page that explains import tax. */
    public static final Uri TAX_DETAIL_URL = Uri.parse("http://h5.shop.example/html5/tax_detail.html");

    private static byte[] catalogJsonBody(Object body) {
        return CATALOG_GSON.toJson(body).getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    private static final com.google.gson.Gson CATALOG_GSON = new com.google.gson.Gson();

    /** One catalog with its SKUs, prices and pictures; followed tells the logged-in user's favourite. */
    public Request<?> getCatalogDetails(String catalogId, Response.Listener<Catalog> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Catalog>(Request.Method.GET, url(Uri.parse("v1/catalogs/" + catalogId)),
                listener, errorListener, Catalog.class));
    }

    public Request<?> favoriteCatalog(String catalogId, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<EventResponse>(Request.Method.POST,
                url(Uri.parse("v1/favorites/catalogs/" + catalogId)), listener, errorListener, EventResponse.class));
    }

    public Request<?> cancelFavoriteCatalog(String catalogId, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<EventResponse>(Request.Method.DELETE,
                url(Uri.parse("v1/favorites/catalogs/" + catalogId)), listener, errorListener, EventResponse.class));
    }

    /**
     * Adds quantity of a catalog (of the SKU its components name, or null) to the cart of the
     * logged-in user, or of the visitor.
     */
    public Request<?> addQuoteLine(String catalogId, String quantity, String skuComponents,
            Response.Listener<CartLineItem> listener, Response.ErrorListener errorListener) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("catalog_id", catalogId);
        body.put("quantity", Integer.valueOf(quantity));
        body.put("sku_components", skuComponents);
        return add(new BolomeClientRequest<CartLineItem>(Request.Method.POST, url(Uri.parse("v1/quotes/lines")),
                catalogJsonBody(body), listener, errorListener, CartLineItem.class));
    }

    /**
     * Sends a verification code to the phone: type "1" to register, "2" to reset the password.
     */
    public Request<?> getCode(String type, String phone, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<String>(Request.Method.POST, url(SMS_CODES),
                json("type", type, "phone", phone), listener, errorListener, String.class));
    }

    /**
     * Creates a user from a phone, its verification code, a nickname, a password and an avatar
     * already uploaded; the new user is logged in.
     */
    public Request<?> register(String phone, String nickName, String password, String code,
            String avatar, Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        return add(new AuthLoginRequest(Request.Method.POST, url(REGISTER), json("phone", phone,
                "nick_name", nickName, "password", password, "code", code, "avatar", avatar),
                listener, errorListener));
    }

    /**
     * Sets a new password with a verification code; the user is logged in.
     */
    public Request<?> forgetPassword(String phone, String password, String code,
            Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        return add(new AuthLoginRequest(Request.Method.PUT, url(FORGET_PASSWORD),
                json("phone", phone, "password", password, "code", code), listener, errorListener));
    }

    /**
     * Changes the password of a user; the listener gets 1 when it was changed.
     */
    public Request<?> updatePassword(String userId, String oldPassword, String newPassword,
            Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Integer>(Request.Method.PUT,
                Uri.withAppendedPath(BASE_API_URI, USERS + "/" + userId + "/password").toString(),
                json("old_password", oldPassword, "new_password", newPassword), listener,
                errorListener, Integer.class));
    }

    /**
     * Ends the session of the logged-in user on the server.
     */
    public Request<?> logout(Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<UserToc>(Request.Method.POST, url(LOGOUT),
                json(), listener, errorListener, UserToc.class));
    }

    /**
     * The postage and price of buying a catalog at once: its buyQuantity of the SKU its
     * skuComponents name, with the coupon given (or null).
     */
    public Request<?> checkOrderPostagePolicies(Catalog catalog, String couponId,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("catalog_id", catalog.id);
        body.put("quantity", catalog.buyQuantity);
        body.put("sku_components", catalog.skuComponents);
        body.put("coupon_id", couponId);
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/orders/postage_policies")), catalogJsonBody(body), listener, errorListener,
                OrderPostagePolicies.class));
    }

    /** A page of the cart: its groups of active lines by country and its inactive lines. */
    public Request<?> getQuotes(String url, Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener,
            Response.ErrorListener errorListener) {
        return add(new QuoteRequest(url, listener, errorListener));
    }

    /** Sets the quantity (and SKU) of a cart line; the reply is the whole cart. */
    public Request<?> updateQuoteLine(String lineId, String quantity, String skuComponents,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.model.cart.ShoppingCart>(Request.Method.PUT, url(Uri.parse("v1/quotes/lines/" + lineId)),
                json("quantity", quantity, "sku_components", skuComponents), listener, errorListener, me.bolo.android.client.model.cart.ShoppingCart.class));
    }

    public Request<?> deleteQuoteLine(String lineId,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.model.cart.ShoppingCart>(Request.Method.DELETE, url(Uri.parse("v1/quotes/lines/" + lineId)),
                listener, errorListener, me.bolo.android.client.model.cart.ShoppingCart.class));
    }

    /** Deletes the cart lines whose ids are separated by ','. */
    public Request<?> batchDeleteQuoteLine(String lineIds,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        return add(new QuoteRequest(url(Uri.parse("v1/quotes/lines/batch_delete")),
                json("line_ids", lineIds), listener, errorListener));
    }

    /** Removes the cart's inactive lines. */
    public Request<?> clearQuoteLines(Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.model.cart.ShoppingCart>(Request.Method.DELETE, url(Uri.parse("v1/quotes/inactive_lines")),
                listener, errorListener, me.bolo.android.client.model.cart.ShoppingCart.class));
    }

    /**
     * The postage blocks of the cart's groups, computed from the line ids given per group type;
     * catalogId, components and quantity add a catalog not yet in the cart (or are null).
     */
    public Request<?> checkPostagePolicies(String quoteId, java.util.List<me.bolo.android.client.model.postage.PostageParams> lineIds,
            String catalogId, String components, String quantity,
            Response.Listener<me.bolo.android.client.model.postage.PostagePolicies> listener, Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        body.add("lines", QUOTE_GSON.toJsonTree(lineIds));
        body.addProperty("catalog_id", catalogId);
        body.addProperty("sku_components", components);
        body.addProperty("quantity", quantity);
        return add(new BolomeClientRequest<me.bolo.android.client.model.postage.PostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/quotes/" + quoteId + "/postage_policies")), body.toString().getBytes(),
                listener, errorListener, me.bolo.android.client.model.postage.PostagePolicies.class));
    }

    /** The postage and price of settling the given lines of a cart, before the order is made. */
    public Request<?> checkOrderPostagePolicies(String quoteId, java.util.List<me.bolo.android.client.model.postage.PostageParams> lineIds,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        body.add("lines", QUOTE_GSON.toJsonTree(lineIds));
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/quotes/" + quoteId + "/order_postage_policies")), body.toString().getBytes(),
                listener, errorListener, OrderPostagePolicies.class));
    }

    /** The same check for the settle parameters of the order screen (the coupon chosen). */
    public Request<?> checkOrderPostagePolicies(me.bolo.android.client.model.cart.QuoteSettleParams params,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/orders/postage_policies")), QUOTE_GSON.toJson(params).getBytes(),
                listener, errorListener, OrderPostagePolicies.class));
    }

    private static final com.google.gson.Gson QUOTE_GSON = new com.google.gson.GsonBuilder()
            .setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
}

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

import me.bolo.android.client.config.BolomePreferences;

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

    /**
     * The categories under parentId, or the top level when it is null.
     */
    public Request<?> getCategories(String parentId, Response.Listener<java.util.List<me.bolo.android.client.category.model.Category>> listener,
            Response.ErrorListener errorListener) {
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, "v1/categories").buildUpon();
        if (parentId != null) {
            builder.appendQueryParameter("parent_id", parentId);
        }
        return add(new CatagroyRequest(Request.Method.GET, builder.toString(), listener, errorListener));
    }

    public Request<?> getBrands(Response.Listener<java.util.List<me.bolo.android.client.category.model.Brand>> listener,
            Response.ErrorListener errorListener) {
        return add(new BrandsRequest(Request.Method.GET, url(Uri.parse("v1/brands")), listener, errorListener));
    }

    /**
     * A page of a brand's list (ListType.BRAND): the brand and its catalogs.
     */
    public Request<?> getBrandDetail(String url, Response.Listener<me.bolo.android.client.category.model.BrandBucket> listener,
            Response.ErrorListener errorListener) {
        return add(new BrandDetailRequest(Request.Method.GET, url, listener, errorListener));
    }

    /**
     * The hot words of the search page.
     */
    public Request<?> getKeywords(Response.Listener<java.util.List<me.bolo.android.client.model.serach.Keyword>> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<java.util.List<me.bolo.android.client.model.serach.Keyword>>(Request.Method.GET,
                url(Uri.parse("v1/search/keywords")), null, listener, errorListener,
                new com.google.gson.reflect.TypeToken<java.util.List<me.bolo.android.client.model.serach.Keyword>>() {}.getType()));
    }

    public Request<?> getkeywords(Response.Listener<java.util.List<me.bolo.android.client.model.serach.Keyword>> listener,
            Response.ErrorListener errorListener) {
        return getKeywords(listener, errorListener);
    }

    /**
     * The first page of the search list for query, in the order (score, price or sold_quantity)
     * and direction (asc or desc) asked, of one nation when nation is not empty.
     */
    public String generateSearchUrl(String query, String order, String direction, String nation) {
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, ListType.SEARCH.path).buildUpon()
                .appendQueryParameter("query", query)
                .appendQueryParameter("order", order)
                .appendQueryParameter("direction", direction);
        if (!android.text.TextUtils.isEmpty(nation)) {
            builder.appendQueryParameter("nation", nation);
        }
        return builder.toString();
    }

    public String generateSearchUrl(String query, String order, String direction) {
        return generateSearchUrl(query, order, direction, null);
    }

    /**
     * The first page of a category's catalogs in the order (sold_quantity, create_date or price)
     * and direction asked, of one nation when nationCode is not empty, in the category's zone.
     */
    public String generateClassUrl(String categoryId, String order, String direction, String nationCode, String zone) {
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, ListType.CLASS_CATALOGS.path).buildUpon()
                .appendQueryParameter("category_id", categoryId)
                .appendQueryParameter("order", order);
        if (!android.text.TextUtils.isEmpty(direction)) {
            builder.appendQueryParameter("direction", direction);
        }
        if (!android.text.TextUtils.isEmpty(nationCode)) {
            builder.appendQueryParameter("nation", nationCode);
        }
        if (!android.text.TextUtils.isEmpty(zone)) {
            builder.appendQueryParameter("zone", zone);
        }
        return builder.toString();
    }

    /**
     * A page of a block of catalogs: the block and the count of all its catalogs.
     */
    public Request<?> getClassBlockCatalogs(String url, Response.Listener<me.bolo.android.client.model.home.BlockResponse> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.home.BlockResponse.class));
    }

    /**
     * As generateClassUrl, for a special class whose catalogs are those matching queryContent.
     */
    public String generateSpecialClassUrl(String queryContent, String order, String direction, String nationCode, String zone) {
        return Uri.parse(generateClassUrl("", order, direction, nationCode, zone)).buildUpon()
                .appendQueryParameter("query", queryContent).toString();
    }

    /**
     * The first page of the live shows and subjects matching query.
     */
    public String generateLiveSubjectList(String query) {
        return Uri.withAppendedPath(BASE_API_URI, "v1/search/live_subjects").buildUpon()
                .appendQueryParameter("query", query).toString();
    }

    public Request<?> getLiveSubject(String url, Response.Listener<me.bolo.android.client.model.serach.BlockLiveSubject> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.serach.BlockLiveSubject.class));
    }

    /**
     * Asks for a catalog to be restocked (expedited) for the user; the server keeps the request.
     */
    public Request<?> expediteCatalog(String userId, String catalogId, Response.Listener<me.bolo.android.client.model.catalog.Expedite> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/catalogs/" + catalogId + "/expedite")),
                ("{\"user_id\":\"" + userId + "\"}").getBytes(), listener, errorListener,
                me.bolo.android.client.model.catalog.Expedite.class));
    }
}

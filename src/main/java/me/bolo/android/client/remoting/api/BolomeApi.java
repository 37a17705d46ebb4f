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
import me.bolo.android.client.model.experience.Experience;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.SubjectDetail;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.ReadArticle;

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
     * A page of a catalog's comments (the URL of a COMMENT list page), with its review summary.
     */
    public Request<?> getComments(String url, Response.Listener<me.bolo.android.client.model.comment.CommentBucket> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.model.comment.CommentBucket>(Request.Method.GET, url,
                listener, errorListener, me.bolo.android.client.model.comment.CommentBucket.class));
    }

    /**
     * The review written on an order line, with the line.
     */
    public Request<?> getComment(String lineId, Response.Listener<me.bolo.android.client.model.comment.CommentDetail> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.model.comment.CommentDetail>(Request.Method.GET,
                url(Uri.parse(ListType.COMMENT.path + "/" + lineId)), listener, errorListener,
                me.bolo.android.client.model.comment.CommentDetail.class));
    }

    /**
     * The web page shown after a review is posted.
     */
    public String getCommentSuccessUri() {
        return Uri.withAppendedPath(BASE_API_URI, "html5/comments/success").toString();
    }

    /**
     * The tabs of the home: each a page of blocks (its url) or the first-publish feed.
     */
    public Request<?> getHomeBrowseTabs(Response.Listener<BrowseTab[]> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/home/tabs")),
                listener, errorListener, BrowseTab[].class));
    }

    /**
     * The blocks of a home tab, from the tab's url.
     */
    public Request<?> getHomeBlocks(String url, Response.Listener<HomeBlocks> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                HomeBlocks.class));
    }

    public Request<?> getFirstPublishBlocks(Response.Listener<FirstPublishBlocks> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET,
                url(Uri.parse("v1/live_shows/first_publish")), listener, errorListener,
                FirstPublishBlocks.class));
    }

    /**
     * A page of past shows and articles ended before the time given (Unix seconds; -1: now).
     */
    public String buildLiveShowPastUrl(long timestamp, int pageSize) {
        return Uri.parse(url(Uri.parse("v1/live_shows/past_blocks"))).buildUpon()
                .appendQueryParameter("timestamp", String.valueOf(timestamp))
                .appendQueryParameter("page_size", String.valueOf(pageSize)).toString();
    }

    public Request<?> getLiveShowPastBlocks(String url, Response.Listener<FirstPublishBlocks> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                FirstPublishBlocks.class));
    }

    /**
     * Follows a live show: the server books it for the user and answers with the booking.
     */
    public Request<?> subscribeLiveShow(String liveShowId, Response.Listener<Booking> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/live_shows/" + liveShowId + "/bookings")), null, listener,
                errorListener, Booking.class));
    }

    /**
     * Follows the live shows of a comma-separated list of ids.
     */
    public Request<?> subscribeLiveShows(String liveShowIds, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        body.addProperty("liveshow_ids", liveShowIds);
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/live_shows/bookings")), body.toString().getBytes(), listener,
                errorListener, Object.class));
    }

    /**
     * Tells the server the user read an article; it answers with the points this earned.
     */
    public Request<?> readArticle(String articleId, Response.Listener<ReadArticle> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/articles/" + articleId + "/reads")), null, listener,
                errorListener, ReadArticle.class));
    }

    /**
     * Likes a review ("experience"); the server answers with the review's like state.
     */
    public Request<?> likeExperience(String reviewId, Response.Listener<Experience> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/reviews/" + reviewId + "/likes")), null, listener,
                errorListener, Experience.class));
    }

    /**
     * The page the share of a review links to.
     */
    public String buildCommentShareUrl(String catalogId, String reviewId) {
        return h5Page("html5/review/index.html").appendQueryParameter("catalog_id", catalogId)
                .appendQueryParameter("review_id", reviewId).toString();
    }

    /**
     * The page the share of a catalog links to.
     */
    public String buildCatalogDetailShareUrl(String catalogId) {
        return h5Page("html5/catalog/index.html").appendQueryParameter("catalog_id", catalogId).toString();
    }

    /**
     * The page the share of a catalog sold in a live show links to.
     */
    public String buildLiveCatalogDetailShareUrl(String catalogId) {
        return h5Page("html5/live_catalog/index.html").appendQueryParameter("catalog_id", catalogId).toString();
    }

    /** A page of the H5 site (BolomePreferences.h5Url). */
    private static Uri.Builder h5Page(String path) {
        String h5Url = BolomePreferences.h5Url.get();
        return Uri.withAppendedPath(Uri.parse(h5Url == null ? "" : h5Url), path).buildUpon();
    }

    /**
     * A subject with a page of its catalogs, and the subjects before and after it.
     */
    public Request<?> getSubjectDetail(String url, Response.Listener<SubjectDetail> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                SubjectDetail.class));
    }
}

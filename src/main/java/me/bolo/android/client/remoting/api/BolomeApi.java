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

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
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

        /**
         * The path is relative with no leading slash, so it is joined under the base's own path;
         * makeListUrl and the generate* builders read it, and getComment reuses COMMENT's.
         */
        public final String path;

        ListType(String path) {
            this.path = path;
        }
    }

    /**
     * Every request of this client goes to this single queue, which comes from the constructor.
     */
    private final RequestQueue mQueue;

    public BolomeApi(RequestQueue queue) {
        mQueue = queue;
    }

    private <T> Request<T> add(Request<T> request) {
        // Volley's add hands back the same request it was given, so every public method returns a
        // handle the caller can cancel on its own.
        return mQueue.add(request);
    }

    /** Drops the requests still under way: their replies reach no one. */
    public void cancelAll() {
        // The filter accepts every request, so this also cancels requests that other code put on
        // the same queue.
        mQueue.cancelAll(request -> true);
    }

    /**
     * The URL of a page of a list: its parameters as query parameters, then the page's index
     * and size.
     */
    public String makeListUrl(ListType listType, Bundle parameters, int page, int pageSize) {
        // Starts from the list's path under the base; the Bundle's parameters go first and the
        // paging goes last.
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, listType.path).buildUpon();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                // Bundle values may be of any type and are turned into text with String.valueOf. A
                // null value still sends its key, with an empty value: {brand_id=12, tag=null}
                // with page 2 and size 20 gives
                // ".../v1/brands/catalogs?brand_id=12&tag=&page=2&page_size=20", with the order of
                // the keys as the Bundle yields them.
                Object value = parameters.get(key);
                builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
            }
        }
        return generatePageBuilder(builder.toString(), page, pageSize);
    }

    public String makeListUrl(String path, int page, int pageSize) {
        // The same as the overload above, for a path that is not a ListType and has no extra
        // parameters.
        return generatePageBuilder(Uri.withAppendedPath(BASE_API_URI, path).toString(), page, pageSize);
    }

    /**
     * The URL of a page of the list at url.
     */
    public String generatePageBuilder(String url, int page, int pageSize) {
        // Works on any URL and keeps the query it already has. appendQueryParameter adds a pair
        // and never replaces one, so paging a URL that already carries page leaves two page pairs
        // in it.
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
        // The reply is not bound to a model class; parseNetworkResponse below reads the envelope
        // by hand.
        return add(new BolomeClientRequest<Integer>(Request.Method.POST, url(ANONYMOUS_LOGIN),
                listener, errorListener) {
            @Override
            protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
                try {
                    JsonObject envelope = parseEnvelope(response);
                    // Runs while Volley parses the reply on its network thread, before the
                    // listener is called. A missing data or tour_id member throws before anything
                    // is stored.
                    BolomePreferences.tourId.put(envelope.getAsJsonObject("data").get("tour_id").getAsString());
                    // The listener receives the envelope's result member, not the tour id.
                    return Response.success(envelope.get("result").getAsInt(),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any failure while reading, such as a missing member or a result that is not
                    // a number, reaches the error listener as a ParseError.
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
        // Normalised like the API base, so STATIC_URI always ends in "/": a value ending in "img"
        // becomes "img/".
        STATIC_URI = Uri.parse(staticUri.endsWith("/") ? staticUri : staticUri + "/");
    }

    /**
     * pairs alternate key and value: json("phone", p, "code", c) gives {"phone":p,"code":c}. An
     * odd count fails on pairs[i + 1], and a key that is not a String fails the cast.
     */
    private static byte[] json(Object... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Each non-null value becomes a JSON string, so ("method", 2) is sent as "2" and
            // (from_my, true) as "true". A null value is written as a JSON null, because
            // JsonObject.toString keeps nulls.
            body.addProperty((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        // Uses the platform's default charset, which on Android is UTF-8. With no pairs the body
        // is "{}".
        return body.toString().getBytes();
    }

    /**
     * Logs a user in by phone and password; the reply's session is kept in preferences.
     */
    public Request<?> loginByPhone(String phone, String password, Response.Listener<UserToc> listener,
            Response.ErrorListener errorListener) {
        // The body is {"phone":...,"password":...}; AuthLoginRequest reads the reply as a UserToc.
        return add(new AuthLoginRequest(Request.Method.POST, url(LOGIN),
                json("phone", phone, "password", password), listener, errorListener));
    }

    /**
     * The logged-in user's profile.
     */
    public Request<?> getPersonalProfile(Response.Listener<Profile> listener,
            Response.ErrorListener errorListener) {
        // The user id is read from preferences at the moment of the call, so the URL follows
        // whoever is logged in then. A null id is joined in as the text "null".
        return add(new ProfileRequest(Uri.withAppendedPath(BASE_API_URI,
                USERS + "/" + BolomePreferences.userId.get() + "/profile").toString(),
                listener, errorListener));
    }

    /**
     * The Umeng push SDK is not part of this app, so no device token is held to upload.
     */
    public void uploadUmengToken() {
    }

    /** The page that explains import tax, on the app's server (read when the page opens). */
    public static final Object TAX_DETAIL_URL = new Object() {
        @Override
        public String toString() {
            // Runs on every toString, so the URL follows the latest setBaseUri. Like url(), it
            // fails while BASE_API_URI is still null.
            return url(Uri.parse("html5/tax_detail.html"));
        }
    };

    private static byte[] catalogJsonBody(Object body) {
        // Plain Gson drops null map values and keeps numbers as numbers. {catalog_id:"5",
        // quantity:2, rule_id:null} is sent as {"catalog_id":"5","quantity":2}, unlike json(),
        // which sends strings and writes nulls. The charset is set to UTF-8 explicitly.
        return CATALOG_GSON.toJson(body).getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    /**
     * No naming policy is set, so map keys go out exactly as they were put in.
     */
    private static final com.google.gson.Gson CATALOG_GSON = new com.google.gson.Gson();

    /** One catalog with its SKUs, prices and pictures; followed tells the logged-in user's favourite. */
    public Request<?> getCatalogDetails(String catalogId, Response.Listener<Catalog> listener,
            Response.ErrorListener errorListener) {
        // The class argument tells BolomeClientRequest which type to read the reply as; the id is
        // joined into the path as given.
        return add(new BolomeClientRequest<Catalog>(Request.Method.GET, url(Uri.parse("v1/catalogs/" + catalogId)),
                listener, errorListener, Catalog.class));
    }

    public Request<?> favoriteCatalog(String catalogId, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        // Favouriting and unfavouriting share one path; only the HTTP method tells them apart.
        return add(new BolomeClientRequest<EventResponse>(Request.Method.POST,
                url(Uri.parse("v1/favorites/catalogs/" + catalogId)), listener, errorListener, EventResponse.class));
    }

    public Request<?> cancelFavoriteCatalog(String catalogId, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        // deleteFavoriteCatalog sends this same request.
        return add(new BolomeClientRequest<EventResponse>(Request.Method.DELETE,
                url(Uri.parse("v1/favorites/catalogs/" + catalogId)), listener, errorListener, EventResponse.class));
    }

    /**
     * Adds quantity of a catalog (of the SKU its components name, or null) to the cart of the
     * logged-in user, or of the visitor.
     */
    public Request<?> addQuoteLine(String catalogId, String quantity, String skuComponents,
            Response.Listener<CartLineItem> listener, Response.ErrorListener errorListener) {
        // A null rule makes catalogJsonBody leave rule_id out, so both calls share one body
        // format.
        return addPromotionQuoteLine(catalogId, quantity, skuComponents, null, listener, errorListener);
    }

    /** Asks the server for the cart's item count and keeps it in the app's shopping cart. */
    public Request<?> updateQuotesCount() {
        // There is no caller listener and no error listener. The reply only updates the app's
        // shopping-cart count, so a failed request leaves the count as it was.
        return add(new BolomeClientRequest<JsonObject>(Request.Method.GET, url(Uri.parse("v1/quotes/count")), null,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // Runs on Volley's delivery thread; it reads the count member of the
                        // parsed JsonObject.
                        BolomeApp.get().getShoppingCart().setCount(response.get("count").getAsInt());
                    }
                }, null, JsonObject.class));
    }

    /**
     * Sends a verification code to the phone: type "1" to register, "2" to reset the password.
     */
    public Request<?> getCode(String type, String phone, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // Both type and phone go out as JSON strings.
        return add(new BolomeClientRequest<String>(Request.Method.POST, url(SMS_CODES),
                json("type", type, "phone", phone), listener, errorListener, String.class));
    }

    /**
     * Creates a user from a phone, its verification code, a nickname, a password and an avatar
     * already uploaded; the new user is logged in.
     */
    public Request<?> register(String phone, String nickName, String password, String code,
            String avatar, Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        // avatar is the address of a picture already sent to REGISTER_UPLOAD_AVATAR; a null avatar
        // is written as null. The form's fields appear under the server's names, such as
        // nick_name.
        return add(new AuthLoginRequest(Request.Method.POST, url(REGISTER), json("phone", phone,
                "nick_name", nickName, "password", password, "code", code, "avatar", avatar),
                listener, errorListener));
    }

    /**
     * Sets a new password with a verification code; the user is logged in.
     */
    public Request<?> forgetPassword(String phone, String password, String code,
            Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        // PUT rather than POST, on the password path that has no user id in it.
        return add(new AuthLoginRequest(Request.Method.PUT, url(FORGET_PASSWORD),
                json("phone", phone, "password", password, "code", code), listener, errorListener));
    }

    /**
     * Changes the password of a user; the listener gets 1 when it was changed.
     */
    public Request<?> updatePassword(String userId, String oldPassword, String newPassword,
            Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        // Unlike getPersonalProfile, the user id comes from the caller and is not read from
        // preferences.
        return add(new BolomeClientRequest<Integer>(Request.Method.PUT,
                Uri.withAppendedPath(BASE_API_URI, USERS + "/" + userId + "/password").toString(),
                json("old_password", oldPassword, "new_password", newPassword), listener,
                errorListener, Integer.class));
    }

    /**
     * Ends the session of the logged-in user on the server.
     */
    public Request<?> logout(Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        // Sends an empty object, "{}", as the body rather than no body.
        return add(new BolomeClientRequest<UserToc>(Request.Method.POST, url(LOGOUT),
                json(), listener, errorListener, UserToc.class));
    }

    /**
     * The postage and price of buying a catalog at once: its buyQuantity of the SKU its
     * skuComponents name, with the coupon given (or null).
     */
    public Request<?> checkOrderPostagePolicies(Catalog catalog, String couponId,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        // Built as a map so catalogJsonBody keeps quantity's own type and drops null entries: a
        // null couponId or skuComponents leaves its key out.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("catalog_id", catalog.id);
        body.put("quantity", catalog.buyQuantity);
        body.put("sku_components", catalog.skuComponents);
        body.put("coupon_id", couponId);
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/orders/postage_policies")), catalogJsonBody(body), listener, errorListener,
                OrderPostagePolicies.class));
    }

    /**
     * The URL of a page of a user's addresses.
     */
    public String makeAddressList(String userId, int page, int pageSize) {
        // Gives ".../v1/users/ID/addresses?page=P&page_size=S".
        return generatePageBuilder(addressesUrl(userId), page, pageSize);
    }

    private static String addressesUrl(String userId) {
        // The list path is scoped to a user. Add, list, default and delete use it.
        return Uri.withAppendedPath(BASE_API_URI, "v1/users/" + userId + "/addresses").toString();
    }

    private static String addressUrl(String addressId) {
        // The single-address path has no user in it. Update and set-as-default use it.
        return Uri.withAppendedPath(BASE_API_URI, "v1/addresses/" + addressId).toString();
    }

    /**
     * The form's fields are sent under the server's names: name goes under contact and detail
     * under label. Null fields go out as JSON nulls.
     */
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
        // The anonymous TypeToken subclass keeps the generic List<Address> type at runtime, which
        // a plain class literal cannot carry.
        return add(new BolomeClientRequest<List<Address>>(Request.Method.GET,
                makeAddressList(userId, page, pageSize), null, listener, errorListener,
                new TypeToken<List<Address>>() {}.getType()));
    }

    /**
     * The user's default address; null when the user has none.
     */
    public Request<?> getDefaultAddress(String userId, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        // Adds "/default" after the user's address list path.
        return add(new BolomeClientRequest<Address>(Request.Method.GET,
                addressesUrl(userId) + "/default", listener, errorListener, Address.class));
    }

    public Request<?> addAddressList(String userId, String areaCode, String name, String mobile,
            String postalCode, String detail, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        // POST on the user's list creates the address; the reply is the created Address.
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
        // PUT on the address's own path, with the same body layout as add.
        return add(new BolomeClientRequest<Address>(Request.Method.PUT, addressUrl(addressId),
                addressBody(areaCode, name, mobile, postalCode, detail), listener, errorListener,
                Address.class));
    }

    /**
     * The listener gets the user's addresses left.
     */
    public Request<?> deleteAddressList(String userId, String addressId,
            Response.Listener<List<Address>> listener, Response.ErrorListener errorListener) {
        // The delete goes through the user-scoped path, ".../users/U/addresses/A", not through
        // addressUrl.
        return add(new BolomeClientRequest<List<Address>>(Request.Method.DELETE,
                addressesUrl(userId) + "/" + addressId, null, listener, errorListener,
                new TypeToken<List<Address>>() {}.getType()));
    }

    public Request<?> setAsDefaultAddress(String addressId, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        // PUT with no body, on addressUrl(addressId) plus "/default".
        return add(new BolomeClientRequest<Address>(Request.Method.PUT,
                addressUrl(addressId) + "/default", listener, errorListener, Address.class));
    }

    /**
     * A page of a catalog's comments (the URL of a COMMENT list page), with its review summary.
     */
    public Request<?> getComments(String url, Response.Listener<me.bolo.android.client.model.comment.CommentBucket> listener,
            Response.ErrorListener errorListener) {
        // url is a COMMENT list page, for example from makeListUrl(ListType.COMMENT, params, page,
        // size).
        return add(new BolomeClientRequest<me.bolo.android.client.model.comment.CommentBucket>(Request.Method.GET, url,
                listener, errorListener, me.bolo.android.client.model.comment.CommentBucket.class));
    }

    /**
     * The review written on an order line, with the line.
     */
    public Request<?> getComment(String lineId, Response.Listener<me.bolo.android.client.model.comment.CommentDetail> listener,
            Response.ErrorListener errorListener) {
        // Gives ".../v1/comments/LINE_ID"; the line id is joined into the path unencoded.
        return add(new BolomeClientRequest<me.bolo.android.client.model.comment.CommentDetail>(Request.Method.GET,
                url(Uri.parse(ListType.COMMENT.path + "/" + lineId)), listener, errorListener,
                me.bolo.android.client.model.comment.CommentDetail.class));
    }

    /**
     * The web page shown after a review is posted.
     */
    public String getCommentSuccessUri() {
        // Built on the API base rather than the H5 address, and this page's path has no ".html"
        // ending.
        return Uri.withAppendedPath(BASE_API_URI, "html5/comments/success").toString();
    }

    /**
     * The tabs of the home: each a page of blocks (its url) or the first-publish feed.
     */
    public Request<?> getHomeBrowseTabs(Response.Listener<BrowseTab[]> listener,
            Response.ErrorListener errorListener) {
        // The diamond infers the type from BrowseTab[].class, so the reply is read as an array.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/home/tabs")),
                listener, errorListener, BrowseTab[].class));
    }

    /**
     * The blocks of a home tab, from the tab's url.
     */
    public Request<?> getHomeBlocks(String url, Response.Listener<HomeBlocks> listener,
            Response.ErrorListener errorListener) {
        // url is the absolute address a tab carries, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                HomeBlocks.class));
    }

    public Request<?> getFirstPublishBlocks(Response.Listener<FirstPublishBlocks> listener,
            Response.ErrorListener errorListener) {
        // Gives the first-publish feed; later pages of past items come through
        // buildLiveShowPastUrl and getLiveShowPastBlocks, which read the same model.
        return add(new BolomeClientRequest<>(Request.Method.GET,
                url(Uri.parse("v1/live_shows/first_publish")), listener, errorListener,
                FirstPublishBlocks.class));
    }

    /**
     * A page of past shows and articles ended before the time given (Unix seconds; -1: now).
     */
    public String buildLiveShowPastUrl(long timestamp, int pageSize) {
        // Paging is by time and not by page index: timestamp -1 and size 10 give
        // ".../v1/live_shows/past_blocks?timestamp=-1&page_size=10".
        return Uri.parse(url(Uri.parse("v1/live_shows/past_blocks"))).buildUpon()
                .appendQueryParameter("timestamp", String.valueOf(timestamp))
                .appendQueryParameter("page_size", String.valueOf(pageSize)).toString();
    }

    public Request<?> getLiveShowPastBlocks(String url, Response.Listener<FirstPublishBlocks> listener,
            Response.ErrorListener errorListener) {
        // Reads the same FirstPublishBlocks model as the first-publish feed, so both can fill one
        // list.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                FirstPublishBlocks.class));
    }

    /**
     * Follows a live show: the server books it for the user and answers with the booking.
     */
    public Request<?> subscribeLiveShow(String liveShowId, Response.Listener<Booking> listener,
            Response.ErrorListener errorListener) {
        // The POST has no body; the show id in the path says what is booked.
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
        // The ids stay one comma-joined string, for example "3,7,9", and are not sent as a JSON
        // array.
        body.addProperty("liveshow_ids", liveShowIds);
        // The reply is read as a bare Object, so the listener gets whatever Gson makes of it.
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/live_shows/bookings")), body.toString().getBytes(), listener,
                errorListener, Object.class));
    }

    /**
     * Tells the server the user read an article; it answers with the points this earned.
     */
    public Request<?> readArticle(String articleId, Response.Listener<ReadArticle> listener,
            Response.ErrorListener errorListener) {
        // The POST has no body; the reply is read as a ReadArticle.
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/articles/" + articleId + "/reads")), null, listener,
                errorListener, ReadArticle.class));
    }

    /**
     * Likes a review ("experience"); the server answers with the review's like state.
     */
    public Request<?> likeExperience(String reviewId, Response.Listener<Experience> listener,
            Response.ErrorListener errorListener) {
        // The POST has no body; the review id in the path names what is liked.
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/reviews/" + reviewId + "/likes")), null, listener,
                errorListener, Experience.class));
    }

    /**
     * The page the share of a review links to.
     */
    public String buildCommentShareUrl(String catalogId, String reviewId) {
        // appendQueryParameter encodes both ids, so any text is safe to pass in them.
        return h5Page("html5/review/index.html").appendQueryParameter("catalog_id", catalogId)
                .appendQueryParameter("review_id", reviewId).toString();
    }

    /**
     * The page the share of a catalog links to.
     */
    public String buildCatalogDetailShareUrl(String catalogId) {
        // Built on the H5 address, like the other share pages.
        return h5Page("html5/catalog/index.html").appendQueryParameter("catalog_id", catalogId).toString();
    }

    /**
     * The page the share of a catalog sold in a live show links to.
     */
    public String buildLiveCatalogDetailShareUrl(String catalogId) {
        // The same page form as buildCatalogDetailShareUrl, under the live-catalog path.
        return h5Page("html5/live_catalog/index.html").appendQueryParameter("catalog_id", catalogId).toString();
    }

    /** A page of the H5 site (BolomePreferences.h5Url). */
    private static Uri.Builder h5Page(String path) {
        String h5Url = BolomePreferences.h5Url.get();
        // The H5 address is read at each call. Without a stored value the result is a bare path
        // with no scheme or host.
        return Uri.withAppendedPath(Uri.parse(h5Url == null ? "" : h5Url), path).buildUpon();
    }

    /**
     * A subject with a page of its catalogs, and the subjects before and after it.
     */
    public Request<?> getSubjectDetail(String url, Response.Listener<SubjectDetail> listener,
            Response.ErrorListener errorListener) {
        // url is the subject's address as the caller holds it, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                SubjectDetail.class));
    }

    /**
     * The categories under parentId, or the top level when it is null.
     */
    public Request<?> getCategories(String parentId, Response.Listener<java.util.List<me.bolo.android.client.category.model.Category>> listener,
            Response.ErrorListener errorListener) {
        // Without parent_id the request asks for the top level; CatagroyRequest reads the reply as
        // a list of Category.
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, "v1/categories").buildUpon();
        if (parentId != null) {
            builder.appendQueryParameter("parent_id", parentId);
        }
        return add(new CatagroyRequest(Request.Method.GET, builder.toString(), listener, errorListener));
    }

    public Request<?> getBrands(Response.Listener<java.util.List<me.bolo.android.client.category.model.Brand>> listener,
            Response.ErrorListener errorListener) {
        // BrandsRequest reads the reply as a list of Brand.
        return add(new BrandsRequest(Request.Method.GET, url(Uri.parse("v1/brands")), listener, errorListener));
    }

    /**
     * A page of a brand's list (ListType.BRAND): the brand and its catalogs.
     */
    public Request<?> getBrandDetail(String url, Response.Listener<me.bolo.android.client.category.model.BrandBucket> listener,
            Response.ErrorListener errorListener) {
        // url is a BRAND list page; BrandDetailRequest reads it as a BrandBucket.
        return add(new BrandDetailRequest(Request.Method.GET, url, listener, errorListener));
    }

    /**
     * The hot words of the search page.
     */
    public Request<?> getKeywords(Response.Listener<java.util.List<me.bolo.android.client.model.serach.Keyword>> listener,
            Response.ErrorListener errorListener) {
        // The same TypeToken technique as the address list, for List<Keyword>.
        return add(new BolomeClientRequest<java.util.List<me.bolo.android.client.model.serach.Keyword>>(Request.Method.GET,
                url(Uri.parse("v1/search/keywords")), null, listener, errorListener,
                new com.google.gson.reflect.TypeToken<java.util.List<me.bolo.android.client.model.serach.Keyword>>() {}.getType()));
    }

    /**
     * The first page of the search list for query, in the order (score, price or sold_quantity)
     * and direction (asc or desc) asked, of one nation when nation is not empty.
     */
    public String generateSearchUrl(String query, String order, String direction, String nation) {
        // query, order and direction are always present and encoded. The URL carries no paging;
        // generatePageBuilder can add it.
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, ListType.SEARCH.path).buildUpon()
                .appendQueryParameter("query", query)
                .appendQueryParameter("order", order)
                .appendQueryParameter("direction", direction);
        // TextUtils.isEmpty treats null and "" alike, so either value leaves nation out.
        if (!android.text.TextUtils.isEmpty(nation)) {
            builder.appendQueryParameter("nation", nation);
        }
        return builder.toString();
    }

    public String generateSearchUrl(String query, String order, String direction) {
        // Passes no nation, so the nation filter is left out.
        return generateSearchUrl(query, order, direction, null);
    }

    /**
     * The first page of a category's catalogs in the order (sold_quantity, create_date or price)
     * and direction asked, of one nation when nationCode is not empty, in the category's zone.
     */
    public String generateClassUrl(String categoryId, String order, String direction, String nationCode, String zone) {
        // Unlike search, only category_id and order are always sent; direction, nation and zone
        // are each left out when empty.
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
        // url is a block's address, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.home.BlockResponse.class));
    }

    /**
     * As generateClassUrl, for a special class whose catalogs are those matching queryContent.
     */
    public String generateSpecialClassUrl(String queryContent, String order, String direction, String nationCode, String zone) {
        // Passes an empty category_id, which is still sent because it is not optional, then adds
        // query last. "milk", "price", "asc", null, null gives
        // ".../v1/classes/catalogs?category_id=&order=price&direction=asc&query=milk".
        return Uri.parse(generateClassUrl("", order, direction, nationCode, zone)).buildUpon()
                .appendQueryParameter("query", queryContent).toString();
    }

    /**
     * The first page of the live shows and subjects matching query.
     */
    public String generateLiveSubjectList(String query) {
        // Only the query parameter is set; any paging is left to the caller.
        return Uri.withAppendedPath(BASE_API_URI, "v1/search/live_subjects").buildUpon()
                .appendQueryParameter("query", query).toString();
    }

    public Request<?> getLiveSubject(String url, Response.Listener<me.bolo.android.client.model.serach.BlockLiveSubject> listener,
            Response.ErrorListener errorListener) {
        // url is the address from generateLiveSubjectList, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.serach.BlockLiveSubject.class));
    }

    /**
     * Asks for a catalog to be restocked (expedited) for the user; the server keeps the request.
     */
    public Request<?> expediteCatalog(String userId, String catalogId, Response.Listener<me.bolo.android.client.model.catalog.Expedite> listener,
            Response.ErrorListener errorListener) {
        // The body is written by hand as text rather than through json(), in the shape
        // {"user_id":"..."}, with userId placed between the quotes as given.
        return add(new BolomeClientRequest<>(Request.Method.POST,
                url(Uri.parse("v1/catalogs/" + catalogId + "/expedite")),
                ("{\"user_id\":\"" + userId + "\"}").getBytes(), listener, errorListener,
                me.bolo.android.client.model.catalog.Expedite.class));
    }
    /** The app's newest version, as the server offers it for download. */
    public Request<?> checkSelfUpgrade(Response.Listener<me.bolo.android.client.model.SelfUpgrade> listener,
            Response.ErrorListener errorListener) {
        // SelfUpgradeRequest gets only the URL and listeners, so its HTTP method and parsing are
        // its own.
        return add(new SelfUpgradeRequest(url(Uri.parse("v1/app_versions/android/latest")), listener,
                errorListener));
    }

    /** The about-us page, on the app's server (read when the page opens, as the server is a setting). */
    public static final Object ABOUT_US = new Object() {
        @Override
        public String toString() {
            // Resolved on every toString, as with TAX_DETAIL_URL.
            return url(Uri.parse("html5/about_us.html"));
        }
    };
    /** A page of the cart: its groups of active lines by country and its inactive lines. */
    public Request<?> getQuotes(String url, Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener,
            Response.ErrorListener errorListener) {
        // QuoteRequest reads the reply as a ShoppingCart; url is the caller's cart page.
        return add(new QuoteRequest(url, listener, errorListener));
    }

    /** Sets the quantity (and SKU) of a cart line; the reply is the whole cart. */
    public Request<?> updateQuoteLine(String lineId, String quantity, String skuComponents,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        // json() sends quantity as a string such as "2", while addPromotionQuoteLine sends a
        // number. A null skuComponents is written as null.
        return add(new BolomeClientRequest<me.bolo.android.client.model.cart.ShoppingCart>(Request.Method.PUT, url(Uri.parse("v1/quotes/lines/" + lineId)),
                json("quantity", quantity, "sku_components", skuComponents), listener, errorListener, me.bolo.android.client.model.cart.ShoppingCart.class));
    }

    public Request<?> deleteQuoteLine(String lineId,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        // DELETE on the line's own path; the reply is the whole cart.
        return add(new BolomeClientRequest<me.bolo.android.client.model.cart.ShoppingCart>(Request.Method.DELETE, url(Uri.parse("v1/quotes/lines/" + lineId)),
                listener, errorListener, me.bolo.android.client.model.cart.ShoppingCart.class));
    }

    /** Deletes the cart lines whose ids are separated by ','. */
    public Request<?> batchDeleteQuoteLine(String lineIds,
            Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener, Response.ErrorListener errorListener) {
        // The body is {"line_ids":"12,15"}, a single string; QuoteRequest's body form is used
        // here.
        return add(new QuoteRequest(url(Uri.parse("v1/quotes/lines/batch_delete")),
                json("line_ids", lineIds), listener, errorListener));
    }

    /** Removes the cart's inactive lines. */
    public Request<?> clearQuoteLines(Response.Listener<me.bolo.android.client.model.cart.ShoppingCart> listener,
            Response.ErrorListener errorListener) {
        // DELETE with no body; the reply is the cart that remains.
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
        // QUOTE_GSON renames PostageParams fields to snake_case. A null list becomes a JSON null.
        body.add("lines", QUOTE_GSON.toJsonTree(lineIds));
        body.addProperty("catalog_id", catalogId);
        body.addProperty("sku_components", components);
        // Null catalog fields are written as JSON nulls, because JsonObject.toString keeps them,
        // unlike the Gson-mapped bodies.
        body.addProperty("quantity", quantity);
        return add(new BolomeClientRequest<me.bolo.android.client.model.postage.PostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/quotes/" + quoteId + "/postage_policies")), body.toString().getBytes(),
                listener, errorListener, me.bolo.android.client.model.postage.PostagePolicies.class));
    }

    /** The postage and price of settling the given lines of a cart, before the order is made. */
    public Request<?> checkOrderPostagePolicies(String quoteId, java.util.List<me.bolo.android.client.model.postage.PostageParams> lineIds,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        // Only the lines are sent; the quote id goes in the path.
        body.add("lines", QUOTE_GSON.toJsonTree(lineIds));
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/quotes/" + quoteId + "/order_postage_policies")), body.toString().getBytes(),
                listener, errorListener, OrderPostagePolicies.class));
    }

    /** The same check for the settle parameters of the order screen (the coupon chosen). */
    public Request<?> checkOrderPostagePolicies(me.bolo.android.client.model.cart.QuoteSettleParams params,
            Response.Listener<OrderPostagePolicies> listener, Response.ErrorListener errorListener) {
        // The whole params object goes through QUOTE_GSON, so its camelCase fields arrive in
        // snake_case and its null fields are dropped.
        return add(new BolomeClientRequest<OrderPostagePolicies>(Request.Method.POST,
                url(Uri.parse("v1/orders/postage_policies")), QUOTE_GSON.toJson(params).getBytes(),
                listener, errorListener, OrderPostagePolicies.class));
    }

    /**
     * For example, a field quoteId goes out as quote_id. Gson's default also leaves null fields
     * out. It is used for the cart, order, barrage and refund bodies.
     */
    private static final com.google.gson.Gson QUOTE_GSON = new com.google.gson.GsonBuilder()
            .setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * The light form of the user's live show state; the web pages ask it to learn whether the
     * session still holds (an auth error means the user was logged out elsewhere).
     */
    public Request<?> getLightLiveShow(Response.Listener<me.bolo.android.client.model.live.LiveShow> listener, Response.ErrorListener errorListener) {
        // A GET with no parameters; an error reply is what tells the web pages the session ended.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/light")),
                listener, errorListener, me.bolo.android.client.model.live.LiveShow.class));
    }

    /**
     * Places the order the params describe (cart lines of a quote, or one catalog): the server
     * makes its reservations, unpaid, and hands back the pay query of the payment chosen.
     */
    public Request<?> confirmPurchase(String userId, me.bolo.android.client.billing.purchase.PurchaseParams params,
            Response.Listener<me.bolo.android.client.model.order.NewTrade> listener, Response.ErrorListener errorListener) {
        // The user id comes from the caller and goes in the path; the whole order description is
        // the body, mapped by QUOTE_GSON.
        return add(new BolomeClientRequest<me.bolo.android.client.model.order.NewTrade>(Request.Method.POST,
                url(Uri.parse(USERS + "/" + userId + "/reservations")), QUOTE_GSON.toJson(params).getBytes(),
                listener, errorListener, me.bolo.android.client.model.order.NewTrade.class));
    }

    /** Tells the server that the pay provider reported the order paid with this payment code. */
    public Request<?> orderPayConfirm(String reservationId, String payment,
            Response.Listener<me.bolo.android.client.model.order.Reservation> listener, Response.ErrorListener errorListener) {
        // The payment code goes in the body as a string; the reply is the updated Reservation.
        return add(new BolomeClientRequest<me.bolo.android.client.model.order.Reservation>(Request.Method.POST,
                url(Uri.parse("v1/reservations/" + reservationId + "/pay_confirm")), json("payment", payment),
                listener, errorListener, me.bolo.android.client.model.order.Reservation.class));
    }

    /** The page shown after an order was paid. */
    public String buildPaySuccessUrl(String reservationId) {
        // The order id is joined into the string itself rather than added with
        // appendQueryParameter, so it is not encoded here.
        return url(Uri.parse("html5/pay_success.html?order_id=" + reservationId));
    }

    /** The page shown after paying an order failed or was left. */
    public String buildPayFailUrl(String reservationId) {
        // Built the same way as buildPaySuccessUrl.
        return url(Uri.parse("html5/pay_fail.html?order_id=" + reservationId));
    }

    /** Saves the logged-in user's identity (real name and ID card number) that orders carry. */
    public Request<?> updateUserIdentity(String name, String cardId,
            Response.Listener<me.bolo.android.client.model.profile.UserIdentityResponse> listener, Response.ErrorListener errorListener) {
        // Like getPersonalProfile, it takes the user id from preferences when the call is made.
        return add(new BolomeClientRequest<me.bolo.android.client.model.profile.UserIdentityResponse>(Request.Method.PUT,
                url(Uri.parse(USERS + "/" + BolomePreferences.userId.get() + "/identity")), json("name", name, "card_id", cardId),
                listener, errorListener, me.bolo.android.client.model.profile.UserIdentityResponse.class));
    }

    /** The payment options of an unpaid order; shopLabel marks a point order. */
    public Request<?> getPaymentInfo(String reservationId, boolean shopLabel,
            Response.Listener<me.bolo.android.client.model.order.PaymentModel> listener, Response.ErrorListener errorListener) {
        // The boolean is joined in as "true" or "false"; the reservation id is joined into the
        // path.
        return add(new BolomeClientRequest<me.bolo.android.client.model.order.PaymentModel>(Request.Method.GET,
                url(Uri.parse("v1/reservations/" + reservationId + "/payment_info?shop_label=" + shopLabel)),
                listener, errorListener, me.bolo.android.client.model.order.PaymentModel.class));
    }

    /** The pay query of an unpaid order for the payment code given. */
    public Request<?> getOrderPayQuery(String userId, String reservationId, String payment, boolean shopLabel,
            Response.Listener<me.bolo.android.client.model.order.Trade> listener, Response.ErrorListener errorListener) {
        // json() sends shop_label as the string "true" or "false", not as a JSON boolean.
        return add(new BolomeClientRequest<me.bolo.android.client.model.order.Trade>(Request.Method.POST,
                url(Uri.parse(USERS + "/" + userId + "/reservations/" + reservationId + "/pay_query")),
                json("payment", payment, "shop_label", shopLabel), listener, errorListener,
                me.bolo.android.client.model.order.Trade.class));
    }

    /** The address an order is shipped to, as it was when the order was placed. */
    public Request<?> getAddressSnapshot(String reservationId, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        // A GET on the order's saved address, distinct from the user's address book.
        return add(new BolomeClientRequest<Address>(Request.Method.GET,
                url(Uri.parse("v1/reservations/" + reservationId + "/address_snapshot")), listener, errorListener, Address.class));
    }

    /** Ships an unpaid order to another of the user's addresses. */
    public Request<?> updateAddressSnapshot(String reservationId, Address address, Response.Listener<Address> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<Address>(Request.Method.PUT,
                url(Uri.parse("v1/reservations/" + reservationId + "/address_snapshot")), json("address_id", address.id),
                listener, errorListener, Address.class));
    }

    /** A page of the logged-in user's coupons (the url from makeListUrl(ListType.COUPONS, ...)). */
    public Request<?> getCoupons(String url, Response.Listener<me.bolo.android.client.model.coupon.BlockCoupon> listener,
            Response.ErrorListener errorListener) {
        // url comes from makeListUrl(ListType.COUPONS, ...), used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.coupon.BlockCoupon.class));
    }

    /** Exchanges a code for a coupon of the logged-in user. */
    public Request<?> exchangeCoupon(String code, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        // The code goes in the body rather than in the path.
        return add(new BolomeClientRequest<>(Request.Method.POST, url(Uri.parse("v1/coupons/exchange")),
                json("code", code), listener, errorListener, EventResponse.class));
    }

    /** Takes a coupon of a campaign for the logged-in user. */
    public Request<?> takeCoupon(String couponId, Response.Listener<me.bolo.android.client.model.coupon.CouponResults> listener,
            Response.ErrorListener errorListener) {
        // Sends "{}" as the body; the coupon id is in the path.
        return add(new BolomeClientRequest<>(Request.Method.POST, url(Uri.parse("v1/coupons/" + couponId + "/take")),
                json(), listener, errorListener, me.bolo.android.client.model.coupon.CouponResults.class));
    }

    /** Takes a catalog off the user's favourites (the edit screen's delete). */
    public Request<?> deleteFavoriteCatalog(String catalogId, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        // Sends the same DELETE as cancelFavoriteCatalog, so both screens share the server's
        // behaviour.
        return cancelFavoriteCatalog(catalogId, listener, errorListener);
    }

    private static String userOrdersUrl(String userId) {
        // Every order-list, detail, cancel, receipt and refund path starts from this base.
        return Uri.withAppendedPath(BASE_API_URI, "v1/users/" + userId + "/orders").toString();
    }

    /** The URL of a page of the user's orders of a step (ORDER_ALL: of every step). */
    public String makeOrderListUrl(String userId, me.bolo.android.client.orders.OrderStep step, int page, int pageSize) {
        // status comes before the paging: a step with code 3, page 1 and size 20 gives
        // ".../orders?status=3&page=1&page_size=20".
        return generatePageBuilder(Uri.parse(userOrdersUrl(userId)).buildUpon()
                .appendQueryParameter("status", String.valueOf(step.code)).toString(), page, pageSize);
    }

    /** A page of the user's orders (a URL of makeOrderListUrl). */
    public Request<?> getOrders(String userId, String url, Response.Listener<List<me.bolo.android.client.model.order.Reservation>> listener,
            Response.ErrorListener errorListener) {
        // The url is used as it comes; the reply is read as a List<Reservation> through a
        // TypeToken.
        return add(new BolomeClientRequest<List<me.bolo.android.client.model.order.Reservation>>(Request.Method.GET, url, null,
                listener, errorListener, new TypeToken<List<me.bolo.android.client.model.order.Reservation>>() {}.getType()));
    }

    /** One order of the user with its lines, address and logistics. */
    public Request<?> getOrderDetail(String userId, String reservationId, Response.Listener<me.bolo.android.client.model.order.Reservation> listener,
            Response.ErrorListener errorListener) {
        // Gives ".../v1/users/U/orders/R".
        return add(new BolomeClientRequest<>(Request.Method.GET, userOrdersUrl(userId) + "/" + reservationId,
                listener, errorListener, me.bolo.android.client.model.order.Reservation.class));
    }

    /** Cancels a new (unpaid) order; the reply is the order cancelled. */
    public Request<?> cancelOrder(String userId, String reservationId, Response.Listener<me.bolo.android.client.model.order.Reservation> listener,
            Response.ErrorListener errorListener) {
        // A PUT on ".../cancel" with "{}" as the body.
        return add(new BolomeClientRequest<>(Request.Method.PUT, userOrdersUrl(userId) + "/" + reservationId + "/cancel",
                json(), listener, errorListener, me.bolo.android.client.model.order.Reservation.class));
    }

    /** Confirms the receipt of a shipped order; the reply tells the points it brought. */
    public Request<?> orderReceipt(String userId, String reservationId, Response.Listener<me.bolo.android.client.model.CancelResponse> listener,
            Response.ErrorListener errorListener) {
        // The reply model reports the points the receipt brought.
        return add(new BolomeClientRequest<>(Request.Method.PUT, userOrdersUrl(userId) + "/" + reservationId + "/receipt",
                json(), listener, errorListener, me.bolo.android.client.model.CancelResponse.class));
    }

    /** The same for an order of another type than a plain one (a point order). */
    public Request<?> orderPointReceipt(String userId, String reservationId, Response.Listener<me.bolo.android.client.model.CancelResponse> listener,
            Response.ErrorListener errorListener) {
        // It differs from orderReceipt only in the last path segment.
        return add(new BolomeClientRequest<>(Request.Method.PUT, userOrdersUrl(userId) + "/" + reservationId + "/point_receipt",
                json(), listener, errorListener, me.bolo.android.client.model.CancelResponse.class));
    }

    /** How often an identity card was used for orders. */
    public Request<?> checkIdentityCount(String identityId, Response.Listener<me.bolo.android.client.model.order.IdentityCount> listener,
            Response.ErrorListener errorListener) {
        // The identity id is joined into the path as given.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/identities/" + identityId + "/count")),
                listener, errorListener, me.bolo.android.client.model.order.IdentityCount.class));
    }

    /** The red envelope a page of this type offers (2: the order list); none when empty. */
    public Request<?> getRedEnvelopeEntrance(int type, Response.Listener<me.bolo.android.client.model.RedEnvelopeEntrance> listener,
            Response.ErrorListener errorListener) {
        // The int type is joined in as text, for example "?type=2".
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/red_envelopes/entrance?type=" + type)),
                listener, errorListener, me.bolo.android.client.model.RedEnvelopeEntrance.class));
    }

    /** Asks a refund of a line of an order, with the uploaded pictures' addresses. */
    public Request<?> requestReturnGoods(String userId, String reservationId, String lineId, String reason, String[] images,
            Response.Listener<me.bolo.android.client.remoting.api.model.CancelResponse> listener, Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        body.addProperty("line_item_id", lineId);
        body.addProperty("reason", reason);
        // The image addresses become a JSON array; a null array becomes a JSON null. The whole
        // body is encoded as UTF-8.
        body.add("attachment", QUOTE_GSON.toJsonTree(images));
        return add(new BolomeClientRequest<>(Request.Method.POST, userOrdersUrl(userId) + "/" + reservationId + "/refunds",
                body.toString().getBytes(java.nio.charset.Charset.forName("UTF-8")), listener, errorListener,
                me.bolo.android.client.remoting.api.model.CancelResponse.class));
    }

    /** Sends the waybill of goods sent back: number, carrier and how they were sent. */
    public Request<?> returnGoods(String userId, String returnGoodsId, String postNo, String vendorId, int method,
            Response.Listener<me.bolo.android.client.remoting.api.model.LogisticsResponse> listener, Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<>(Request.Method.PUT,
                url(Uri.parse("v1/users/" + userId + "/return_goods/" + returnGoodsId)),
                json("post_no", postNo, "vendor_id", vendorId, "method", method), listener, errorListener,
                me.bolo.android.client.remoting.api.model.LogisticsResponse.class));
    }

    /** One live show with its room, video addresses and state. */
    public Request<?> getLiveShow(String liveShowId, Response.Listener<me.bolo.android.client.model.live.LiveShow> listener,
            Response.ErrorListener errorListener) {
        // Gives ".../v1/live_shows/ID".
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/" + liveShowId)),
                listener, errorListener, me.bolo.android.client.model.live.LiveShow.class));
    }

    /** One poll of the server's messages of a channel ("liveshow:ID" or "global"). */
    public Request<?> poll(String channel, Response.Listener<me.bolo.android.client.model.poll.PollCollection> listener,
            Response.ErrorListener errorListener) {
        me.bolo.android.client.remoting.api.request.GodAPollRequest request =
                new me.bolo.android.client.remoting.api.request.GodAPollRequest(
                        Uri.parse(url(Uri.parse("v1/poll"))).buildUpon().appendQueryParameter("channel", channel).toString(),
                        listener, errorListener);
        // Set before add, because once the request is queued a network thread may already be
        // running it.
        request.mHeadChannel = channel;
        return add(request);
    }

    /** Posts a barrage into a show's trailer at a video second; the reply is the barrages of that second. */
    public Request<?> sendTrailerBarrage(me.bolo.android.client.model.live.LiveShow show, me.bolo.android.client.model.live.Barrage barrage,
            Response.Listener<List<me.bolo.android.client.model.live.Barrage>> listener, Response.ErrorListener errorListener) {
        // The barrage goes through QUOTE_GSON, so its field names go out in snake_case; the show's
        // id goes in the path.
        return add(new BolomeClientRequest<List<me.bolo.android.client.model.live.Barrage>>(Request.Method.POST,
                url(Uri.parse("v1/live_shows/" + show.id + "/barrages")), QUOTE_GSON.toJson(barrage).getBytes(),
                listener, errorListener, new TypeToken<List<me.bolo.android.client.model.live.Barrage>>() { }.getType()));
    }

    /** The barrages posted into a show's trailer at a video second. */
    public Request<?> fetchTrailerBarrages(me.bolo.android.client.model.live.LiveShow show,
            Response.Listener<List<me.bolo.android.client.model.live.Barrage>> listener, Response.ErrorListener errorListener, int second) {
        // Only video_time is added, as the whole second. The arguments take the listener before
        // the second, unlike the other methods.
        return add(new BolomeClientRequest<List<me.bolo.android.client.model.live.Barrage>>(Request.Method.GET,
                Uri.parse(url(Uri.parse("v1/live_shows/" + show.id + "/barrages"))).buildUpon()
                        .appendQueryParameter("video_time", String.valueOf(second)).toString(), null,
                listener, errorListener, new TypeToken<List<me.bolo.android.client.model.live.Barrage>>() { }.getType()));
    }

    /** The talk of a show while it was live, for its replay. */
    public Request<?> getTalkHistory(String liveShowId, Response.ErrorListener errorListener,
            Response.Listener<me.bolo.android.client.liveroom.TalkHistoryModel> listener) {
        // The parameters take the error listener before the listener, the reverse of the rest of
        // this class.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/" + liveShowId + "/talk_history")),
                listener, errorListener, me.bolo.android.client.liveroom.TalkHistoryModel.class));
    }

    /** The page the share of a live show links to. */
    public String buildShareUrl(String liveShowId) {
        // The liveshow_id is encoded by appendQueryParameter, on the H5 address.
        return h5Page("html5/live_show/index.html").appendQueryParameter("liveshow_id", liveShowId).toString();
    }

    /** Tries to snatch the red envelope of a lucky money's token; got tells whether it was won. */
    public Request<?> snatchRedEnvelope(String token, Response.Listener<me.bolo.android.client.liveroom.RedEnvelopeModel> listener,
            Response.ErrorListener errorListener) {
        // The token goes in the path and is not encoded; the POST has no body.
        return add(new BolomeClientRequest<>(Request.Method.POST, url(Uri.parse("v1/red_envelopes/" + token + "/snatch")),
                null, listener, errorListener, me.bolo.android.client.liveroom.RedEnvelopeModel.class));
    }

    /** Upgrades the coupon of a won red envelope after a share. */
    public Request<?> upgradeRedEnvelope(String token, String couponId,
            Response.Listener<me.bolo.android.client.liveroom.UpgradeRedEnvelopeModel> listener, Response.ErrorListener errorListener) {
        // The coupon id goes in the body as a string; a null id is written as null.
        return add(new BolomeClientRequest<>(Request.Method.POST, url(Uri.parse("v1/red_envelopes/" + token + "/upgrade")),
                json("coupon_id", couponId), listener, errorListener, me.bolo.android.client.liveroom.UpgradeRedEnvelopeModel.class));
    }

    /**
     * The catalog names that hold keyword, for the suggestions under the search bar.
     */
    public Request<?> requestSuggestList(String keyword, Response.Listener<me.bolo.android.client.model.serach.SuggestList> listener,
            Response.ErrorListener errorListener) {
        // The keyword is encoded by appendQueryParameter, so spaces and non-ASCII text are kept
        // intact.
        return add(new BolomeClientRequest<>(Request.Method.GET, Uri.withAppendedPath(BASE_API_URI, "v1/search/suggest")
                .buildUpon().appendQueryParameter("keyword", keyword).toString(), listener, errorListener,
                me.bolo.android.client.model.serach.SuggestList.class));
    }

    /**
     * The filter conditions of the class and search lists: the nations to pick from.
     */
    public Request<?> requestClassFilterCondition(Response.Listener<me.bolo.android.client.model.catalog.CatalogFilter> listener,
            Response.ErrorListener errorListener) {
        // A GET with no parameters; the reply is the set of nations.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/classes/condition")), listener,
                errorListener, me.bolo.android.client.model.catalog.CatalogFilter.class));
    }

    /**
     * The first page of the subjects matching query.
     */
    public String generateSearchSubjectList(String query) {
        // The same SUBJECT path as the list type, with only query added.
        return Uri.withAppendedPath(BASE_API_URI, ListType.SUBJECT.path).buildUpon()
                .appendQueryParameter("query", query).toString();
    }

    /**
     * A page of search results: the block of catalogs, the count, the tags that narrow the search
     * and the search's id.
     */
    public Request<?> getSearchCatalogs(String url, Response.Listener<me.bolo.android.client.model.home.SearchCatalogList.SearchResponse> listener,
            Response.ErrorListener errorListener) {
        // url is a search page, usually from generateSearchUrl plus paging, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.home.SearchCatalogList.SearchResponse.class));
    }

    /** The page that explains the prices in Japan, on the app's server (read when the page opens). */
    public static final Object JP_PRICE_URL = new Object() {
        @Override
        public String toString() {
            // Resolved on every toString, like the other page objects.
            return url(Uri.parse("html5/jp_price.html"));
        }
    };

    /**
     * A page of subjects: the subjects, their count and the tags of a search.
     */
    public Request<?> getSubjects(String url, Response.Listener<me.bolo.android.client.model.home.SubjectList.SubjectResponse> listener,
            Response.ErrorListener errorListener) {
        // url is a subject list page, for example from generateSearchSubjectList.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.home.SubjectList.SubjectResponse.class));
    }

    /**
     * The first page of the catalogs recommended on a page (type "lp": an order's logistics) for
     * the order or catalog of id.
     */
    public String generateRecommendUrl(String type, String id) {
        // type and id are both encoded. generateRecommendUrl("lp", "42") gives
        // ".../v1/recommend/catalogs?type=lp&id=42".
        return Uri.parse(url(Uri.parse("v1/recommend/catalogs"))).buildUpon()
                .appendQueryParameter("type", type).appendQueryParameter("id", id).toString();
    }

    /** The recommended catalogs (a URL of generateRecommendUrl). */
    public Request<?> getRecommendCatalogs(String url, Response.Listener<List<Catalog>> listener,
            Response.ErrorListener errorListener) {
        // The same TypeToken technique, for List<Catalog>.
        return add(new BolomeClientRequest<List<Catalog>>(Request.Method.GET, url, null, listener, errorListener,
                new TypeToken<List<Catalog>>() {}.getType()));
    }

    /**
     * Asks that an order go faster: fromMy from the order list (the warehouse ships a paid order
     * sooner), else from its logistics (the carrier hurries).
     */
    public Request<?> rush(String reservationId, boolean fromMy, Response.Listener<EventResponse> listener,
            Response.ErrorListener errorListener) {
        // from_my goes out as the string "true" or "false".
        return add(new BolomeClientRequest<>(Request.Method.POST, url(Uri.parse("v1/reservations/" + reservationId + "/rush")),
                json("from_my", fromMy), listener, errorListener, EventResponse.class));
    }

    /** The page of common questions on logistics. */
    public Uri getLogisticsQa() {
        // Returns a Uri rather than a String, unlike the other page builders.
        return Uri.parse(url(Uri.parse("html5/logistics_qa.html")));
    }

    /** A page of a show's replay history: its chat lines (ChatHistory rows) for the content feed. */
    public Request<?> getReplayHistory(String url, Response.Listener<me.bolo.android.client.liveroom.model.LiveShowContentModels> listener,
            Response.ErrorListener errorListener) {
        return add(new BolomeClientRequest<me.bolo.android.client.liveroom.model.LiveShowContentModels>(Request.Method.GET, url, listener, errorListener) {
            @Override
            protected Response<me.bolo.android.client.liveroom.model.LiveShowContentModels> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                // Parsed by hand because the reply's data is an array of ChatHistory, while the
                // listener wants a LiveShowContentModels holding them.
                try {
                    me.bolo.android.client.liveroom.model.LiveShowContentModels models = new me.bolo.android.client.liveroom.model.LiveShowContentModels();
                    // The Object[] cast fits the array into Collections.addAll's varargs. A
                    // missing data member gives a null array, and the NullPointerException this
                    // raises is turned into a ParseError below.
                    java.util.Collections.addAll(models.liveShowContentModels, (Object[]) GSON.fromJson(parseEnvelope(response).get("data"),
                            me.bolo.android.client.model.live.ChatHistory[].class));
                    // The cache headers still come from the HTTP response, as in anonymousLogin.
                    return Response.success(models, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new com.android.volley.ParseError(e));
                }
            }
        });
    }

    /** The live show categories, the tabs of the live list. */
    public Request<?> getLiveCategories(Response.Listener<me.bolo.android.client.model.live.LiveBrowse> listener,
            Response.ErrorListener errorListener) {
        // A GET with no parameters; the reply holds the categories.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/categories")),
                listener, errorListener, me.bolo.android.client.model.live.LiveBrowse.class));
    }

    /**
     * A page of a category's live shows (0: all), those after the timestamp a previous page
     * answered (0: the first page).
     */
    public String buildLiveBlockUrl(int categoryId, long timestamp, int pageSize) {
        // Category 0, timestamp 0 and size 20 give
        // ".../v1/live_shows/blocks?category_id=0&timestamp=0&page_size=20"; the next page repeats
        // this with the timestamp the reply gave.
        return Uri.parse(url(Uri.parse("v1/live_shows/blocks"))).buildUpon()
                .appendQueryParameter("category_id", String.valueOf(categoryId))
                .appendQueryParameter("timestamp", String.valueOf(timestamp))
                .appendQueryParameter("page_size", String.valueOf(pageSize)).toString();
    }

    public Request<?> getLives(String url, Response.Listener<me.bolo.android.client.model.live.LiveBlock> listener,
            Response.ErrorListener errorListener) {
        // url is the address from buildLiveBlockUrl, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.live.LiveBlock.class));
    }

    /** The URL of a list with the parameters given (its paging among them) as query parameters. */
    public String makeListUrl(ListType listType, java.util.Map<String, String> parameters) {
        // Unlike the Bundle form, no paging is appended, so the map must hold page and page_size
        // itself. Pairs follow the map's iteration order.
        Uri.Builder builder = Uri.withAppendedPath(BASE_API_URI, listType.path).buildUpon();
        for (java.util.Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.toString();
    }

    /** The tags of the past shows, for the filter of the past videos. */
    public Request<?> getPastShowsTags(Response.Listener<me.bolo.android.client.live.model.TagResponseModel> listener,
            Response.ErrorListener errorListener) {
        // A GET with no parameters; the reply holds the tags.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/past/tags")),
                listener, errorListener, me.bolo.android.client.live.model.TagResponseModel.class));
    }

    /** A page of the past shows' videos (the url from makeListUrl(ListType.PREVIOUSLY_WONDERFUL, ...)). */
    public Request<?> getPastShows(String url, Response.Listener<me.bolo.android.client.live.model.PreviouslyWonderfulLiveResponse> listener,
            Response.ErrorListener errorListener) {
        // url comes from makeListUrl(ListType.PREVIOUSLY_WONDERFUL, ...), used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.live.model.PreviouslyWonderfulLiveResponse.class));
    }

    /** All the catalogs of a live show, for its catalog panel. */
    public Request<?> getLiveShowCatalog(String liveShowId, Response.Listener<me.bolo.android.client.live.model.LiveCatalogCollection> listener,
            Response.ErrorListener errorListener) {
        // All of the show's catalogs come in one reply, with no paging.
        return add(new BolomeClientRequest<>(Request.Method.GET, url(Uri.parse("v1/live_shows/" + liveShowId + "/catalogs")),
                listener, errorListener, me.bolo.android.client.live.model.LiveCatalogCollection.class));
    }

    /** Whether codes may also come by a voice call: "1" yes. */
    public Request<?> getVoiceSwitchStatus(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The reply is read as a plain String, which is compared with "1".
        return add(new BolomeClientRequest<String>(Request.Method.GET, url(Uri.parse("v1/voice_codes/switch")),
                listener, errorListener, String.class));
    }

    /** Has the server call the phone and tell it a verification code (the type as for getCode). */
    public Request<?> getVoiceVerCode(String phone, String type, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // The same body as getCode, under the voice path.
        return add(new BolomeClientRequest<String>(Request.Method.POST, url(Uri.parse("v1/voice_codes")),
                json("type", type, "phone", phone), listener, errorListener, String.class));
    }

    /**
     * Binds a phone, checked by its code, to the social login of the ids given (type "weibo",
     * "wechat"...); the user of that phone (a new one if none) is logged in.
     */
    public Request<?> thirdpartLinkPhone(String phone, String code, String openId, String unionId,
            String usId, String type, Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        // Ids that the login did not provide go out as JSON nulls through json(). AuthLoginRequest
        // reads the reply as a UserToc.
        return add(new AuthLoginRequest(Request.Method.POST, url(Uri.parse("v1/users/thirdpart_link_phone")),
                json("phone", phone, "code", code, "open_id", openId, "union_id", unionId, "us_id", usId,
                        "type", type), listener, errorListener));
    }

    /** A picture of a code to type before more codes are sent: a PNG, in Base64. */
    public Request<?> getImageVerifyCode(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The reply is read as a plain String holding the Base64 text.
        return add(new BolomeClientRequest<String>(Request.Method.GET, url(Uri.parse("v1/image_codes")),
                listener, errorListener, String.class));
    }

    /** Checks the code typed from the picture; ret 1 when it is right. */
    public Request<?> checkImageVerifyCode(String code, Response.Listener<me.bolo.android.client.account.model.VerifyModel> listener,
            Response.ErrorListener errorListener) {
        // The typed code is sent to the same path the picture came from, as a POST.
        return add(new BolomeClientRequest<me.bolo.android.client.account.model.VerifyModel>(Request.Method.POST,
                url(Uri.parse("v1/image_codes")), json("code", code), listener, errorListener,
                me.bolo.android.client.account.model.VerifyModel.class));
    }

    /**
     * Would post the message and picture to the user's Weibo with the token of the Weibo login:
     * Weibo's open API can't be had here, so nothing is posted.
     */
    public void shareToSina(android.content.Context context, String accessToken, String message, String imagePath) {
    }

    /**
     * The SKUs of a catalog for buying it from a list (merge-order and promotion lists): batchCount
     * is the promotion's batch mode ("0" for none).
     */
    public Request<?> getPurchaseSkus(String catalogId, String batchCount, String type, String from, String tck,
            Response.Listener<io.swagger.client.model.SkuList> listener, Response.ErrorListener errorListener) {
        // batch_count and type are always added. from and tck are left out only when null; an
        // empty string is still sent.
        Uri.Builder builder = Uri.parse(url(Uri.parse("v1/catalogs/" + catalogId + "/skus"))).buildUpon()
                .appendQueryParameter("batch_count", batchCount).appendQueryParameter("type", type);
        if (from != null) {
            builder.appendQueryParameter("from", from);
        }
        if (tck != null) {
            builder.appendQueryParameter("tck", tck);
        }
        return add(new BolomeClientRequest<>(Request.Method.GET, builder.toString(), listener, errorListener,
                io.swagger.client.model.SkuList.class));
    }

    /**
     * Adds a promotion's good to the cart: like addQuoteLine, with the promotion rule it is bought
     * under (null: none; a null is left out of the body).
     */
    public Request<?> addPromotionQuoteLine(String catalogId, String quantity, String skuComponents, Integer ruleId,
            Response.Listener<CartLineItem> listener, Response.ErrorListener errorListener) {
        // A HashMap, so catalogJsonBody drops a null rule_id and keeps quantity a number.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("catalog_id", catalogId);
        // Integer.valueOf parses quantity before anything is queued: "2" is sent as 2, and text
        // that is not a number throws NumberFormatException on the caller's thread.
        body.put("quantity", Integer.valueOf(quantity));
        body.put("sku_components", skuComponents);
        body.put("rule_id", ruleId);
        return add(new BolomeClientRequest<CartLineItem>(Request.Method.POST, url(Uri.parse("v1/quotes/lines")),
                catalogJsonBody(body), listener, errorListener, CartLineItem.class));
    }

    /** A page of a merge-order list: its block and its catalogs. */
    public Request<?> getMergeOrderProducts(String url,
            Response.Listener<me.bolo.android.client.model.catalog.ProductModelList.ProductBucket> listener,
            Response.ErrorListener errorListener) {
        // url is a merge-order list page, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.catalog.ProductModelList.ProductBucket.class));
    }

    /** A page of a list of catalogs (a promotion's catalogs). */
    public Request<?> getCatalogModels(String url,
            Response.Listener<me.bolo.android.client.model.catalog.CatalogModelList.CatalogBucket> listener,
            Response.ErrorListener errorListener) {
        // url is a promotion's catalog page, used as it comes.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.catalog.CatalogModelList.CatalogBucket.class));
    }

    /** The filter conditions (brands, classes, nations, catalog types, prices) of a catalog list at url. */
    public Request<?> getCatalogFilterCondition(String url, Response.Listener<me.bolo.android.client.model.serach.CatalogFilterCollection> listener,
            Response.ErrorListener errorListener) {
        // url is the list's condition address, for example from generateCouponCatalogConditionUrl.
        return add(new BolomeClientRequest<>(Request.Method.GET, url, listener, errorListener,
                me.bolo.android.client.model.serach.CatalogFilterCollection.class));
    }

    /** The block heading a merge-order list (its title and head tip), read from the list at url. */
    public Request<?> getProductsBlock(String url,
            final Response.Listener<me.bolo.android.client.model.catalog.ProductsBlock> listener,
            Response.ErrorListener errorListener) {
        // Sends the same request as getMergeOrderProducts and hands the listener only the bucket's
        // block; the catalogs are dropped.
        return getMergeOrderProducts(url, response -> listener.onResponse(response.block), errorListener);
    }

    /** A filterable list's URL in the order (sold_quantity, create_date, price) and direction given. */
    public String generateCommonFilterUrl(String url, String order, String direction) {
        // Appends without replacing, so a url that already has order or direction ends up with two
        // of each.
        return Uri.parse(url).buildUpon().appendQueryParameter("order", order)
                .appendQueryParameter("direction", direction).toString();
    }

    /** The catalogs a coupon applies to. */
    public String generateCouponCatalogUrl(String couponId) {
        // Gives a path-only URL; filters and paging are added afterwards with
        // generateCommonFilterUrl and generatePageBuilder.
        return url(Uri.parse("v1/coupons/" + couponId + "/catalogs"));
    }

    /** The filter conditions of the catalogs a coupon applies to. */
    public String generateCouponCatalogConditionUrl(String couponId) {
        // Gives the condition address that matches generateCouponCatalogUrl.
        return url(Uri.parse("v1/coupons/" + couponId + "/catalogs/condition"));
    }

    /** The tax-free catalogs of a landing page (lp). */
    public String generateTaxFreeUrl(String lp) {
        // The landing page id goes in the path and is not encoded.
        return url(Uri.parse("v1/tax_free/" + lp + "/catalogs"));
    }

    /** The filter conditions of the tax-free catalogs of a landing page. */
    public String generateTaxFreeConditionUrl(String lp) {
        // Gives the condition address that matches generateTaxFreeUrl.
        return url(Uri.parse("v1/tax_free/" + lp + "/catalogs/condition"));
    }

    /** A React Native view's deploy: its module name and JS bundle. */
    public Request<?> getRNView(String viewId, Response.Listener<me.bolo.android.client.rn.deploy.RNView> listener,
            Response.ErrorListener errorListener) {
        // The view id is joined into the path; the reply is read as an RNView.
        return add(new BolomeClientRequest<me.bolo.android.client.rn.deploy.RNView>(Request.Method.GET,
                url(Uri.parse("v1/rn/views/" + viewId)), listener, errorListener,
                me.bolo.android.client.rn.deploy.RNView.class));
    }
}

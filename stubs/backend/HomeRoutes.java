// Stand-in for the app's backend (see BackendServer): its home, subjects and show bookings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home's routes: its tabs and their blocks, the first-publish feed and the past shows and
 * articles it pages into, following live shows, reading articles and liking reviews, and the
 * subjects (all, or those a search matches) with their catalogs. Data from home.json, which names
 * its catalogs by id (CatalogRoutes holds them); follows, reads and likes are kept here.
 */
class HomeRoutes {

    private final BackendServer mServer;
    private final JsonObject mData = BackendServer.data("home");
    /** user id -> the ids of the live shows the user follows */
    private final Map<String, Set<String>> mBookings = new HashMap<>();
    /** review id -> the users who like it */
    private final Map<String, Set<String>> mLikes = new HashMap<>();
    /** reader (user id, else tour id) -> the articles read */
    private final Map<String, Set<String>> mReads = new HashMap<>();

    HomeRoutes(BackendServer server) {
        mServer = server;
        server.route("GET", "v1/home/tabs", call -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("tabs")) {
                JsonObject tab = copy(e.getAsJsonObject());
                String url = tab.get("url").getAsString();
                if (!url.isEmpty()) {
                    tab.addProperty("url", mServer.getBaseUrl() + url);
                }
                tabs.add(tab);
            }
            return tabs;
        });
        server.route("GET", "v1/home/blocks/{}", call -> {
            JsonObject blocks = mData.getAsJsonObject("blocks").getAsJsonObject(call.params.get(0));
            if (blocks == null) {
                throw new BackendServer.ApiError(404, "404000001", "没有这个页面");
            }
            String user = mServer.userOf(call);
            JsonObject reply = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement e : blocks.getAsJsonArray("banners")) {
                banners.add(linked(e.getAsJsonObject()));
            }
            reply.add("banners", banners);
            reply.add("icons", blocks.get("icons"));
            JsonArray sections = new JsonArray();
            for (JsonElement e : blocks.getAsJsonArray("sections")) {
                sections.add(section(e.getAsJsonObject(), user));
            }
            reply.add("sections", sections);
            return reply;
        });
        server.route("GET", "v1/live_shows/first_publish", call -> {
            String user = mServer.userOf(call);
            JsonObject firstPublish = mData.getAsJsonObject("first_publish");
            JsonObject reply = new JsonObject();
            reply.add("message", firstPublish.get("message"));
            JsonArray sections = new JsonArray();
            for (JsonElement id : firstPublish.getAsJsonArray("show_ids")) {
                JsonObject section = new JsonObject();
                section.addProperty("type", "show");
                section.add("show", show(id.getAsString(), user));
                sections.add(section);
            }
            reply.add("sections", sections);
            return reply;
        });
        server.route("GET", "v1/live_shows/past_blocks", call -> pastBlocks(call));
        server.route("POST", "v1/live_shows/{}/bookings", call -> {
            String user = mServer.requireUser(call);
            String showId = call.params.get(0);
            find("shows", "liveshow_id", showId);
            if (booking(showId, user) == null) {
                throw new BackendServer.ApiError(400, "400000017", "这个直播不能预约");
            }
            bookingsOf(user).add(showId);
            JsonObject booking = booking(showId, user);
            booking.addProperty("description", "关注成功，开播时提醒你");
            return booking;
        });
        server.route("POST", "v1/live_shows/bookings", call -> {
            String user = mServer.requireUser(call);
            int booked = 0;
            for (String showId : call.body.get("liveshow_ids").getAsString().split(",")) {
                find("shows", "liveshow_id", showId);
                if (bookingsOf(user).add(showId)) {
                    booked++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("booked", booked);
            return reply;
        });
        server.route("POST", "v1/articles/{}/reads", call -> {
            JsonObject article = find("articles", "article_id", call.params.get(0));
            String reader = mServer.userOf(call) != null ? mServer.userOf(call) : call.tourId;
            Set<String> read = mReads.get(reader);
            if (read == null) {
                read = new HashSet<>();
                mReads.put(reader, read);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("delta_point", read.add(call.params.get(0)) ? article.get("point").getAsInt() : 0);
            return reply;
        });
        server.route("POST", "v1/reviews/{}/likes", call -> {
            String user = mServer.requireUser(call);
            String reviewId = call.params.get(0);
            find("reviews", "review_id", reviewId);
            Set<String> likers = likersOf(reviewId);
            boolean liked = !likers.remove(user);
            if (liked) {
                likers.add(user);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("liked", liked);
            reply.addProperty("like", likeCount(reviewId));
            return reply;
        });
        server.route("GET", "v1/subjects", call -> {
            String query = call.query.getOrDefault("query", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (subject.get("title").getAsString().contains(query)
                        || subject.get("description").getAsString().contains(query)) {
                    found.add(subject(subject));
                }
            }
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            JsonArray subjects = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                subjects.add(found.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("count", found.size());
            reply.add("subjects", subjects);
            return reply;
        });
        server.route("GET", "v1/subjects/{}", call -> {
            JsonArray subjects = mData.getAsJsonArray("subjects");
            int index = indexOf(subjects, "subject_id", call.params.get(0));
            JsonObject subject = subjects.get(index).getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.add("subject", subject(subject));
            if (index > 0) {
                reply.add("pre_subject", subject(subjects.get(index - 1).getAsJsonObject()));
            }
            if (index < subjects.size() - 1) {
                reply.add("next_subject", subject(subjects.get(index + 1).getAsJsonObject()));
            }
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            JsonArray ids = subject.getAsJsonArray("catalog_ids");
            JsonArray catalogs = new JsonArray();
            for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
                catalogs.add(catalog(ids.get(i).getAsString()));
            }
            reply.add("catalogs", catalogs);
            return reply;
        });
    }

    /** Past shows (ended) and articles, newest first, older than the timestamp (-1: all). */
    private JsonObject pastBlocks(BackendServer.Call call) {
        long before = Long.parseLong(call.query.getOrDefault("timestamp", "-1"));
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
        String user = mServer.userOf(call);
        List<Object[]> all = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            if (show.get("status").getAsInt() == 4000) {
                JsonObject section = new JsonObject();
                section.addProperty("type", "show");
                section.add("show", show(show.get("liveshow_id").getAsString(), user));
                all.add(new Object[]{show.get("end_date").getAsLong(), section});
            }
        }
        for (JsonElement e : mData.getAsJsonArray("articles")) {
            JsonObject article = linked(e.getAsJsonObject());
            article.add("liveshow", show(article.remove("liveshow_id").getAsString(), user));
            JsonObject section = new JsonObject();
            section.addProperty("type", "show_article");
            section.add("show_article", article);
            all.add(new Object[]{article.get("create_date").getAsLong(), section});
        }
        Collections.sort(all, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        JsonArray sections = new JsonArray();
        for (Object[] item : all) {
            if ((before == -1 || (Long) item[0] < before) && sections.size() < size) {
                sections.add((JsonObject) item[1]);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("sections", sections);
        return reply;
    }

    private JsonObject section(JsonObject ref, String user) {
        JsonObject section = new JsonObject();
        String type = ref.get("type").getAsString();
        section.addProperty("type", type);
        switch (type) {
            case "show":
                section.add("show", show(ref.get("show_id").getAsString(), user));
                break;
            case "review":
                section.add("review", review(ref.get("review_id").getAsString(), user));
                break;
            case "catalog":
                section.add("catalog", catalog(ref.get("catalog_id").getAsString()));
                break;
            case "subject":
                section.add("subject", subject(find("subjects", "subject_id", ref.get("subject_id").getAsString())));
                break;
        }
        return section;
    }

    /** A copy of a banner or an article; a link to a page of the stand-in (no scheme) is made from its base address. */
    private JsonObject linked(JsonObject item) {
        JsonObject copy = copy(item);
        String link = copy.get("link").getAsString();
        if (!link.contains("://")) {
            copy.addProperty("link", mServer.getBaseUrl() + link);
        }
        return copy;
    }

    private JsonObject show(String showId, String user) {
        JsonObject show = copy(find("shows", "liveshow_id", showId));
        show.addProperty("id", showId);
        show.addProperty("has_booked", user != null && bookingsOf(user).contains(showId));
        show.addProperty("booking_total", bookingTotal(showId));
        addBooking(show, showId, user);
        return show;
    }

    /** Adds to a show the user's booking of it when it takes bookings; the live list and the live room show it too. */
    void addBooking(JsonObject show, String showId, String user) {
        JsonObject booking = booking(showId, user);
        if (booking != null) {
            show.addProperty("enable_booking", true);
            show.add("booking", booking);
        }
    }

    /**
     * The booking of a show that takes bookings (enable_booking), as the user (null: a visitor)
     * sees it, or null.
     */
    JsonObject booking(String showId, String user) {
        for (JsonElement e : mData.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            if (show.get("liveshow_id").getAsString().equals(showId)
                    && show.has("enable_booking") && show.get("enable_booking").getAsBoolean()) {
                JsonObject booking = new JsonObject();
                booking.addProperty("has_booked", user != null && bookingsOf(user).contains(showId));
                booking.addProperty("booking_total", bookingTotal(showId));
                booking.addProperty("limit_count", show.has("limit_count") ? show.get("limit_count").getAsInt() : -1);
                booking.add("booked_title", show.get("booked_title"));
                booking.add("unbooked_title", show.get("unbooked_title"));
                return booking;
            }
        }
        return null;
    }

    private JsonObject review(String reviewId, String user) {
        JsonObject review = copy(find("reviews", "review_id", reviewId));
        review.add("catalog", catalog(review.remove("catalog_id").getAsString()));
        review.addProperty("like", likeCount(reviewId));
        review.addProperty("liked", user != null && likersOf(reviewId).contains(user));
        return review;
    }

    /** A catalog of the stand-in's one set, with its id also as catalog_id, as the home's rows read it. */
    private JsonObject catalog(String id) {
        JsonObject catalog = copy(mServer.catalogs.catalog(id));
        catalog.addProperty("catalog_id", id);
        return catalog;
    }

    private JsonObject subject(JsonObject subject) {
        JsonObject reply = copy(subject);
        reply.remove("catalog_ids");
        reply.add("id", subject.get("subject_id"));
        return reply;
    }

    private int bookingTotal(String showId) {
        int total = find("shows", "liveshow_id", showId).get("booking_total").getAsInt();
        for (Set<String> booked : mBookings.values()) {
            if (booked.contains(showId)) {
                total++;
            }
        }
        return total;
    }

    private int likeCount(String reviewId) {
        return find("reviews", "review_id", reviewId).get("like").getAsInt() + likersOf(reviewId).size();
    }

    private Set<String> bookingsOf(String user) {
        Set<String> booked = mBookings.get(user);
        if (booked == null) {
            booked = new HashSet<>();
            mBookings.put(user, booked);
        }
        return booked;
    }

    private Set<String> likersOf(String reviewId) {
        Set<String> likers = mLikes.get(reviewId);
        if (likers == null) {
            likers = new HashSet<>();
            mLikes.put(reviewId, likers);
        }
        return likers;
    }

    private JsonObject find(String list, String key, String id) {
        JsonArray items = mData.getAsJsonArray(list);
        return items.get(indexOf(items, key, id)).getAsJsonObject();
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static int indexOf(JsonArray items, String key, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(key).getAsString().equals(id)) {
                return i;
            }
        }
        throw new BackendServer.ApiError(404, "404000001", "没有找到 " + id);
    }
}

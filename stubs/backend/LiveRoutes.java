// Stand-in for the app's backend (see BackendServer): its live lists and H5 pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The live area of the backend stand-in (live.json): the session check of the web pages, the
 * small H5 pages (under /html5/) that the web screens load, the live shows by category (their
 * times relative to the server's start, their status from those times, the booking of a show that
 * takes bookings as HomeRoutes keeps it) and the past shows' videos with their plays and likes.
 */
public class LiveRoutes {

    private final JsonObject mData = BackendServer.data("live");
    /** The server's start (Unix seconds): the shows' offsets count from it. */
    private final long mStart = System.currentTimeMillis() / 1000;

    public LiveRoutes(BackendServer server) {
        // The light live show state: answers only for a live session, so a page learns whether
        // its user was logged out.
        server.route("GET", "v1/live_shows/light", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject show = new JsonObject();
                show.addProperty("user_id", server.requireUser(call));
                return show;
            }
        });
        server.route("GET", "v1/live_shows/categories", call -> {
            JsonObject browse = new JsonObject();
            browse.add("categories", mData.get("categories"));
            return browse;
        });
        // A page of a category's shows (0: all), newest start first: those that start before the
        // timestamp of the previous page (0: from the newest). The reply's timestamp is where the
        // next page starts, 0 after the last.
        server.route("GET", "v1/live_shows/blocks", call -> {
            int category = Integer.parseInt(call.query.get("category_id"));
            long timestamp = Long.parseLong(call.query.get("timestamp"));
            int size = Integer.parseInt(call.query.get("page_size"));
            String user = server.userOf(call);
            List<JsonObject> shows = new ArrayList<>();
            for (JsonElement e : mData.getAsJsonArray("shows")) {
                JsonObject show = show(e.getAsJsonObject());
                server.home.addBooking(show, show.get("liveshow_id").getAsString(), user);
                if ((category == 0 || category == e.getAsJsonObject().get("category_id").getAsInt())
                        && (timestamp <= 0 || show.get("start_date").getAsLong() < timestamp)) {
                    shows.add(show);
                }
            }
            shows.sort(Comparator.comparingLong((JsonObject o) -> o.get("start_date").getAsLong()).reversed());
            JsonObject block = new JsonObject();
            JsonArray page = new JsonArray();
            for (JsonObject show : shows.subList(0, Math.min(size, shows.size()))) {
                page.add(show);
            }
            block.add("shows", page);
            block.addProperty("timestamp", shows.size() > size
                    ? shows.get(size - 1).get("start_date").getAsLong() : 0);
            if (timestamp <= 0) {
                block.add("guide_block", mData.get("guide_block"));
            }
            return block;
        });
        // The tags of the past shows, for the filter of the past videos.
        server.route("GET", "v1/live_shows/past/tags", call -> {
            JsonObject reply = new JsonObject();
            JsonArray tags = new JsonArray();
            for (JsonElement video : mData.getAsJsonArray("past_shows")) {
                for (JsonElement tag : video.getAsJsonObject().getAsJsonArray("tags")) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
            reply.add("tags", tags);
            reply.addProperty("length", tags.size());
            return reply;
        });
        // A page (page_num from 0) of the past shows' videos, of a tag or all, by plays or by likes,
        // most first.
        server.route("GET", "v1/live_shows/past", call -> {
            String tag = call.query.get("tag");
            String order = call.query.containsKey("order_by_like") ? "like" : "play";
            int page = Integer.parseInt(call.query.getOrDefault("page_num", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : mData.getAsJsonArray("past_shows")) {
                JsonObject video = e.getAsJsonObject();
                if (tag == null || tag.isEmpty() || video.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) {
                    videos.add(video);
                }
            }
            videos.sort(Comparator.comparingInt((JsonObject o) -> o.get(order).getAsInt()).reversed());
            JsonArray pastShows = new JsonArray();
            for (int i = page * size; i < Math.min((page + 1) * size, videos.size()); i++) {
                pastShows.add(videos.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("past_shows", pastShows);
            return reply;
        });
    }

    /**
     * A show with its dates (Unix seconds) and its status from them: trailer before the start,
     * live until the end, standby until it is due, then ended.
     */
    private JsonObject show(JsonObject data) {
        JsonObject show = new com.google.gson.JsonParser().parse(data.toString()).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        long start = mStart + data.get("start_offset").getAsLong();
        long end = mStart + data.get("end_offset").getAsLong();
        long due = mStart + data.get("due_offset").getAsLong();
        show.addProperty("start_date", start);
        show.addProperty("end_date", end);
        show.addProperty("due_date", due);
        show.addProperty("status", now < start ? 2000 : now < end ? 3000 : now < due ? 3001 : 4000);
        return show;
    }

    /** Serves the page named by the path under /html5/, or 404. */
    static void servePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/html5/".length());
        JsonElement page = BackendServer.data("live").getAsJsonObject("pages").get(name);
        byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page.getAsString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

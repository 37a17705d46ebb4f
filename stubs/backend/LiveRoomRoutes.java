// Stand-in for the app's backend (see BackendServer): its live room.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live room's routes (liveroom.json): a show with its room and video addresses, its
 * catalogs, the barrages posted into its trailer, its talk history, the red envelopes its lucky
 * money throws (each snatched once, upgraded once after a share) and the poll of a show's
 * channel. Barrages, snatches and what each poller has been told are kept here.
 */
public class LiveRoomRoutes {

    private final BackendServer mServer;
    private final JsonObject mData = BackendServer.data("liveroom");
    private final Map<String, JsonObject> mShows = new HashMap<>();
    private final Map<String, JsonObject> mEnvelopes = new HashMap<>();
    /** show id -> its barrages, in the order posted */
    private final Map<String, List<JsonObject>> mBarrages = new HashMap<>();
    /** envelope token -> the user who won it */
    private final Map<String, String> mWinners = new HashMap<>();
    /** envelope tokens whose coupon was upgraded */
    private final Set<String> mUpgraded = new HashSet<>();
    /** poller (token, else tour id) -> the gifts and screen messages it has been told of */
    private final Map<String, Set<String>> mDelivered = new HashMap<>();

    LiveRoomRoutes(BackendServer server) {
        mServer = server;
        for (JsonElement e : mData.getAsJsonArray("shows")) {
            mShows.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : mData.getAsJsonArray("lucky_money")) {
            mEnvelopes.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
        }
        server.route("GET", "v1/live_shows/catalogs", call -> {
            JsonObject show = show(call.query.get("LiveShow.id"));
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            JsonArray ids = show.getAsJsonArray("catalog_ids");
            JsonArray catalogs = new JsonArray();
            for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
                catalogs.add(mServer.catalogs.catalog(ids.get(i).getAsString()));
            }
            JsonObject block = new JsonObject();
            block.add("catalogs", catalogs);
            JsonObject reply = new JsonObject();
            reply.add("block", block);
            reply.addProperty("count", ids.size());
            return reply;
        });
        server.route("GET", "v1/live_shows/{}/catalogs", call -> {
            JsonArray catalogs = new JsonArray();
            for (JsonElement id : show(call.params.get(0)).getAsJsonArray("catalog_ids")) {
                catalogs.add(mServer.catalogs.catalog(id.getAsString()));
            }
            JsonObject reply = new JsonObject();
            reply.add("catalogs", catalogs);
            return reply;
        });
        server.route("GET", "v1/live_shows/replay_history", call -> {
            JsonObject show = show(call.query.get("showID"));
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            JsonElement history = mData.getAsJsonObject("talk_history").get(show.get("id").getAsString());
            JsonArray lines = history == null ? new JsonArray() : history.getAsJsonArray();
            JsonArray reply = new JsonArray();
            for (int i = page * size; i < Math.min(lines.size(), (page + 1) * size); i++) {
                JsonObject line = lines.get(i).getAsJsonObject();
                JsonObject message = new JsonObject();
                message.add("content_key", line.get("content"));
                message.add("nick_name_key", line.get("user_name"));
                message.add("sender_key", line.get("user_i_d"));
                if (line.has("response")) {
                    message.add("response_key", line.get("response"));
                }
                JsonObject chat = new JsonObject();
                chat.add("msg", line.get("content"));
                chat.add("text_message", message);
                reply.add(chat);
            }
            return reply;
        });
        server.route("GET", "v1/live_shows/{}/barrages", call -> {
            show(call.params.get(0));
            int from = Integer.parseInt(call.query.getOrDefault("video_time", "0"));
            return barrages(call.params.get(0), from, from + 5);
        });
        server.route("POST", "v1/live_shows/{}/barrages", call -> {
            mServer.requireUser(call);
            JsonObject show = show(call.params.get(0));
            if (show.get("status").getAsInt() != 2000) {
                throw new BackendServer.ApiError(400, "400020001", "直播已开始，请在聊天室发言");
            }
            String msg = call.body.has("msg") ? call.body.get("msg").getAsString().trim() : "";
            if (msg.isEmpty()) {
                throw new BackendServer.ApiError(400, "400020002", "请输入内容");
            }
            JsonObject barrage = new JsonObject();
            barrage.addProperty("msg", msg);
            barrage.addProperty("video_time", call.body.has("video_time") ? call.body.get("video_time").getAsInt() : 0);
            barragesOf(call.params.get(0)).add(barrage);
            int second = barrage.get("video_time").getAsInt();
            return barrages(call.params.get(0), second, second + 1);
        });
        server.route("GET", "v1/live_shows/{}/talk_history", call -> {
            JsonObject show = show(call.params.get(0));
            long start = startOf(show);
            JsonArray lines = new JsonArray();
            JsonElement history = mData.getAsJsonObject("talk_history").get(call.params.get(0));
            if (history != null) {
                for (JsonElement e : history.getAsJsonArray()) {
                    JsonObject line = copy(e.getAsJsonObject());
                    // the time a line was said, in milliseconds
                    line.addProperty("time", String.valueOf((start + line.remove("second").getAsLong()) * 1000));
                    lines.add(line);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("internal_classes", lines);
            reply.addProperty("start_date", String.valueOf(start));
            return reply;
        });
        server.route("GET", "v1/live_shows/{}", call -> detail(show(call.params.get(0)), mServer.userOf(call)));
        server.route("POST", "v1/red_envelopes/{}/snatch", call -> {
            String user = mServer.requireUser(call);
            JsonObject envelope = envelope(call.params.get(0));
            JsonObject reply = new JsonObject();
            // an envelope goes to the first who snatches it; every later snatch finds it empty
            if (mWinners.containsKey(call.params.get(0))) {
                reply.addProperty("got", false);
                reply.addProperty("tips", "红包已被抢走了");
                return reply;
            }
            mWinners.put(call.params.get(0), user);
            reply.addProperty("got", true);
            reply.add("coupon", envelope.get("coupon"));
            reply.add("upgrade_enable", envelope.get("upgrade_enable"));
            reply.add("days", envelope.get("days"));
            reply.add("tips", envelope.get("tips"));
            return reply;
        });
        server.route("POST", "v1/red_envelopes/{}/upgrade", call -> {
            String user = mServer.requireUser(call);
            String token = call.params.get(0);
            JsonObject envelope = envelope(token);
            if (!user.equals(mWinners.get(token))) {
                throw new BackendServer.ApiError(403, "403030001", "这个红包不是你的");
            }
            if (!envelope.get("upgrade_enable").getAsBoolean() || !mUpgraded.add(token)) {
                throw new BackendServer.ApiError(400, "400030002", "红包不能再升级了");
            }
            JsonObject coupon = envelope.getAsJsonObject("coupon");
            coupon.addProperty("discount_price", coupon.get("discount_price").getAsInt() * 2);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return reply;
        });
        server.route("GET", "v1/poll", call -> {
            String channel = call.query.getOrDefault("channel", "");
            JsonArray messages = new JsonArray();
            if (channel.startsWith("liveshow:")) {
                poll(show(channel.substring("liveshow:".length())), pollerOf(call), messages);
            }
            return messages;
        });
    }

    /** What one poll of a show's channel brings: lucky money and screen messages not yet told to this poller, then the show's counts, broadcast and stock. */
    private void poll(JsonObject show, Set<String> delivered, JsonArray messages) {
        String showId = show.get("id").getAsString();
        for (JsonObject envelope : mEnvelopes.values()) {
            String token = envelope.get("token").getAsString();
            if (showId.equals(envelope.get("show_id").getAsString()) && !mWinners.containsKey(token)
                    && delivered.add("gift:" + token)) {
                JsonObject gift = new JsonObject();
                gift.addProperty("show_id", showId);
                gift.addProperty("token", token);
                gift.add("fake_count", envelope.get("fake_count"));
                messages.add(message("gift", gift));
            }
        }
        JsonArray screen = mData.getAsJsonArray("screen_messages");
        for (int i = 0; i < screen.size(); i++) {
            if (showId.equals(screen.get(i).getAsJsonObject().get("show_id").getAsString()) && delivered.add("screen:" + i)) {
                messages.add(message("screen_message", screen.get(i)));
            }
        }
        if (show.get("status").getAsInt() == 3000) {
            JsonObject online = new JsonObject();
            online.addProperty("show_id", showId);
            online.addProperty("attend_total", String.valueOf(show.has("attend_total") ? show.get("attend_total").getAsInt() : 0));
            messages.add(message("live_show_online", online));
        }
        JsonObject booked = mServer.home.booking(showId, null);
        if (booked != null) {
            JsonObject booking = new JsonObject();
            booking.addProperty("show_id", showId);
            booking.addProperty("booking_total", String.valueOf(booked.get("booking_total").getAsInt()));
            booking.addProperty("booking_limit", String.valueOf(booked.get("limit_count").getAsInt()));
            messages.add(message("booking_show", booking));
        }
        if (show.has("broadcast")) {
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("show_id", showId);
            broadcast.add("broadcast", show.get("broadcast"));
            messages.add(message("live_show_broadcast", broadcast));
        }
        for (JsonElement id : show.getAsJsonArray("catalog_ids")) {
            JsonObject catalog = mServer.catalogs.catalog(id.getAsString());
            JsonObject step = new JsonObject();
            step.addProperty("catalog_id", id.getAsString());
            step.addProperty("quantity", catalog.get("quantity").getAsInt());
            step.add("price", catalog.get("price"));
            messages.add(message("sync_quantity", step));
        }
    }

    private static JsonObject message(String type, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        return message;
    }

    /** Whether the envelope's coupon was upgraded. */
    public boolean upgraded(String token) {
        return mUpgraded.contains(token);
    }

    private Set<String> pollerOf(BackendServer.Call call) {
        String poller = call.token != null ? call.token : String.valueOf(call.tourId);
        Set<String> delivered = mDelivered.get(poller);
        if (delivered == null) {
            delivered = new HashSet<>();
            mDelivered.put(poller, delivered);
        }
        return delivered;
    }

    /**
     * The show as the room reads it: its times from now, its room and its video addresses on this
     * server, and the user's booking of a show that takes bookings (HomeRoutes keeps them).
     */
    private JsonObject detail(JsonObject show, String user) {
        JsonObject detail = copy(show);
        mServer.home.addBooking(detail, show.get("id").getAsString(), user);
        long now = System.currentTimeMillis() / 1000;
        detail.addProperty("start_date", now + detail.remove("start_offset").getAsLong());
        detail.addProperty("due_date", now + detail.remove("due_offset").getAsLong());
        detail.addProperty("room_start_date", now + detail.remove("room_start_offset").getAsLong());
        detail.addProperty("liveshow_id", show.get("id").getAsString());
        detail.remove("catalog_ids");
        String id = show.get("id").getAsString();
        String video = mServer.getBaseUrl() + "video/" + id;
        int status = show.get("status").getAsInt();
        detail.add("video_url", urls(video + ".flv"));
        detail.add("video_200_url", urls(video + "_200.flv"));
        detail.add("audio_url", urls(video + "_audio.flv"));
        detail.add("titbit_flv_url", status == 2000 ? urls(video + "_titbit.flv") : new JsonArray());
        detail.add("film_flv_url", status == 3001 ? urls(video + "_film.flv") : new JsonArray());
        // the same addresses, as the show's url set
        JsonObject showUrl = new JsonObject();
        showUrl.add("film_flv_url", detail.get("film_flv_url"));
        showUrl.add("titbit_flv_url", detail.get("titbit_flv_url"));
        showUrl.add("video_url_new", detail.get("video_url"));
        showUrl.add("audio_url", detail.get("audio_url"));
        // a stand-by show's full film is ready unless the show's film_ok says not yet
        showUrl.addProperty("is_film_ok", status == 3001 && (!show.has("film_ok") || show.get("film_ok").getAsBoolean()));
        detail.add("show_url", showUrl);
        return detail;
    }

    private long startOf(JsonObject show) {
        return System.currentTimeMillis() / 1000 + show.get("start_offset").getAsLong();
    }

    private static JsonArray urls(String url) {
        JsonArray urls = new JsonArray();
        urls.add(url);
        return urls;
    }

    private JsonArray barrages(String showId, int from, int to) {
        JsonArray reply = new JsonArray();
        for (JsonObject barrage : barragesOf(showId)) {
            int second = barrage.get("video_time").getAsInt();
            if (second >= from && second < to) {
                reply.add(barrage);
            }
        }
        return reply;
    }

    private List<JsonObject> barragesOf(String showId) {
        List<JsonObject> barrages = mBarrages.get(showId);
        if (barrages == null) {
            barrages = new ArrayList<>();
            mBarrages.put(showId, barrages);
        }
        return barrages;
    }

    private JsonObject show(String id) {
        JsonObject show = id == null ? null : mShows.get(id);
        if (show == null) {
            throw new BackendServer.ApiError(404, "404020001", "直播不存在");
        }
        return show;
    }

    private JsonObject envelope(String token) {
        JsonObject envelope = mEnvelopes.get(token);
        if (envelope == null) {
            throw new BackendServer.ApiError(404, "404030001", "红包不存在");
        }
        return envelope;
    }

    private static JsonObject copy(JsonObject object) {
        return new com.google.gson.JsonParser().parse(object.toString()).getAsJsonObject();
    }
}

// Stand-in for the app's backend (see BackendServer): its reviews.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reviews of the backend stand-in (review.json): each written by a user on an order line of
 * a catalog, with its rate, pictures (status 2: passed the check) and likes. A catalog's list
 * leaves out hidden reviews and can keep only those with a passed picture; its summary counts
 * the shown reviews.
 */
public class ReviewRoutes {

    /** The reviews by order line, in the order they were written. */
    private final Map<String, JsonObject> mReviews = new LinkedHashMap<>();

    public ReviewRoutes(BackendServer server) {
        for (JsonElement review : BackendServer.data("review").getAsJsonArray("reviews")) {
            mReviews.put(review.getAsJsonObject().get("line_id").getAsString(), review.getAsJsonObject());
        }
        server.route("GET", "v1/comments", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return page(call.query.get("catalog.id"), "1".equals(call.query.get("has.image")),
                        intOf(call.query.get("page"), 0), intOf(call.query.get("page_size"), 10));
            }
        });
        server.route("GET", "v1/comments/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject review = mReviews.get(call.params.get(0));
                if (review == null) {
                    throw new BackendServer.ApiError(404, "404000001", "评论不存在");
                }
                JsonObject line = new JsonObject();
                for (Map.Entry<String, JsonElement> field : review.getAsJsonObject("line").entrySet()) {
                    line.add(field.getKey(), field.getValue());
                }
                line.addProperty("id", review.get("line_id").getAsString());
                line.addProperty("catalog_id", review.get("catalog_id").getAsString());
                JsonObject detail = new JsonObject();
                detail.add("review", comment(review));
                detail.add("line_item", line);
                return detail;
            }
        });
    }

    private static int intOf(String value, int otherwise) {
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static boolean hasPassedImage(JsonObject review) {
        for (JsonElement image : review.getAsJsonArray("images")) {
            if (image.getAsJsonObject().get("status").getAsInt() == 2) {
                return true;
            }
        }
        return false;
    }

    /** A review as the app reads a comment. */
    private static JsonObject comment(JsonObject review) {
        JsonObject comment = new JsonObject();
        for (String key : new String[]{"user_id", "user_name", "sku_name", "content", "rate", "hide", "create_date", "like", "images"}) {
            comment.add(key, review.get(key));
        }
        comment.addProperty("line_id", review.get("line_id").getAsString());
        return comment;
    }

    /** A page of a catalog's shown reviews, newest first, with the catalog's summary. */
    synchronized JsonObject page(String catalogId, boolean withImages, int page, int pageSize) {
        List<JsonObject> shown = new ArrayList<>();
        int withImage = 0;
        int good = 0;
        float rates = 0;
        for (JsonObject review : mReviews.values()) {
            if (review.get("catalog_id").getAsString().equals(catalogId) && !review.get("hide").getAsBoolean()) {
                shown.add(review);
                rates += review.get("rate").getAsFloat();
                good += review.get("rate").getAsFloat() >= 4 ? 1 : 0;
                withImage += hasPassedImage(review) ? 1 : 0;
            }
        }
        shown.sort((a, b) -> Long.compare(b.get("create_date").getAsLong(), a.get("create_date").getAsLong()));
        JsonArray comments = new JsonArray();
        List<JsonObject> listed = new ArrayList<>();
        for (JsonObject review : shown) {
            if (!withImages || hasPassedImage(review)) {
                listed.add(review);
            }
        }
        for (int i = page * pageSize; i < Math.min(listed.size(), (page + 1) * pageSize); i++) {
            comments.add(comment(listed.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", shown.size());
        reply.addProperty("has_image_count", withImage);
        reply.addProperty("good_percent", shown.isEmpty() ? 0 : good * 100 / shown.size());
        reply.addProperty("total_rate", shown.isEmpty() ? 0 : rates / shown.size());
        reply.add("comments", comments);
        return reply;
    }
}

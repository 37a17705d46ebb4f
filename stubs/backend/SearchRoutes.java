// Stand-in for the app's backend (see BackendServer): its categories, brands, class and search lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's categories, brands, class and search lists (search.json, which names its catalogs
 * by id with the attributes the lists use; CatalogRoutes holds the catalogs): catalogs filtered,
 * sorted and paged as the query asks, hot words and suggestions taken from the catalog names,
 * and the expedite ("remind me") requests of each user.
 */
class SearchRoutes {

    /**
     * Serves the category, brand, class and search routes from the search data: filter walks the
     * data's catalogs, passes each through the catalog routes' listed view, and drops any that
     * fail the given key, nation or name fragment. page then sorts the result by a numeric field
     * before it takes the requested page, which starts at page number times page size (by default
     * 0 and 20). The sort is descending unless the direction is asc, and the order stays unchanged
     * for score or no order. Expedite requests are kept per user in a map that expedites reads
     * back, and each catalog search reply takes a new transaction id from the server.
     */
    private final JsonObject mData = BackendServer.data("search");
    private final CatalogRoutes mCatalogs;
    private final Map<String, Set<String>> mExpedites = new HashMap<>();

    SearchRoutes(final BackendServer server) {
        mCatalogs = server.catalogs;
        server.route("GET", "v1/categories", call -> {
            String parent = call.query.get("parent_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("categories")) {
                JsonElement p = e.getAsJsonObject().get("parent_id");
                if (parent == null ? p == null : p != null && parent.equals(p.getAsString())) {
                    list.add(e);
                }
            }
            return object("categories", list);
        });
        server.route("GET", "v1/brands", call -> object("brands", mData.getAsJsonArray("brands")));
        server.route("GET", "v1/brands/catalogs", call -> {
            String brandId = call.query.get("brand.id");
            JsonObject brand = find("brands", brandId);
            if (brand == null) {
                throw new BackendServer.ApiError(404, "404000001", "品牌不存在");
            }
            JsonObject data = new JsonObject();
            data.add("brand", brand);
            data.add("catalogs", page(call, filter("brand_id", brandId, null, null), null, null));
            return data;
        });
        server.route("GET", "v1/classes/catalogs", call -> {
            String category = call.query.get("category_id");
            List<JsonObject> list = filter(category == null || category.isEmpty() ? null : "category_id", category,
                    call.query.get("nation"), call.query.get("query"));
            return block(null, list.size(), page(call, list, call.query.get("order"), call.query.get("direction")));
        });
        server.route("GET", "v1/classes/condition", call -> {
            JsonObject condition = new JsonObject();
            condition.add("country", mData.getAsJsonArray("nations"));
            return object("condition", condition);
        });
        server.route("GET", "v1/search/catalogs", call -> {
            String query = call.query.containsKey("query") ? call.query.get("query") : call.query.get("Search.query");
            if (query == null || query.trim().isEmpty()) {
                throw new BackendServer.ApiError(400, "400000001", "请输入搜索内容");
            }
            // Every word of the query is to be found in the name or the brand of a catalog; the
            // tags are the brands of the hits that the query does not name yet.
            String[] words = query.trim().split("\\s+");
            List<JsonObject> list = filter(null, null, call.query.get("nation"), null);
            Set<String> tags = new LinkedHashSet<>();
            for (java.util.Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                JsonObject c = it.next();
                String brand = find("brands", c.get("brand_id").getAsString()).get("name").getAsString();
                for (String word : words) {
                    if (!c.get("name").getAsString().contains(word) && !brand.equals(word)) {
                        it.remove();
                        break;
                    }
                }
            }
            for (JsonObject c : list) {
                tags.add(find("brands", c.get("brand_id").getAsString()).get("name").getAsString());
            }
            tags.removeAll(java.util.Arrays.asList(words));
            JsonObject data = block(query.trim(), list.size(), page(call, list, call.query.get("order"), call.query.get("direction")));
            data.add("tags", BackendServer.GSON.toJsonTree(tags));
            data.addProperty("transaction_id", "s" + server.nextId());
            return data;
        });
        server.route("GET", "v1/search/live_subjects", call -> {
            // Live shows and subjects whose title holds the query; the tags are those of the hits.
            String query = call.query.get("query") == null ? "" : call.query.get("query");
            List<JsonObject> hits = new ArrayList<>();
            Set<String> tags = new LinkedHashSet<>();
            for (JsonElement e : mData.getAsJsonArray("live_subjects")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("title").getAsString().contains(query)) {
                    hits.add(o);
                    for (JsonElement t : o.getAsJsonArray("tags")) {
                        tags.add(t.getAsString());
                    }
                }
            }
            JsonObject data = object("liveshows", page(call, hits, null, null));
            data.addProperty("count", hits.size());
            data.add("tags", BackendServer.GSON.toJsonTree(tags));
            return data;
        });
        server.route("GET", "v1/search/keywords", call -> {
            // The hot words: the first word of each catalog name, best sellers first.
            List<JsonObject> sold = filter(null, null, null, null);
            sort(sold, "sold_quantity", "desc");
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject c : sold) {
                words.add(c.get("name").getAsString().split(" ")[0]);
            }
            JsonArray list = new JsonArray();
            int i = 0;
            for (String word : words) {
                JsonObject k = new JsonObject();
                k.addProperty("id", String.valueOf(++i));
                k.addProperty("name", word);
                list.add(k);
            }
            return list;
        });
        server.route("GET", "v1/search/suggest", call -> {
            String keyword = call.query.get("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject c : filter(null, null, null, keyword == null ? "" : keyword)) {
                list.add(c.get("name").getAsString());
            }
            return object("suggests", list);
        });
        server.route("POST", "v1/catalogs/{}/expedite", call -> {
            String userId = server.requireUser(call);
            if (call.body.has("user_id") && !userId.equals(call.body.get("user_id").getAsString())) {
                throw new BackendServer.ApiError(403, "403000001", "用户不符");
            }
            String catalogId = call.params.get(0);
            mCatalogs.catalog(catalogId);
            Set<String> set = mExpedites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            set.add(catalogId);
            JsonObject data = new JsonObject();
            data.addProperty("catalog_id", catalogId);
            data.addProperty("expedited", true);
            data.addProperty("count", set.size());
            return data;
        });
    }

    /** The catalogs ids a user asked to be reminded of. */
    Set<String> expedites(String userId) {
        Set<String> set = mExpedites.get(userId);
        return set == null ? Collections.<String>emptySet() : set;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** A page of a list as a block of catalogs, with the count of the whole list. */
    static JsonObject block(String title, int count, JsonArray catalogs) {
        JsonObject block = new JsonObject();
        block.addProperty("title", title);
        block.add("catalogs", catalogs);
        JsonObject data = object("block", block);
        data.addProperty("count", count);
        return data;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : mData.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> filter(String key, String value, String nation, String query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("catalogs")) {
            JsonObject c = mCatalogs.listed(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            if (key != null && !c.get(key).getAsString().equals(value)) continue;
            if (nation != null && !nation.isEmpty() && !c.get("nation").getAsString().equals(nation)) continue;
            if (query != null && !c.get("name").getAsString().contains(query)) continue;
            list.add(c);
        }
        return list;
    }

    /** Sorts by order (score keeps the data's order) in direction (desc unless "asc"). */
    private static void sort(List<JsonObject> list, final String order, String direction) {
        if (order == null || order.isEmpty() || order.equals("score")) return;
        Comparator<JsonObject> by = (a, b) -> Double.compare(a.get(order).getAsDouble(), b.get(order).getAsDouble());
        Collections.sort(list, "asc".equals(direction) ? by : by.reversed());
    }

    static JsonArray page(BackendServer.Call call, List<JsonObject> list, String order, String direction) {
        sort(list, order, direction);
        int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
        int size = call.query.containsKey("page_size") ? Integer.parseInt(call.query.get("page_size")) : 20;
        JsonArray array = new JsonArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            array.add(list.get(i));
        }
        return array;
    }
}

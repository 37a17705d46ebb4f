// Stand-in for the app's backend (see BackendServer): its filterable catalog lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The filterable catalog lists (filter.json): the catalogs a coupon applies to and the tax-free
 * catalogs of a landing page, each filtered by the brands, classes, nations, catalog types and
 * price range the query names, sorted and paged; and their filter conditions, taken from the
 * catalogs of the list. The catalogs themselves are those CatalogRoutes holds.
 */
class FilterRoutes {

    private final JsonObject mData = BackendServer.data("filter");
    private final CatalogRoutes mCatalogs;

    FilterRoutes(BackendServer server) {
        mCatalogs = server.catalogs;
        server.route("GET", "v1/coupons/{}/catalogs", call -> list(call, couponCatalogs(call), null, null));
        server.route("GET", "v1/coupons/{}/catalogs/condition", call -> condition(couponCatalogs(call)));
        server.route("GET", "v1/tax_free/{}/catalogs", call -> {
            JsonObject page = taxFree(call);
            return list(call, catalogs(page.getAsJsonArray("catalogs")), page.get("title").getAsString(),
                    page.get("head_tip").getAsString());
        });
        server.route("GET", "v1/tax_free/{}/catalogs/condition", call -> condition(catalogs(taxFree(call).getAsJsonArray("catalogs"))));
    }

    private List<JsonObject> couponCatalogs(BackendServer.Call call) {
        JsonElement ids = mData.getAsJsonObject("coupons").get(call.params.get(0));
        if (ids == null) {
            throw new BackendServer.ApiError(404, "404000001", "优惠券不存在");
        }
        return catalogs(ids.getAsJsonArray());
    }

    private JsonObject taxFree(BackendServer.Call call) {
        JsonElement page = mData.getAsJsonObject("tax_free").get(call.params.get(0));
        if (page == null) {
            throw new BackendServer.ApiError(404, "404000001", "页面不存在");
        }
        return page.getAsJsonObject();
    }

    /** The catalogs of ids, each with its filter attributes and its id also as catalog_id. */
    private List<JsonObject> catalogs(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject c = mCatalogs.listed(id.getAsString(), mData.getAsJsonObject("catalogs").getAsJsonObject(id.getAsString()));
            c.addProperty("catalog_id", id.getAsString());
            list.add(c);
        }
        return list;
    }

    private static boolean picked(BackendServer.Call call, String key, JsonObject c, String field) {
        String value = call.query.get(key);
        return value == null || value.isEmpty() || Arrays.asList(value.split(",")).contains(c.get(field).getAsString());
    }

    /** Whether price lies in the range the query names (min_price up to, not with, max_price), if any. */
    static boolean inPrice(BackendServer.Call call, double price) {
        return (!call.query.containsKey("min_price") || price >= Double.parseDouble(call.query.get("min_price")))
                && (!call.query.containsKey("max_price") || price < Double.parseDouble(call.query.get("max_price")));
    }

    private JsonObject list(BackendServer.Call call, List<JsonObject> all, String title, String headTip) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all) {
            double price = c.get("price").getAsDouble();
            if (picked(call, "brands", c, "brand") && picked(call, "category_ids", c, "category_id")
                    && picked(call, "nations", c, "nation") && picked(call, "catalog_types", c, "catalog_type")
                    && inPrice(call, price)) {
                list.add(c);
            }
        }
        JsonObject data = SearchRoutes.block(title, list.size(),
                SearchRoutes.page(call, list, call.query.get("order"), call.query.get("direction")));
        data.addProperty("head_tip", headTip);
        return data;
    }

    private JsonObject condition(List<JsonObject> catalogs) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        Map<String, JsonObject> nations = new LinkedHashMap<>();
        JsonArray types = new JsonArray();
        for (JsonObject c : catalogs) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", c.get("brand").getAsString());
            brands.put(c.get("brand").getAsString(), brand);
            JsonObject category = new JsonObject();
            category.addProperty("id", c.get("category_id").getAsString());
            category.addProperty("name", c.get("category").getAsString());
            categories.put(c.get("category_id").getAsString(), category);
            JsonObject nation = new JsonObject();
            nation.addProperty("code", c.get("nation").getAsString());
            nation.addProperty("name", c.get("nation_name").getAsString());
            nations.put(c.get("nation").getAsString(), nation);
            if (!types.contains(c.get("catalog_type"))) {
                types.add(c.get("catalog_type"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("brands", BackendServer.GSON.toJsonTree(brands.values()));
        data.add("categories", BackendServer.GSON.toJsonTree(categories.values()));
        data.add("nations", BackendServer.GSON.toJsonTree(nations.values()));
        data.add("catalog_types", types);
        data.add("prices", mData.getAsJsonArray("prices"));
        return data;
    }
}

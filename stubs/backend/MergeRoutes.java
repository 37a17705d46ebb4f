// Stand-in for the app's backend (see BackendServer): its merge-order and promotion lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The merge-order and promotion lists of the backend stand-in (merge.json): the catalogs that top
 * a cart up to free postage (those not yet in it, with how much is still short), a promotion
 * rule's catalogs (either list kept to the price range the query names), and the SKUs a catalog
 * is bought with from such a list.
 */
public class MergeRoutes {

    private final JsonObject mData = BackendServer.data("merge");
    /** The free-postage threshold: that of the cart's first group (cart.json). */
    private final double mFreeAbove = BackendServer.data("cart").getAsJsonObject("postage").getAsJsonObject("1")
            .get("free_above").getAsDouble();

    public MergeRoutes(final BackendServer server) {
        final CatalogRoutes catalogs = server.catalogs;
        server.route("GET", "v1/quotes/merge_order", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return "1".equals(call.query.get("mergeOrderType")) ? postageList(catalogs, call)
                        : ruleList(catalogs, call, call.query.get("id"));
            }
        });
        // The filtered page's lists (ApiUri QUOTE_V2, RULE_CATALOGS_V3, QUOTE_V3) and their
        // filter conditions (the price ranges of merge.json).
        server.route("GET", "v2/quotes/{}/rule/{}/{}/recommend", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return ruleList(catalogs, call, call.params.get(2));
            }
        });
        server.route("GET", "v3/rules/catalogs/{}/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return ruleList(catalogs, call, call.params.get(1));
            }
        });
        server.route("GET", "v3/quotes/{}/{}/recommend", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return postageList(catalogs, call);
            }
        });
        BackendServer.Route condition = new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                Map<String, Object> reply = new HashMap<>();
                reply.put("prices", mData.getAsJsonArray("prices"));
                return reply;
            }
        };
        server.route("GET", "v2/quotes/{}/rule/{}/{}/recommend/condition", condition);
        server.route("GET", "v3/rules/catalogs/{}/{}/condition", condition);
        server.route("GET", "v3/quotes/{}/{}/recommend/condition", condition);
        server.route("GET", "v1/promotions/catalogs", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject rule = rule(call.query.get("ruleID"));
                JsonObject mode = new JsonObject();
                mode.add("rule5_mode", rule.get("rule5_mode"));
                JsonArray list = new JsonArray();
                for (JsonElement id : rule.getAsJsonArray("catalogs")) {
                    list.add(catalogs.listed(id.getAsString(), mode));
                }
                Map<String, Object> reply = new HashMap<>();
                reply.put("catalogs", list);
                return reply;
            }
        });
        server.route("GET", "v1/catalogs/{}/skus", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject catalog = catalogs.catalog(call.params.get(0));
                JsonArray skus = new JsonArray();
                if (catalog.has("skus") && catalog.getAsJsonArray("skus").size() > 0) {
                    for (JsonElement each : catalog.getAsJsonArray("skus")) {
                        skus.add(BackendServer.GSON.fromJson(each, JsonObject.class));
                    }
                } else {
                    // A catalog without options is bought as its one SKU, with no components.
                    JsonObject sku = new JsonObject();
                    sku.addProperty("name", catalog.get("name").getAsString());
                    sku.addProperty("active", catalog.get("enabled").getAsBoolean());
                    sku.addProperty("quantity", catalog.get("quantity").getAsInt());
                    sku.addProperty("threshold", catalog.get("threshold").getAsInt());
                    sku.addProperty("price", catalog.get("price").getAsString());
                    skus.add(sku);
                }
                for (JsonElement sku : skus) {
                    sku.getAsJsonObject().addProperty("catalog_id", catalog.get("id").getAsString());
                }
                Map<String, Object> reply = new HashMap<>();
                reply.put("skus", skus);
                return reply;
            }
        });
    }

    /** The catalogs that top the caller's cart up to free postage: those not in it yet. */
    private JsonObject postageList(CatalogRoutes catalogs, BackendServer.Call call) {
        JsonObject block = new JsonObject();
        JsonArray products = new JsonArray();
        Set<String> inCart = new HashSet<>();
        double total = 0;
        for (CatalogRoutes.QuoteLine line : catalogs.getQuote(catalogs.ownerOf(call))) {
            inCart.add(line.catalogId);
            total += catalogs.unitPrice(catalogs.catalog(line.catalogId), line.skuComponents) * line.quantity;
        }
        block.addProperty("title", "包邮凑单");
        block.addProperty("head_tip", total >= mFreeAbove ? "已包邮"
                : String.format("再买%.1f元即可包邮", mFreeAbove - total));
        for (JsonElement id : mData.getAsJsonArray("postage_catalogs")) {
            if (!inCart.contains(id.getAsString())) {
                add(products, call, catalogs.catalog(id.getAsString()), false);
            }
        }
        return list(block, products);
    }

    /** A promotion rule's catalogs, headed by its title and tip. */
    private JsonObject ruleList(CatalogRoutes catalogs, BackendServer.Call call, String ruleId) {
        JsonObject rule = rule(ruleId);
        JsonObject block = new JsonObject();
        JsonArray products = new JsonArray();
        block.addProperty("title", rule.get("title").getAsString());
        block.addProperty("head_tip", rule.get("head_tip").getAsString());
        for (JsonElement id : rule.getAsJsonArray("catalogs")) {
            add(products, call, catalogs.catalog(id.getAsString()), true);
        }
        return list(block, products);
    }

    private static JsonObject list(JsonObject block, JsonArray products) {
        JsonObject reply = new JsonObject();
        reply.add("block", block);
        reply.add("products", products);
        return reply;
    }

    /** The promotion rule with this id, or a refusal (404). */
    private JsonObject rule(String id) {
        for (JsonElement rule : mData.getAsJsonArray("promotions")) {
            if (rule.getAsJsonObject().get("id").getAsString().equals(id)) {
                return rule.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, "404020001", "活动不存在");
    }

    /** Adds the catalog as a product when its price is in the range the page's price row picked. */
    private static void add(JsonArray products, BackendServer.Call call, JsonObject catalog, boolean isPromotion) {
        if (!FilterRoutes.inPrice(call, catalog.get("price").getAsDouble())) {
            return;
        }
        JsonObject product = new JsonObject();
        product.addProperty("catalog_id", catalog.get("id").getAsString());
        product.addProperty("name", catalog.get("name").getAsString());
        product.addProperty("cover", catalog.get("cover").getAsString());
        product.addProperty("price", catalog.get("price").getAsString());
        product.addProperty("is_promotion", isPromotion);
        product.addProperty("from", "merge_order");
        products.add(product);
    }
}

// Stand-in for the app's backend (see BackendServer): its catalogs, favourites and cart lines.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogs of the backend stand-in (catalog.json), the one set that every route lists and
 * sells from: their details with SKUs, prices and pictures, each user's favourites and the cart
 * lines a user or a visitor adds to the quote.
 */
public class CatalogRoutes {

    /** A cart line of a quote, as the server keeps it. */
    public static class QuoteLine {
        public String lineItemId;
        public String catalogId;
        public String skuComponents;
        public int quantity;

        public QuoteLine(String lineItemId, String catalogId, String skuComponents, int quantity) {
            this.lineItemId = lineItemId;
            this.catalogId = catalogId;
            this.skuComponents = skuComponents;
            this.quantity = quantity;
        }
    }

    private final BackendServer mServer;
    private final Map<String, JsonObject> mCatalogs = new LinkedHashMap<>();
    private final Map<String, Set<String>> mFavorites = new HashMap<>();
    private final Map<String, List<QuoteLine>> mQuotes = new HashMap<>();

    public CatalogRoutes(final BackendServer server) {
        mServer = server;
        JsonObject data = BackendServer.data("catalog");
        for (JsonElement catalog : data.getAsJsonArray("catalogs")) {
            mCatalogs.put(catalog.getAsJsonObject().get("id").getAsString(), catalog.getAsJsonObject());
        }

        server.route("GET", "v1/catalogs/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject catalog = BackendServer.GSON.fromJson(catalog(call.params.get(0)), JsonObject.class);
                String userId = mServer.userOf(call);
                catalog.addProperty("followed", userId != null && favorites(userId).contains(catalog.get("id").getAsString()));
                return catalog;
            }
        });
        server.route("POST", "v1/favorites/catalogs/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String id = catalog(call.params.get(0)).get("id").getAsString();
                Map<String, Integer> reply = new HashMap<>();
                reply.put("updated", favorites(server.requireUser(call)).add(id) ? 1 : 0);
                return reply;
            }
        });
        server.route("DELETE", "v1/favorites/catalogs/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                Map<String, Integer> reply = new HashMap<>();
                reply.put("deleted", favorites(server.requireUser(call)).remove(call.params.get(0)) ? 1 : 0);
                return reply;
            }
        });
        server.route("POST", "v1/quotes/lines", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = ownerOf(call);
                JsonObject catalog = catalog(call.body.get("catalog_id").getAsString());
                String components = call.body.has("sku_components") && !call.body.get("sku_components").isJsonNull()
                        ? call.body.get("sku_components").getAsString() : null;
                int quantity = call.body.get("quantity").getAsInt();
                List<QuoteLine> lines = getQuote(owner);
                QuoteLine line = null;
                for (QuoteLine l : lines) {
                    if (l.catalogId.equals(catalog.get("id").getAsString()) && equal(l.skuComponents, components)) {
                        line = l;
                    }
                }
                int total = quantity + (line == null ? 0 : line.quantity);
                checkStock(catalog, components, quantity, total);
                if (line == null) {
                    line = new QuoteLine("L" + mServer.nextId(), catalog.get("id").getAsString(), components, 0);
                    lines.add(line);
                }
                line.quantity = total;
                return line;
            }
        });
        server.route("GET", "v1/quotes/count", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                int count = 0;
                for (QuoteLine line : getQuote(ownerOf(call))) {
                    count += line.quantity;
                }
                Map<String, Integer> reply = new HashMap<>();
                reply.put("count", count);
                return reply;
            }
        });
    }

    /** The cart lines of a user id or a visitor's tour id; the cart's routes read and change them. */
    public synchronized List<QuoteLine> getQuote(String owner) {
        List<QuoteLine> lines = mQuotes.get(owner);
        if (lines == null) {
            lines = new ArrayList<>();
            mQuotes.put(owner, lines);
        }
        return lines;
    }

    /** All the catalogs, as served. */
    public java.util.Collection<JsonObject> all() {
        return mCatalogs.values();
    }

    /** A copy of the catalog with this id, with a list's own attributes of it (brand, sales...) added. */
    JsonObject listed(String id, JsonObject attributes) {
        JsonObject copy = BackendServer.GSON.fromJson(catalog(id), JsonObject.class);
        for (Map.Entry<String, JsonElement> a : attributes.entrySet()) {
            copy.add(a.getKey(), a.getValue());
        }
        return copy;
    }

    /** The catalog with this id, as served, or a refusal (404). */
    public JsonObject catalog(String id) {
        JsonObject catalog = mCatalogs.get(id);
        if (catalog == null) {
            throw new BackendServer.ApiError(404, "404010001", "商品不存在");
        }
        return catalog;
    }

    public synchronized Set<String> favorites(String userId) {
        Set<String> set = mFavorites.get(userId);
        if (set == null) {
            set = new HashSet<>();
            mFavorites.put(userId, set);
        }
        return set;
    }

    /** The logged-in user's id, or else the visitor's tour id: whose quote a request changes. */
    String ownerOf(BackendServer.Call call) {
        String userId = mServer.userOf(call);
        if (userId != null) {
            return userId;
        }
        if (call.tourId == null) {
            throw new BackendServer.ApiError(401, "401000001", "请先登录");
        }
        return call.tourId;
    }

    /** The SKU a components string picks; a catalog with SKUs must be given one. */
    JsonObject sku(JsonObject catalog, String components) {
        JsonArray skus = catalog.getAsJsonArray("skus");
        if (skus == null || skus.size() == 0) {
            return null;
        }
        for (JsonElement sku : skus) {
            if (sku.getAsJsonObject().get("components").getAsString().equals(components)) {
                return sku.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(400, "400010002", "请选择规格");
    }

    void checkStock(JsonObject catalog, String components, int quantity, int total) {
        if (!catalog.get("enabled").getAsBoolean()) {
            throw new BackendServer.ApiError(400, "400010003", "商品已下架");
        }
        JsonObject sku = sku(catalog, components);
        JsonObject source = sku != null ? sku : catalog;
        int stock = source.get("quantity").getAsInt();
        int threshold = source.get("threshold").getAsInt();
        if (quantity < 1) {
            throw new BackendServer.ApiError(400, "400010004", "数量不正确");
        }
        if (sku != null && !sku.get("active").getAsBoolean() || total > stock) {
            throw new BackendServer.ApiError(400, "400010005", "库存不足");
        }
        if (threshold > 0 && total > threshold) {
            throw new BackendServer.ApiError(400, "400010006", "每人限购" + threshold + "件");
        }
    }

    double unitPrice(JsonObject catalog, String components) {
        JsonObject sku = sku(catalog, components);
        return (sku != null ? sku : catalog).get("price").getAsDouble();
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

// Stand-in for the app's backend (see BackendServer): its cart.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart of the backend stand-in over the quote lines CatalogRoutes keeps: lines are valid while
 * their catalog is enabled and its SKU in stock, valid lines are grouped by their catalog's logistics type (cart.json),
 * and each group's postage is computed from the lines the app has checked.
 */
public class CartRoutes {

    private final BackendServer mServer;
    private final CatalogRoutes mCatalogs;
    private final JsonObject mGroups;
    private final JsonObject mPostage;

    public CartRoutes(final BackendServer server) {
        mServer = server;
        mCatalogs = server.catalogs;
        JsonObject data = BackendServer.data("cart");
        mGroups = data.getAsJsonObject("groups");
        mPostage = data.getAsJsonObject("postage");

        server.route("GET", "v1/quotes", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                // The whole cart is its first page.
                return "0".equals(call.query.get("page")) || call.query.get("page") == null
                        ? cart(owner) : emptyCart(owner);
            }
        });
        server.route("POST", "v1/quotes/lines/batch_delete", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                Set<String> ids = new HashSet<>(Arrays.asList(call.body.get("line_ids").getAsString().split(",")));
                ids.remove("");
                for (String id : ids) {
                    line(owner, id);
                }
                Iterator<CatalogRoutes.QuoteLine> it = mCatalogs.getQuote(owner).iterator();
                while (it.hasNext()) {
                    if (ids.contains(it.next().lineItemId)) {
                        it.remove();
                    }
                }
                return cart(owner);
            }
        });
        server.route("PUT", "v1/quotes/lines/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                CatalogRoutes.QuoteLine line = line(owner, call.params.get(0));
                int quantity = call.body.get("quantity").getAsInt();
                JsonObject catalog = mCatalogs.catalog(line.catalogId);
                mCatalogs.checkStock(catalog, line.skuComponents, quantity, quantity);
                line.quantity = quantity;
                return cart(owner);
            }
        });
        server.route("DELETE", "v1/quotes/lines/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                mCatalogs.getQuote(owner).remove(line(owner, call.params.get(0)));
                return cart(owner);
            }
        });
        server.route("DELETE", "v1/quotes/inactive_lines", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                Iterator<CatalogRoutes.QuoteLine> it = mCatalogs.getQuote(owner).iterator();
                while (it.hasNext()) {
                    if (!valid(it.next())) {
                        it.remove();
                    }
                }
                return cart(owner);
            }
        });
        server.route("POST", "v1/quotes/{}/postage_policies", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String owner = mCatalogs.ownerOf(call);
                JsonArray active = new JsonArray();
                JsonArray inactive = new JsonArray();
                for (JsonElement e : call.body.getAsJsonArray("lines")) {
                    JsonObject params = e.getAsJsonObject();
                    int type = params.get("type").getAsInt();
                    if (type == 0) {
                        inactive.add(block(0, "失效商品", null, 0));
                    } else {
                        active.add(policy(type, amount(owner, params.getAsJsonArray("line_ids"))));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("active_items", active);
                reply.add("inactive_items", inactive);
                return reply;
            }
        });
        server.route("POST", "v1/quotes/{}/order_postage_policies", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                server.requireUser(call);
                String owner = mCatalogs.ownerOf(call);
                JsonObject params = call.body.getAsJsonArray("lines").get(0).getAsJsonObject();
                int type = params.get("type").getAsInt();
                double amount = amount(owner, params.getAsJsonArray("line_ids"));
                if (amount == 0) {
                    throw new BackendServer.ApiError(400, "400020001", "请选择商品");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("type", type);
                reply.addProperty("total_price", money(amount + postage(type, amount)));
                return reply;
            }
        });
    }

    /** A line is valid while its catalog is enabled and its SKU (or itself) active and in stock. */
    boolean valid(CatalogRoutes.QuoteLine line) {
        JsonObject catalog = mCatalogs.catalog(line.catalogId);
        JsonObject sku = mCatalogs.sku(catalog, line.skuComponents);
        JsonObject source = sku != null ? sku : catalog;
        return catalog.get("enabled").getAsBoolean() && (sku == null || sku.get("active").getAsBoolean())
                && source.get("quantity").getAsInt() > 0;
    }

    private CatalogRoutes.QuoteLine line(String owner, String id) {
        for (CatalogRoutes.QuoteLine line : mCatalogs.getQuote(owner)) {
            if (line.lineItemId.equals(id)) {
                return line;
            }
        }
        throw new BackendServer.ApiError(404, "404020001", "购物车中没有该商品");
    }

    private JsonObject emptyCart(String owner) {
        JsonObject cart = new JsonObject();
        cart.addProperty("id", "Q" + owner);
        cart.add("active_items", new JsonArray());
        cart.add("inactive_items", new JsonArray());
        return cart;
    }

    private JsonObject cart(String owner) {
        JsonObject cart = emptyCart(owner);
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (CatalogRoutes.QuoteLine line : mCatalogs.getQuote(owner)) {
            JsonObject catalog = mCatalogs.catalog(line.catalogId);
            JsonObject item = new JsonObject();
            item.addProperty("id", line.lineItemId);
            item.addProperty("line_item_id", line.lineItemId);
            item.addProperty("catalog_id", line.catalogId);
            item.add("catalog", catalog);
            item.addProperty("sku_components", line.skuComponents);
            JsonObject sku = mCatalogs.sku(catalog, line.skuComponents);
            item.addProperty("sku_label", sku != null ? sku.get("name").getAsString() : null);
            item.addProperty("quote_id", "Q" + owner);
            item.addProperty("quantity", line.quantity);
            item.addProperty("total_price", money(mCatalogs.unitPrice(catalog, line.skuComponents) * line.quantity));
            boolean valid = valid(line);
            item.addProperty("active", valid);
            if (!valid) {
                cart.getAsJsonArray("inactive_items").add(item);
                continue;
            }
            JsonObject info = mGroups.getAsJsonObject(catalog.get("logistics_type").getAsString());
            int type = info.get("type").getAsInt();
            JsonObject group = groups.get(type);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("type", type);
                group.add("country", info.get("country"));
                group.add("quote_type", info.get("quote_type"));
                group.add("flag_logo", info.get("flag_logo"));
                group.add("quote_line_items", new JsonArray());
                groups.put(type, group);
                cart.getAsJsonArray("active_items").add(group);
            }
            group.getAsJsonArray("quote_line_items").add(item);
        }
        return cart;
    }

    /** What the valid lines among these ids cost. */
    private double amount(String owner, JsonArray lineIds) {
        double amount = 0;
        for (JsonElement id : lineIds) {
            CatalogRoutes.QuoteLine line = line(owner, id.getAsString());
            if (valid(line)) {
                amount += mCatalogs.unitPrice(mCatalogs.catalog(line.catalogId), line.skuComponents) * line.quantity;
            }
        }
        return amount;
    }

    private double postage(int type, double amount) {
        JsonObject rule = mPostage.getAsJsonObject(String.valueOf(type));
        return rule == null || amount == 0 || amount >= rule.get("free_above").getAsDouble() ? 0 : rule.get("fee").getAsDouble();
    }

    /**
     * A group's block: its rule at the head, amount and postage in the body, the total as extra. A
     * group without a rule ships free and has the head alone.
     */
    private JsonObject policy(int type, double amount) {
        JsonObject rule = mPostage.getAsJsonObject(String.valueOf(type));
        if (rule == null) {
            return block(type, "包邮", null, 0);
        }
        double freeAbove = rule.get("free_above").getAsDouble();
        double postage = postage(type, amount);
        JsonObject block = block(type, "满¥" + money(freeAbove) + "包邮",
                amount < freeAbove ? "还差¥" + money(freeAbove - amount) : null, postage);
        JsonArray body = new JsonArray();
        body.add(display("商品金额", "¥" + money(amount), null));
        body.add(display("运费", "¥" + money(postage), postage == 0 && amount > 0 ? "已包邮" : null));
        block.add("body", body);
        JsonArray extra = new JsonArray();
        extra.add(display("合计", "¥" + money(amount + postage), null));
        block.add("extra", extra);
        return block;
    }

    private JsonObject block(int type, String head, String foot, double postage) {
        JsonObject block = new JsonObject();
        block.addProperty("type", type);
        JsonArray heads = new JsonArray();
        heads.add(display(head, null, null));
        block.add("head", heads);
        JsonArray foots = new JsonArray();
        if (foot != null) {
            foots.add(display(foot, null, null));
        }
        block.add("foot", foots);
        return block;
    }

    static JsonObject display(String title, String value, String label) {
        JsonObject display = new JsonObject();
        display.addProperty("title", title);
        display.addProperty("value", value);
        display.addProperty("label", label);
        return display;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}

/*
 * Stand-in for the backend's order confirmation and payment (see BackendServer): the postage and
 * price of what is about to be bought (cart lines of a quote, or one catalog), placing the order
 * (reservations kept in OrderRoutes, the cart lines bought leave the cart), the pay query of an
 * order, the app's word that a pay provider reported it paid, the buyer identity that bonded-zone
 * goods need, and the pay result pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.CartRoutes.display;
import static backend.CartRoutes.money;

class PayRoutes {

    private final BackendServer mServer;
    /** Logistics type -> its cart group (type, quote_type), as the cart groups them. */
    private final JsonObject mGroups;
    private final JsonObject mPostage;
    /** User id -> the identity (name, card_id) the user saved. */
    private final Map<String, JsonObject> mIdentities = new HashMap<>();

    PayRoutes(final BackendServer server) {
        mServer = server;
        JsonObject cart = BackendServer.data("cart");
        mGroups = cart.getAsJsonObject("groups");
        mPostage = cart.getAsJsonObject("postage");

        server.route("POST", "v1/orders/postage_policies", call -> {
            String userId = server.requireUser(call);
            return policies(userId, lines(userId, call.body), coupon(call.body));
        });
        server.route("PUT", "v1/users/{}/identity", call -> {
            String userId = own(call);
            JsonObject identity = new JsonObject();
            identity.addProperty("name", text(call.body, "name"));
            identity.addProperty("card_id", text(call.body, "card_id"));
            if (text(call.body, "card_id") == null || text(call.body, "card_id").length() != 18) {
                throw new BackendServer.ApiError(400, "400070001", "身份证号码不正确");
            }
            mIdentities.put(userId, identity);
            return identity;
        });
        server.route("POST", "v1/users/{}/reservations", call -> purchase(own(call), call.body));
        server.route("POST", "v1/users/{}/reservations/{}/pay_query", call -> {
            JsonObject reservation = unpaid(own(call), call.params.get(1));
            JsonObject trade = new JsonObject();
            trade.addProperty("query", query(text(call.body, "payment"), reservation));
            trade.add("reservation", reservation);
            return trade;
        });
        server.route("GET", "v1/reservations/{}/payment_info", call -> {
            unpaid(server.requireUser(call), call.params.get(0));
            JsonObject model = new JsonObject();
            model.addProperty("is_fold", false);
            model.add("payment_info", payments());
            return model;
        });
        server.route("POST", "v1/reservations/{}/pay_confirm", call -> {
            JsonObject reservation = unpaid(server.requireUser(call), call.params.get(0));
            reservation.addProperty("status", 2);
            reservation.addProperty("pay_date", String.valueOf(System.currentTimeMillis() / 1000));
            reservation.addProperty("payment", text(call.body, "payment"));
            return reservation;
        });
        server.route("GET", "v1/reservations/{}/address_snapshot", call ->
                reservation(server.requireUser(call), call.params.get(0)).get("address"));
        server.route("PUT", "v1/reservations/{}/address_snapshot", call -> {
            String userId = server.requireUser(call);
            JsonObject reservation = unpaid(userId, call.params.get(0));
            reservation.add("address", address(userId, text(call.body, "address_id")));
            return reservation.get("address");
        });
    }

    /** The lines about to be bought: [catalog id, sku components, quantity, cart line id or null]. */
    private List<String[]> lines(String userId, JsonObject body) {
        List<String[]> lines = new ArrayList<>();
        if (body.has("catalog_id")) {
            lines.add(new String[]{text(body, "catalog_id"), text(body, "sku_components"), text(body, "quantity"), null});
            return lines;
        }
        List<String> ids = new ArrayList<>();
        if (body.has("lines")) {
            for (JsonElement group : body.getAsJsonArray("lines")) {
                for (JsonElement id : group.getAsJsonObject().getAsJsonArray("line_ids")) {
                    ids.add(id.getAsString());
                }
            }
        } else if (body.has("line_items")) {
            for (JsonElement id : body.getAsJsonArray("line_items")) {
                ids.add(id.getAsString());
            }
        }
        for (String id : ids) {
            CatalogRoutes.QuoteLine found = null;
            for (CatalogRoutes.QuoteLine line : mServer.catalogs.getQuote(userId)) {
                if (line.lineItemId.equals(id)) {
                    found = line;
                }
            }
            if (found == null) {
                throw new BackendServer.ApiError(404, "404020001", "购物车中没有该商品");
            }
            lines.add(new String[]{found.catalogId, found.skuComponents, String.valueOf(found.quantity), id});
        }
        if (lines.isEmpty()) {
            throw new BackendServer.ApiError(400, "400020001", "请选择商品");
        }
        return lines;
    }

    private static String coupon(JsonObject body) {
        String coupon = text(body, "coupon_id");
        return coupon != null ? coupon : text(body, "coupon");
    }

    /**
     * The order's prices: the goods' amount, the postage of the group's rule, and the total; the
     * identity is required when bonded-zone goods are bought and the user has saved none.
     */
    private JsonObject policies(String userId, List<String[]> lines, String couponId) {
        double amount = 0;
        boolean bonded = false;
        int type = 0;
        List<String> catalogIds = new ArrayList<>();
        for (String[] line : lines) {
            catalogIds.add(line[0]);
            JsonObject catalog = mServer.catalogs.catalog(line[0]);
            int quantity = Integer.parseInt(line[2]);
            mServer.catalogs.checkStock(catalog, line[1], quantity, quantity);
            amount += mServer.catalogs.unitPrice(catalog, line[1]) * quantity;
            JsonObject group = mGroups.getAsJsonObject(catalog.get("logistics_type").getAsString());
            if (group != null) {
                type = group.get("type").getAsInt();
                bonded |= "bonded_zone".equals(group.get("quote_type").getAsString());
            }
        }
        JsonObject rule = mPostage.getAsJsonObject(String.valueOf(type));
        double freeAbove = rule == null ? 0 : rule.get("free_above").getAsDouble();
        double postage = amount >= freeAbove ? 0 : rule.get("fee").getAsDouble();
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.addProperty("title", bonded ? "保税区发货" : "国内直发");
        reply.addProperty("label", rule == null ? null : "满¥" + money(freeAbove) + "包邮");
        JsonArray blocks = new JsonArray();
        blocks.add(display("商品金额", money(amount), "¥" + money(amount)));
        blocks.add(display("运费", money(postage), postage == 0 ? "包邮" : "¥" + money(postage)));
        reply.add("blocks", blocks);
        double couponDiscount = couponId == null ? 0 : mServer.coupons.discount(userId, couponId, amount, catalogIds);
        reply.addProperty("total_price", money(amount + postage - couponDiscount));
        reply.addProperty("total_saveup", money(couponDiscount));
        reply.addProperty("sys_discount", money(0));
        reply.addProperty("coupon_discount", money(couponDiscount));
        reply.add("coupons_for_select", BackendServer.GSON.toJsonTree(mServer.coupons.usable(userId, amount, catalogIds)));
        reply.addProperty("selected_coupon", couponDiscount > 0 ? couponId : null);
        reply.addProperty("logistics", bonded ? "保税区发货，清关后配送" : "快递配送");
        reply.addProperty("security_tips", "请勿向任何人透露支付密码");
        reply.add("payment_info", payments());
        JsonObject identity = mIdentities.get(userId);
        reply.add("user_identity", identity);
        reply.addProperty("user_identity_required", bonded && identity == null);
        return reply;
    }

    private static JsonArray payments() {
        JsonArray payments = new JsonArray();
        payments.add(payment("800801", "支付宝", true));
        payments.add(payment("800802", "微信支付", false));
        return payments;
    }

    private static JsonObject payment(String code, String label, boolean recommend) {
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("label", label);
        item.addProperty("recommend", recommend);
        return item;
    }

    /**
     * Places the order: checks the address, the stock and that the total is the one the buyer saw,
     * keeps one unpaid reservation, takes the cart lines bought out of the cart, and answers the
     * pay query of the payment chosen.
     */
    private JsonObject purchase(String userId, JsonObject body) {
        List<String[]> lines = lines(userId, body);
        JsonObject policies = policies(userId, lines, coupon(body));
        if (policies.get("user_identity_required").getAsBoolean()) {
            throw new BackendServer.ApiError(400, "400070002", "请先填写收货人的身份证信息");
        }
        String total = policies.get("total_price").getAsString();
        if (body.has("total_price") && !total.equals(money(Double.parseDouble(text(body, "total_price"))))) {
            throw new BackendServer.ApiError(400, "400070003", "订单金额已变化，请重新确认");
        }
        if (policies.get("coupon_discount").getAsDouble() > 0) {
            mServer.coupons.use(userId, coupon(body));
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("status", 0);
        reservation.addProperty("reservation_type", 0);
        reservation.addProperty("amount", policies.getAsJsonArray("blocks").get(0).getAsJsonObject().get("value").getAsString());
        reservation.addProperty("real_amount", total);
        reservation.addProperty("postage", policies.getAsJsonArray("blocks").get(1).getAsJsonObject().get("value").getAsString());
        JsonElement remarks = body.get("remarks");
        if (remarks != null && remarks.isJsonArray() && remarks.getAsJsonArray().size() > 0) {
            reservation.addProperty("remark", text(remarks.getAsJsonArray().get(0).getAsJsonObject(), "msg"));
        }
        long now = System.currentTimeMillis() / 1000;
        reservation.addProperty("create_date", String.valueOf(now));
        JsonObject trigger = new JsonObject();
        trigger.addProperty("due_date", now + 30 * 60);
        reservation.add("trigger", trigger);
        reservation.add("address", address(userId, text(body, "address_id")));
        JsonArray items = new JsonArray();
        for (String[] line : lines) {
            JsonObject catalog = mServer.catalogs.catalog(line[0]);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(mServer.nextId()));
            item.addProperty("catalog_id", line[0]);
            item.addProperty("name", catalog.get("name").getAsString());
            item.add("cover", catalog.get("cover"));
            item.addProperty("price", money(mServer.catalogs.unitPrice(catalog, line[1])));
            item.addProperty("quantity", Integer.parseInt(line[2]));
            item.addProperty("components", line[1]);
            item.add("catalog", catalog);
            items.add(item);
        }
        reservation.add("line_items", items);
        mServer.orders.addReservation(userId, reservation);
        for (String[] line : lines) {
            if (line[3] != null) {
                for (Iterator<CatalogRoutes.QuoteLine> it = mServer.catalogs.getQuote(userId).iterator(); it.hasNext(); ) {
                    if (it.next().lineItemId.equals(line[3])) {
                        it.remove();
                    }
                }
            }
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("query", query(String.valueOf(body.get("payment").getAsInt()), reservation));
        JsonArray list = new JsonArray();
        list.add(reservation);
        trade.add("reservation", list);
        return trade;
    }

    /** The pay provider's order string: Alipay's key=value form, or WeChat's pay request as JSON. */
    private static String query(String payment, JsonObject reservation) {
        String id = reservation.get("id").getAsString();
        String total = reservation.get("real_amount").getAsString();
        if ("800802".equals(payment)) {
            JsonObject req = new JsonObject();
            req.addProperty("appid", "wx-standin");
            req.addProperty("partnerid", "standin");
            req.addProperty("prepayid", "wx" + id);
            req.addProperty("noncestr", id);
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("package", "Sign=WXPay");
            // The sign and the appid and partnerid are fixed strings here, whereas a WeChat Pay
            // app request carries the merchant's own ids and a signature computed over the other
            // fields.
            req.addProperty("sign", "unsigned");
            return req.toString();
        }
        if (!"800801".equals(payment)) {
            throw new BackendServer.ApiError(400, "400070004", "不支持的支付方式");
        }
        // An Alipay order string for the app normally also carries the partner and seller ids, a
        // notify address and a signature with its type; this one holds only the trade number, the
        // total and a subject, and it is unsigned.
        return "out_trade_no=\"" + id + "\"&total_fee=\"" + total + "\"&subject=\"order " + id + "\"";
    }

    private JsonObject address(String userId, String addressId) {
        for (AddressRoutes.Address address : mServer.addresses.addressesOf(userId)) {
            if (address.id.equals(addressId)) {
                if (!address.isValid) {
                    throw new BackendServer.ApiError(400, "400070005", "请更新收货地址");
                }
                return BackendServer.GSON.toJsonTree(address).getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, "404070001", "收货地址不存在");
    }

    private JsonObject reservation(String userId, String id) {
        JsonObject reservation = mServer.orders.reservations.get(id);
        if (reservation == null || !userId.equals(mServer.orders.owners.get(id))) {
            throw new BackendServer.ApiError(404, "404070002", "订单不存在");
        }
        return reservation;
    }

    private JsonObject unpaid(String userId, String id) {
        JsonObject reservation = reservation(userId, id);
        if (reservation.get("status").getAsInt() != 0) {
            throw new BackendServer.ApiError(400, "400070006", "订单已支付或已关闭");
        }
        return reservation;
    }

    /** The logged-in user, who must be the user of the path. */
    private String own(BackendServer.Call call) {
        return mServer.requirePathUser(call, "403000001", "无权操作");
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The pay result pages, html5/pay_success.html and html5/pay_fail.html?order_id=ID. */
    static void servePage(HttpExchange exchange) throws IOException {
        boolean success = exchange.getRequestURI().getPath().endsWith("pay_success.html");
        String query = exchange.getRequestURI().getQuery();
        byte[] bytes = ("<html><body><h1>" + (success ? "支付成功" : "支付失败") + "</h1><p>"
                + (query == null ? "" : query) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

/*
 * Stand-in for the backend's orders: every user's reservations (orders), in the shape
 * model/order/Reservation reads, starting from orders.json. The order confirmation adds them
 * (addReservation); the order screens list them by status, show one, cancel an unpaid one,
 * confirm the receipt of a shipped one, take refund requests with their uploaded pictures and the
 * waybills of goods sent back, rush an order once, recommend catalogs under an order's logistics
 * and serve the logistics pages (orders.json "pages").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes {

    private final BackendServer mServer;
    /** Reservation id -> reservation. */
    final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    /** Reservation id -> the user who placed it. */
    final Map<String, String> owners = new LinkedHashMap<>();

    /** Uploaded refund pictures: address -> {reservation, line_item, size}. */
    public final Map<String, JsonObject> attachments = new LinkedHashMap<>();
    private final JsonObject mData = BackendServer.data("orders");

    public OrderRoutes(final BackendServer server) {
        mServer = server;
        long payBy = System.currentTimeMillis() / 1000 + mData.get("pay_minutes").getAsLong() * 60;
        for (JsonElement element : mData.getAsJsonArray("reservations")) {
            JsonObject reservation = new com.google.gson.JsonParser().parse(element.toString()).getAsJsonObject();
            String userId = reservation.remove("user_id").getAsString();
            if (reservation.get("status").getAsInt() == NEW) {
                JsonObject trigger = new JsonObject();
                trigger.addProperty("due_date", payBy);
                reservation.add("trigger", trigger);
            }
            addReservation(userId, reservation);
        }
        server.route("GET", "v1/users/{}/orders", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                int status = Integer.parseInt(call.query.get("status"));
                int page = Integer.parseInt(call.query.get("page"));
                int size = Integer.parseInt(call.query.get("page_size"));
                JsonArray list = new JsonArray();
                int index = 0;
                for (JsonObject reservation : reservationsOf(user(call))) {
                    if (status == ALL || reservation.get("status").getAsInt() == status) {
                        if (index >= page * size && index < (page + 1) * size) {
                            list.add(reservation);
                        }
                        index++;
                    }
                }
                return list;
            }
        });
        server.route("GET", "v1/users/{}/orders/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return own(call);
            }
        });
        server.route("PUT", "v1/users/{}/orders/{}/cancel", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject reservation = step(own(call), NEW, CANCELED, "只能取消待付款的订单");
                reservation.remove("trigger");
                return reservation;
            }
        });
        BackendServer.Route receipt = new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject reservation = step(own(call), SHIPPING, SUCCESS, "订单尚未发货");
                // A point for each whole yuan paid.
                JsonObject reply = new JsonObject();
                reply.addProperty("point_add", (int) reservation.get("real_amount").getAsDouble());
                return reply;
            }
        };
        server.route("PUT", "v1/users/{}/orders/{}/receipt", receipt);
        server.route("PUT", "v1/users/{}/orders/{}/point_receipt", receipt);
        server.route("GET", "v1/red_envelopes/entrance", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return "2".equals(call.query.get("type")) ? mData.getAsJsonObject("red_envelope_entrance") : new JsonObject();
            }
        });
        server.route("POST", "v1/refunds/attachments", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                mServer.requireUser(call);
                Map<String, byte[]> parts = multipart(call.rawBody);
                if (!parts.containsKey("attachment") || parts.get("attachment").length == 0) {
                    throw new BackendServer.ApiError(400, "400000010", "图片为空");
                }
                String address = "refunds/" + mServer.nextId() + ".jpg";
                JsonObject attachment = new JsonObject();
                attachment.addProperty("reservation", text(parts.get("reservation")));
                attachment.addProperty("line_item", text(parts.get("line_item")));
                attachment.addProperty("size", parts.get("attachment").length);
                attachments.put(address, attachment);
                JsonObject reply = new JsonObject();
                reply.addProperty("attachment", address);
                return reply;
            }
        });
        server.route("POST", "v1/users/{}/orders/{}/refunds", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject reservation = own(call);
                int status = reservation.get("status").getAsInt();
                if (status == NEW || status == CANCELED || status == CLOSED) {
                    throw new BackendServer.ApiError(400, "400000011", "订单未付款，不能退款");
                }
                JsonObject line = line(reservation, call.body.get("line_item_id").getAsString());
                JsonArray pictures = call.body.has("attachment") ? call.body.getAsJsonArray("attachment") : new JsonArray();
                for (JsonElement picture : pictures) {
                    if (picture.isJsonNull() || !attachments.containsKey(picture.getAsString())) {
                        throw new BackendServer.ApiError(400, "400000012", "图片未上传");
                    }
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("reason", call.body.get("reason").getAsString());
                refund.addProperty("status", 0);
                refund.addProperty("create_date", String.valueOf(System.currentTimeMillis() / 1000));
                refund.add("attachment", pictures);
                line.add("refund", refund);
                reservation.addProperty("status", FROZEN);
                return new JsonObject();
            }
        });
        server.route("PUT", "v1/users/{}/return_goods/{}", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String userId = user(call);
                for (JsonObject reservation : reservationsOf(userId)) {
                    for (JsonElement line : reservation.getAsJsonArray("line_items")) {
                        JsonObject returnGoods = line.getAsJsonObject().getAsJsonObject("return_goods");
                        if (returnGoods != null && returnGoods.get("return_goods_id").getAsString().equals(call.params.get(1))) {
                            returnGoods.addProperty("post_no", call.body.get("post_no").getAsString());
                            returnGoods.addProperty("vendor_id", call.body.get("vendor_id").getAsString());
                            returnGoods.addProperty("method", call.body.get("method").getAsString());
                            returnGoods.addProperty("status", 1);
                            JsonObject reply = new JsonObject();
                            reply.addProperty("id", call.params.get(1));
                            reply.addProperty("type", call.body.get("vendor_id").getAsString());
                            reply.addProperty("post_number", call.body.get("post_no").getAsString());
                            reply.addProperty("create_date", String.valueOf(System.currentTimeMillis() / 1000));
                            return reply;
                        }
                    }
                }
                throw new BackendServer.ApiError(404, "404000010", "没有这个退货单");
            }
        });
        server.route("GET", "v1/recommend/catalogs", call -> {
            // "lp": under an order's logistics, the catalogs on sale that the order does not hold.
            if (!"lp".equals(call.query.get("type"))) {
                throw new BackendServer.ApiError(400, "400000014", "不支持的推荐");
            }
            String userId = mServer.requireUser(call);
            String id = call.query.get("id");
            JsonObject reservation = reservation(id);
            if (reservation == null || !userId.equals(owners.get(id))) {
                throw new BackendServer.ApiError(404, "404000011", "没有这个订单");
            }
            java.util.Set<String> bought = new java.util.HashSet<>();
            for (JsonElement line : reservation.getAsJsonArray("line_items")) {
                bought.add(line.getAsJsonObject().get("catalog_id").getAsString());
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : mServer.catalogs.all()) {
                if (c.get("enabled").getAsBoolean() && !bought.contains(c.get("id").getAsString())) {
                    list.add(c);
                }
            }
            return list;
        });
        server.route("POST", "v1/reservations/{}/rush", call -> {
            // From the order list a paid order is rushed to the warehouse, from its logistics a
            // shipped one to the carrier; once each.
            String userId = mServer.requireUser(call);
            JsonObject reservation = reservation(call.params.get(0));
            if (reservation == null || !userId.equals(owners.get(call.params.get(0)))) {
                throw new BackendServer.ApiError(404, "404000011", "没有这个订单");
            }
            boolean fromMy = call.body.has("from_my") && "true".equals(call.body.get("from_my").getAsString());
            if (reservation.get("status").getAsInt() != (fromMy ? PAYED : SHIPPING)) {
                throw new BackendServer.ApiError(400, "400000015", fromMy ? "订单不在待发货状态" : "订单不在配送中");
            }
            if (!reservation.has("rush_status") || reservation.get("rush_status").getAsInt() != 1) {
                throw new BackendServer.ApiError(400, "400000016", "已经催过了");
            }
            reservation.addProperty("rush_status", 2);
            JsonObject reply = new JsonObject();
            reply.addProperty("updated", 1);
            return reply;
        });
    }

    /** The logistics pages of orders.json ("pages"), html5/logistics_NAME. */
    static void servePage(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        String name = exchange.getRequestURI().getPath().substring("/html5/".length());
        JsonElement page = BackendServer.data("orders").getAsJsonObject("pages").get(name);
        byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page.getAsString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        java.io.OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static final int ALL = -1, NEW = 0, CANCELED = 1, PAYED = 2, SHIPPING = 3, FROZEN = 4, SUCCESS = 5, CLOSED = 6;

    /** The logged-in user, who must be the user of the path. */
    private String user(BackendServer.Call call) {
        return mServer.requirePathUser(call, "403000010", "不能查看别人的订单");
    }

    /** The user's order of the path. */
    private synchronized JsonObject own(BackendServer.Call call) {
        String userId = user(call);
        JsonObject reservation = reservations.get(call.params.get(1));
        if (reservation == null || !userId.equals(owners.get(call.params.get(1)))) {
            throw new BackendServer.ApiError(404, "404000011", "没有这个订单");
        }
        return reservation;
    }

    /** Moves the order from one status to the next, refusing when it is in another. */
    private static JsonObject step(JsonObject reservation, int from, int to, String refusal) {
        if (reservation.get("status").getAsInt() != from) {
            throw new BackendServer.ApiError(400, "400000013", refusal);
        }
        reservation.addProperty("status", to);
        return reservation;
    }

    private static JsonObject line(JsonObject reservation, String lineId) {
        for (JsonElement line : reservation.getAsJsonArray("line_items")) {
            if (line.getAsJsonObject().get("id").getAsString().equals(lineId)) {
                return line.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, "404000012", "订单没有这件商品");
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name; the boundary is its first line. */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int eol = raw.indexOf("\r\n");
        if (eol < 0) {
            return parts;
        }
        String delimiter = "\r\n" + raw.substring(0, eol);
        int start = eol + 2;
        while (true) {
            int headersEnd = raw.indexOf("\r\n\r\n", start);
            int end = raw.indexOf(delimiter, headersEnd < 0 ? start : headersEnd);
            if (headersEnd < 0 || end < 0) {
                return parts;
            }
            String headers = raw.substring(start, headersEnd);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                if (key.endsWith("[]")) {
                    key = key.substring(0, key.length() - 2);
                }
                parts.put(key, raw.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            }
            start = end + delimiter.length() + 2;
        }
    }

    /** A reservation by id (null when there is none). */
    public synchronized JsonObject reservation(String id) {
        return reservations.get(id);
    }

    /** Keeps a new reservation of the user, giving it an id when it has none. */
    public synchronized JsonObject addReservation(String userId, JsonObject reservation) {
        if (!reservation.has("id")) {
            reservation.addProperty("id", mServer.nextId());
        }
        String id = reservation.get("id").getAsString();
        reservations.put(id, reservation);
        owners.put(id, userId);
        return reservation;
    }

    /** The user's reservations, the newest first. */
    public synchronized List<JsonObject> reservationsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : reservations.entrySet()) {
            if (userId.equals(owners.get(entry.getKey()))) {
                list.add(0, entry.getValue());
            }
        }
        return list;
    }
}

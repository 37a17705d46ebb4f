// Stand-in for the app's backend (see BackendServer): its users' coupons.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The users' coupons: each a copy of a campaign (title, amount off, threshold) with a status
 * (1 usable, 2 used, 3 expired). A user takes a campaign's coupon or exchanges a code for one
 * (each code once per user); the order's price routes read and use them through
 * {@link #usable}, {@link #discount} and {@link #use}.
 */
public class CouponRoutes {

    private final BackendServer mServer;
    private final JsonObject mCampaigns;
    private final JsonObject mCodes;
    private final List<JsonObject> mUserCoupons = new ArrayList<>();
    private final Set<String> mExchanged = new HashSet<>();

    CouponRoutes(BackendServer server) {
        mServer = server;
        JsonObject data = BackendServer.data("coupons");
        mCampaigns = data.getAsJsonObject("campaigns");
        mCodes = data.getAsJsonObject("codes");
        for (JsonElement coupon : data.getAsJsonArray("user_coupons")) {
            mUserCoupons.add(coupon.getAsJsonObject());
        }
        server.route("GET", "v1/coupons", call -> {
            String userId = server.requireUser(call);
            String status = call.query.get("Coupon.status");
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject coupon : couponsOf(userId)) {
                if (status == null || status.equals(coupon.get("status").getAsString())) {
                    all.add(view(coupon));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("user_coupons", BackendServer.GSON.toJsonTree(
                    all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size))));
            return reply;
        });
        // A refused code comes as a server error (5xx): the app shows the message of those only.
        server.route("POST", "v1/coupons/exchange", call -> {
            String userId = server.requireUser(call);
            String code = call.body.has("code") ? call.body.get("code").getAsString().trim() : "";
            if (!mCodes.has(code)) {
                throw new BackendServer.ApiError(500, "500090001", "兑换码无效");
            }
            if (!mExchanged.add(userId + "/" + code)) {
                throw new BackendServer.ApiError(500, "500090002", "兑换码已使用");
            }
            add(userId, mCodes.get(code).getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("updated", 1);
            return reply;
        });
        server.route("POST", "v1/coupons/{}/take", call -> {
            String userId = server.requireUser(call);
            String campaign = call.params.get(0);
            if (!mCampaigns.has(campaign)) {
                throw new BackendServer.ApiError(404, "404090001", "优惠券不存在");
            }
            for (JsonObject coupon : couponsOf(userId)) {
                if (coupon.get("coupon_id").getAsString().equals(campaign)) {
                    throw new BackendServer.ApiError(400, "400090003", "已经领取过了");
                }
            }
            add(userId, campaign);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return reply;
        });
    }

    private synchronized void add(String userId, String campaign) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "UC" + mServer.nextId());
        coupon.addProperty("user_id", userId);
        coupon.addProperty("coupon_id", campaign);
        coupon.addProperty("status", 1);
        mUserCoupons.add(coupon);
    }

    /** A user's coupons as stored (id, coupon_id, status). */
    public synchronized List<JsonObject> couponsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : mUserCoupons) {
            if (coupon.get("user_id").getAsString().equals(userId)) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** A user's coupon as the app reads it: the copy's id and status with its campaign's texts. */
    public JsonObject view(JsonObject coupon) {
        JsonObject view = new com.google.gson.JsonParser().parse(mCampaigns.get(coupon.get("coupon_id").getAsString()).toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : coupon.entrySet()) {
            view.add(e.getKey(), e.getValue());
        }
        return view;
    }

    /**
     * A user's usable coupons for an order of this amount and these catalogs, as the app reads
     * them; one the order does not fit (threshold not reached, or catalogs outside the campaign's
     * catalog_ids, listed in unusable_catalog_ids) carries its unusable text.
     */
    public List<JsonObject> usable(String userId, double amount, List<String> catalogIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : couponsOf(userId)) {
            if (coupon.get("status").getAsInt() == 1) {
                JsonObject view = view(coupon);
                List<String> outside = new ArrayList<>();
                if (view.has("catalog_ids")) {
                    for (String id : catalogIds) {
                        if (!view.getAsJsonArray("catalog_ids").toString().contains("\"" + id + "\"")) {
                            outside.add(id);
                        }
                    }
                }
                if (!outside.isEmpty()) {
                    view.addProperty("unusable_text", "部分商品不适用");
                    view.add("unusable_catalog_ids", BackendServer.GSON.toJsonTree(outside));
                } else if (amount < view.get("threshold").getAsDouble()) {
                    view.addProperty("unusable_text", "未满" + view.get("threshold").getAsInt() + "元");
                }
                list.add(view);
            }
        }
        return list;
    }

    /** The amount a user's coupon takes off such an order; 0 for none or one the order does not fit. */
    public double discount(String userId, String userCouponId, double amount, List<String> catalogIds) {
        for (JsonObject coupon : usable(userId, amount, catalogIds)) {
            if (coupon.get("id").getAsString().equals(userCouponId) && !coupon.has("unusable_text")) {
                return coupon.get("discount_price").getAsDouble();
            }
        }
        return 0;
    }

    /** Marks a user's coupon used (an order paid with it). */
    public synchronized void use(String userId, String userCouponId) {
        for (JsonObject coupon : couponsOf(userId)) {
            if (coupon.get("id").getAsString().equals(userCouponId)) {
                coupon.addProperty("status", 2);
            }
        }
    }
}

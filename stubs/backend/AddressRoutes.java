/*
 * Stand-in for the app's backend server (see BackendServer): each user's delivery addresses and
 * which of them is the default. Regions are named by the area codes of address.json; an address
 * whose area code is unknown is not valid until the user updates it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AddressRoutes {

    /** An address as the app reads it (Address). */
    static class Address {
        String id;
        String contact;
        String mobile;
        String postalCode;
        String label;
        String areaCode;
        String provinceName;
        String cityName;
        boolean isDefault;
        boolean isValid;
        String errorMsg;
        int updated;
    }

    private final BackendServer mServer;
    private final Map<String, String[]> mAreas = new HashMap<>();
    private final Map<String, List<Address>> mAddresses = new HashMap<>();

    AddressRoutes(BackendServer server) {
        mServer = server;
        JsonObject data = BackendServer.data("address");
        for (JsonElement area : data.getAsJsonArray("areas")) {
            JsonArray row = area.getAsJsonArray();
            mAreas.put(row.get(0).getAsString(),
                    new String[]{row.get(1).getAsString(), row.get(2).getAsString()});
        }
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("addresses").entrySet()) {
            for (JsonElement item : user.getValue().getAsJsonArray()) {
                Address address = BackendServer.GSON.fromJson(item, Address.class);
                address.id = String.valueOf(server.nextId());
                addressesOf(user.getKey()).add(fill(address));
            }
        }

        server.route("GET", "v1/users/{}/addresses/default", call -> {
            for (Address address : addressesOf(owner(call))) {
                if (address.isDefault) {
                    return address;
                }
            }
            return null;
        });
        server.route("GET", "v1/users/{}/addresses", call -> {
            List<Address> all = addressesOf(owner(call));
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            int from = Math.min(all.size(), Integer.parseInt(call.query.getOrDefault("page", "0")) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        });
        server.route("POST", "v1/users/{}/addresses", call -> {
            List<Address> all = addressesOf(owner(call));
            Address address = edit(new Address(), call.body);
            address.id = String.valueOf(server.nextId());
            address.isDefault = all.isEmpty();
            all.add(address);
            return address;
        });
        server.route("DELETE", "v1/users/{}/addresses/{}", call -> {
            List<Address> all = addressesOf(owner(call));
            all.remove(find(all, call.params.get(1)));
            return all;
        });
        server.route("PUT", "v1/addresses/{}/default", call -> {
            List<Address> all = addressesOf(mServer.requireUser(call));
            Address chosen = find(all, call.params.get(0));
            if (!chosen.isValid) {
                throw new BackendServer.ApiError(400, "400300002", chosen.errorMsg);
            }
            for (Address address : all) {
                address.isDefault = address == chosen;
            }
            return chosen;
        });
        server.route("PUT", "v1/addresses/{}", call -> {
            Address address = find(addressesOf(mServer.requireUser(call)), call.params.get(0));
            edit(address, call.body);
            address.updated = 1;
            return address;
        });
    }

    List<Address> addressesOf(String userId) {
        List<Address> all = mAddresses.get(userId);
        if (all == null) {
            all = new ArrayList<>();
            mAddresses.put(userId, all);
        }
        return all;
    }

    /** The user of the path, who must be the one logged in. */
    private String owner(BackendServer.Call call) {
        return mServer.requirePathUser(call, "403000001", "无权访问该用户的地址");
    }

    private static Address find(List<Address> all, String id) {
        for (Address address : all) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        throw new BackendServer.ApiError(404, "404300001", "地址不存在");
    }

    /** Takes the fields of a new or changed address; a missing one refuses it. */
    private Address edit(Address address, JsonObject body) {
        String[] required = {"contact", "mobile", "label", "area_code"};
        for (String field : required) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
                throw new BackendServer.ApiError(400, "400300001", "请填写完整的收货信息");
            }
        }
        if (!mAreas.containsKey(body.get("area_code").getAsString())) {
            throw new BackendServer.ApiError(400, "400300003", "请选择有效的地区");
        }
        address.contact = body.get("contact").getAsString();
        address.mobile = body.get("mobile").getAsString();
        address.label = body.get("label").getAsString();
        address.areaCode = body.get("area_code").getAsString();
        address.postalCode = body.has("postal_code") && !body.get("postal_code").isJsonNull()
                ? body.get("postal_code").getAsString() : "";
        return fill(address);
    }

    /** Names the region of the area code, or marks the address as needing an update. */
    private Address fill(Address address) {
        String[] area = mAreas.get(address.areaCode);
        address.isValid = area != null;
        address.provinceName = area == null ? null : area[0];
        address.cityName = area == null ? null : area[1];
        address.errorMsg = area == null ? "地址所在地区已停用，请更新地址" : null;
        return address;
    }
}

/*
 * Stand-in for the backend's orders: every user's reservations (orders), in the shape
 * model/order/Reservation reads. The order confirmation adds them (addReservation); the order
 * screens' routes live here too.
 */
package backend;

import com.google.gson.JsonObject;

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

    public OrderRoutes(final BackendServer server) {
        mServer = server;
    }

    /** Keeps a new reservation of the user, giving it an id when it has none. */
    synchronized JsonObject addReservation(String userId, JsonObject reservation) {
        if (!reservation.has("id")) {
            reservation.addProperty("id", mServer.nextId());
        }
        String id = reservation.get("id").getAsString();
        reservations.put(id, reservation);
        owners.put(id, userId);
        return reservation;
    }

    /** The user's reservations, the newest first. */
    synchronized List<JsonObject> reservationsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : reservations.entrySet()) {
            if (userId.equals(owners.get(entry.getKey()))) {
                list.add(0, entry.getValue());
            }
        }
        return list;
    }
}

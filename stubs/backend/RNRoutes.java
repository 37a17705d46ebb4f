// Stand-in for the app's backend (see BackendServer): its React Native views.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The React Native views the app deploys (rn.json): for a view id, the view's module name and its
 * JS bundle, which the app saves and loads.
 */
class RNRoutes {

    private final JsonObject mViews = BackendServer.data("rn").getAsJsonObject("views");

    RNRoutes(BackendServer server) {
        server.route("GET", "v1/rn/views/{}", call -> {
            JsonElement view = mViews.get(call.params.get(0));
            if (view == null) {
                throw new BackendServer.ApiError(404, "404000001", "no such view");
            }
            return view;
        });
    }
}

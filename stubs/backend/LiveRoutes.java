package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The live area of the backend stand-in (live.json): the session check of the web pages, and the
 * small H5 pages (under /html5/) that the web screens load.
 */
public class LiveRoutes {

    public LiveRoutes(BackendServer server) {
        // The light live show state: answers only for a live session, so a page learns whether
        // its user was logged out.
        server.route("GET", "v1/live_shows/light", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject show = new JsonObject();
                show.addProperty("user_id", server.requireUser(call));
                return show;
            }
        });
    }

    /** Serves the page named by the path under /html5/, or 404. */
    static void servePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/html5/".length());
        JsonElement page = BackendServer.data("live").getAsJsonObject("pages").get(name);
        byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page.getAsString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

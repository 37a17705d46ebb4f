/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine that serves the paths BolomeApi calls. Each area of the app has its routes in a class
 * of this package, registered in the constructor, and starts from its data in NAME.json; it does
 * the real work on its own state; every reply is the app's envelope {"result":int,"data":...},
 * a failure {"result":code,"message":text} with an HTTP error status.
 */
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** A refused request: the HTTP status, the app's result code and a message for the user. */
    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request as a route sees it. */
    static class Call {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final String tourId;
        final String token;
        final JsonObject body;
        /** The body as sent, e.g. a multipart upload. */
        final byte[] rawBody;

        Call(HttpExchange exchange, Matcher matcher) throws IOException {
            method = exchange.getRequestMethod();
            for (int i = 1; i <= matcher.groupCount(); i++) {
                params.add(matcher.group(i));
            }
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            tourId = exchange.getRequestHeaders().getFirst("tourId");
            token = exchange.getRequestHeaders().getFirst("token");
            rawBody = readAll(exchange.getRequestBody());
            String text = new String(rawBody, StandardCharsets.UTF_8);
            body = !text.trim().startsWith("{") ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    interface Route {
        Object handle(Call call);
    }

    private final Map<Pattern, Map<String, Route>> mRoutes = new LinkedHashMap<>();
    private final List<String> mVisitors = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> mSessions = new HashMap<>();
    private final AtomicInteger mIds = new AtomicInteger(1000);
    private HttpServer mServer;
    public AccountRoutes account;

    /** The catalogs, favourites and quotes (cart lines). */
    public CatalogRoutes catalogs;
    public OrderRoutes orders;
    AddressRoutes addresses;
    /** The home, which keeps the shows' bookings. */
    HomeRoutes home;
    public CouponRoutes coupons;
    public BindPhoneRoutes bindPhone;
    public LiveRoomRoutes liveRoom;

    public BackendServer() {
        route("POST", "v1/users/anonymous", new Route() {
            @Override
            public Object handle(Call call) {
                String tourId = "T" + mIds.incrementAndGet();
                mVisitors.add(tourId);
                Map<String, String> data = new HashMap<>();
                data.put("tour_id", tourId);
                return data;
            }
        });
        account = new AccountRoutes(this);
        catalogs = new CatalogRoutes(this);
        addresses = new AddressRoutes(this);
        new ReviewRoutes(this);
        home = new HomeRoutes(this);
        new SearchRoutes(this);
        new CartRoutes(this);
        new LiveRoutes(this);
        orders = new OrderRoutes(this);
        new PayRoutes(this);
        coupons = new CouponRoutes(this);
        liveRoom = new LiveRoomRoutes(this);
        bindPhone = new BindPhoneRoutes(this);
        new MergeRoutes(this);
        new FilterRoutes(this);
        new RNRoutes(this);
    }

    /** The data an area starts from: backend/NAME.json. */
    static JsonObject data(String name) {
        InputStream in = BackendServer.class.getResourceAsStream(name + ".json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A new id, unique in this server. */
    int nextId() {
        return mIds.incrementAndGet();
    }

    /** Logs a user in: the token the app sends with its later requests. */
    public synchronized String createSession(String userId) {
        String token = "K" + nextId();
        mSessions.put(token, userId);
        return token;
    }

    synchronized void endSession(String token) {
        mSessions.remove(token);
    }

    /** The user of a request, or a refusal (HTTP 401) when it carries no valid token. */
    synchronized String requireUser(Call call) {
        String userId = userOf(call);
        if (userId == null) {
            throw new ApiError(401, "401000001", "请先登录");
        }
        return userId;
    }

    /** The logged-in user of a request, or null for a visitor. */
    synchronized String userOf(Call call) {
        return call.token == null ? null : mSessions.get(call.token);
    }

    /** The user of a request, who must be the user its path names first; else a refusal (HTTP 403). */
    String requirePathUser(Call call, String code, String message) {
        String userId = requireUser(call);
        if (!userId.equals(call.params.get(0))) {
            throw new ApiError(403, code, message);
        }
        return userId;
    }

    void route(String method, String path, Route route) {
        Pattern pattern = Pattern.compile("/" + path.replace("{}", "([^/]+)"));
        for (Pattern known : mRoutes.keySet()) {
            if (known.pattern().equals(pattern.pattern())) {
                pattern = known;
            }
        }
        Map<String, Route> byMethod = mRoutes.get(pattern);
        if (byMethod == null) {
            byMethod = new HashMap<>();
            mRoutes.put(pattern, byMethod);
        }
        byMethod.put(method, route);
    }

    /** The tour ids of the visitors logged in so far. */
    public List<String> getVisitors() {
        return new ArrayList<>(mVisitors);
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free one. */
    public BackendServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.createContext("/html5/", LiveRoutes::servePage);
        mServer.createContext("/html5/pay_", PayRoutes::servePage);
        mServer.createContext("/html5/logistics_", OrderRoutes::servePage);
        mServer.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            Route route = null;
            Matcher found = null;
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<Pattern, Map<String, Route>> entry : mRoutes.entrySet()) {
                Matcher matcher = entry.getKey().matcher(path);
                if (matcher.matches()) {
                    route = entry.getValue().get(exchange.getRequestMethod());
                    found = matcher;
                    break;
                }
            }
            if (route == null) {
                throw new ApiError(404, "404000000", "no such path: " + path);
            }
            Object data;
            synchronized (this) {
                data = route.handle(new Call(exchange, found));
            }
            reply.addProperty("result", 0);
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.status;
            reply.addProperty("result", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply.addProperty("result", "500000000");
            reply.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.getBaseUrl());
    }
}

/*
 * Stand-in for the account part of the app's backend: users with phone and password, the SMS
 * verification codes it issues (the SMS gateway can't be had: a code is kept here, readable by
 * {@link #lastCode}) and checks, login sessions, profiles and avatars.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountRoutes {

    private final BackendServer mServer;
    /** Users by id, each as the data file holds it. */
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    /** The pending code of each "type:phone". */
    private final Map<String, String> mCodes = new HashMap<>();
    private final Random mRandom = new Random();
    /** The uploaded avatar files by their path. */
    private final Map<String, byte[]> mAvatars = new HashMap<>();

    public AccountRoutes(final BackendServer server) {
        mServer = server;
        for (JsonElement user : BackendServer.data("account").getAsJsonArray("users")) {
            mUsers.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
        }
        server.route("POST", "v1/users/login", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject user = byPhone(text(call, "phone"));
                if (user == null || !user.get("password").getAsString().equals(text(call, "password"))) {
                    throw new BackendServer.ApiError(400, "400201001", "手机号或密码错误");
                }
                return session(user);
            }
        });
        server.route("POST", "v1/sms_codes", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String type = text(call, "type");
                String phone = text(call, "phone");
                if ("3".equals(type)) {
                    mServer.bindPhone.countCodeRequest(call);
                }
                boolean known = byPhone(phone) != null;
                if ("1".equals(type) && known) {
                    throw new BackendServer.ApiError(400, "400201002", "该手机号已注册");
                }
                if ("2".equals(type) && !known) {
                    throw new BackendServer.ApiError(400, "400201003", "该手机号未注册");
                }
                sendCode(type, phone);
                return "验证码已发送";
            }
        });
        server.route("POST", "v1/users", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String phone = text(call, "phone");
                checkCode(call, "1", phone);
                if (byPhone(phone) != null) {
                    throw new BackendServer.ApiError(400, "400201002", "该手机号已注册");
                }
                return session(addUser(phone, text(call, "password"), text(call, "nick_name"), text(call, "avatar"), 0));
            }
        });
        server.route("PUT", "v1/users/password", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String phone = text(call, "phone");
                checkCode(call, "2", phone);
                JsonObject user = byPhone(phone);
                user.addProperty("password", text(call, "password"));
                return session(user);
            }
        });
        server.route("PUT", "v1/users/{}/password", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject user = self(call);
                if (!user.get("password").getAsString().equals(text(call, "old_password"))) {
                    throw new BackendServer.ApiError(400, "400201004", "原密码错误");
                }
                user.addProperty("password", text(call, "new_password"));
                return 1;
            }
        });
        server.route("GET", "v1/app_versions/android/latest", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject version = BackendServer.data("account").getAsJsonObject("app_version");
                version.addProperty("download_url", mServer.getBaseUrl() + version.get("download_url").getAsString());
                return version;
            }
        });
        server.route("POST", "v1/users/logout", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                mServer.requireUser(call);
                mServer.endSession(call.token);
                return new JsonObject();
            }
        });
        server.route("POST", "v1/avatars", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return avatar(call);
            }
        });
        server.route("POST", "v1/users/{}/avatars", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject user = self(call);
                JsonObject data = avatar(call);
                user.add("avatar", data.get("avatar"));
                return data;
            }
        });
        server.route("GET", "v1/users/{}/profile", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject profile = new JsonObject();
                for (Map.Entry<String, JsonElement> field : self(call).entrySet()) {
                    if (!field.getKey().equals("password")) {
                        profile.add(field.getKey(), field.getValue());
                    }
                }
                return profile;
            }
        });
        server.route("GET", "v1/favorites/catalogs", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                List<String> ids = new ArrayList<>(mServer.catalogs.favorites(mServer.requireUser(call)));
                Collections.sort(ids);
                int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
                int size = call.query.containsKey("page_size") ? Integer.parseInt(call.query.get("page_size")) : 20;
                JsonArray catalogs = new JsonArray();
                for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
                    catalogs.add(mServer.catalogs.catalog(ids.get(i)));
                }
                JsonObject block = new JsonObject();
                block.add("catalogs", catalogs);
                JsonObject data = new JsonObject();
                data.add("block", block);
                data.addProperty("count", ids.size());
                return data;
            }
        });
    }

    /** The code last sent to a phone for a purpose ("1" register, "2" password), as its SMS shows it. */
    public synchronized String lastCode(String type, String phone) {
        return mCodes.get(type + ":" + phone);
    }

    /** A user's current password, as the server keeps it. */
    public synchronized String passwordOf(String phone) {
        JsonObject user = byPhone(phone);
        return user == null ? null : user.get("password").getAsString();
    }

    /** Keeps an uploaded picture (the multipart body as sent); its path becomes an avatar. */
    private JsonObject avatar(BackendServer.Call call) {
        if (call.rawBody.length == 0) {
            throw new BackendServer.ApiError(400, "400201006", "请选择头像");
        }
        String path = "avatars/" + mServer.nextId() + ".jpg";
        mAvatars.put(path, call.rawBody);
        JsonObject data = new JsonObject();
        data.addProperty("avatar", path);
        return data;
    }

    /** A user's avatar path. */
    public synchronized String avatarOf(String phone) {
        JsonObject user = byPhone(phone);
        return user == null ? null : user.get("avatar").getAsString();
    }

    JsonObject byPhone(String phone) {
        for (JsonObject user : mUsers.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The logged-in user, who must be the one the path names. */
    private JsonObject self(BackendServer.Call call) {
        return mUsers.get(mServer.requirePathUser(call, "403000001", "无权操作"));
    }

    /** Sends the phone a new code of a type (1 register, 2 reset, 3 bind), kept until it is checked. */
    void sendCode(String type, String phone) {
        mCodes.put(type + ":" + phone, String.valueOf(100000 + mRandom.nextInt(900000)));
    }

    /** A new user of a phone, kept. */
    JsonObject addUser(String phone, String password, String nickName, String avatar, int couponCount) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(mServer.nextId()));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nick_name", nickName);
        user.addProperty("avatar", avatar);
        user.addProperty("vip_level", 0);
        user.addProperty("total_point", 0);
        user.addProperty("user_coupon_count", couponCount);
        user.addProperty("show_quantity", 0);
        mUsers.put(user.get("user_id").getAsString(), user);
        return user;
    }

    void checkCode(BackendServer.Call call, String type, String phone) {
        String code = mCodes.get(type + ":" + phone);
        if (code == null || !code.equals(text(call, "code"))) {
            throw new BackendServer.ApiError(400, "400201005", "验证码错误");
        }
        mCodes.remove(type + ":" + phone);
    }

    JsonObject session(JsonObject user) {
        JsonObject data = new JsonObject();
        String userId = user.get("user_id").getAsString();
        data.addProperty("token", mServer.createSession(userId));
        data.addProperty("user_id", userId);
        data.addProperty("avatar", user.get("avatar").getAsString());
        data.addProperty("nick_name", user.get("nick_name").getAsString());
        data.addProperty("phone", user.get("phone").getAsString());
        return data;
    }

    static String text(BackendServer.Call call, String key) {
        JsonElement value = call.body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

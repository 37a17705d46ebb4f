/*
 * Stand-in for the part of the app's backend that binds a phone to a social login (Weibo,
 * WeChat...): the voice codes (the phone call can't be had: the code is kept in the account's
 * codes, like an SMS one), the picture codes (the bind page, the only one that offers a picture,
 * shows one when a code request is refused with 400201007; when to refuse is the stand-in's own
 * choice: a visitor's bind code requests past the second), and the links of social ids to users.
 * A phone with no user gets a new one, with a coupon.
 */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class BindPhoneRoutes {

    /** Bind code requests a visitor may make before it must type a picture's code. */
    private static final int FREE_CODE_REQUESTS = 2;

    private final AccountRoutes mAccount;
    private final JsonObject mData = BackendServer.data("bindphone");
    /** The user of each "type:social id". */
    private final Map<String, String> mLinks = new HashMap<>();
    /** Code requests of each visitor since its last picture check. */
    private final Map<String, Integer> mCodeRequests = new HashMap<>();
    /** The code of the picture last sent to each visitor. */
    private final Map<String, String> mImageCodes = new HashMap<>();
    private final Random mRandom = new Random();

    public BindPhoneRoutes(final BackendServer server) {
        mAccount = server.account;
        server.route("GET", "v1/voice_codes/switch", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return mData.get("voice_switch").getAsString();
            }
        });
        server.route("POST", "v1/voice_codes", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                mAccount.sendCode(AccountRoutes.text(call, "type"), AccountRoutes.text(call, "phone"));
                return "请注意接听来电";
            }
        });
        server.route("GET", "v1/image_codes", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String code = String.valueOf(1000 + mRandom.nextInt(9000));
                mImageCodes.put(call.tourId, code);
                return Base64.getEncoder().encodeToString(picture(code));
            }
        });
        server.route("POST", "v1/image_codes", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String code = mImageCodes.remove(call.tourId);
                boolean right = code != null && code.equalsIgnoreCase(AccountRoutes.text(call, "code"));
                if (right) {
                    mCodeRequests.remove(call.tourId);
                }
                JsonObject data = new JsonObject();
                data.addProperty("ret", right ? 1 : 0);
                return data;
            }
        });
        server.route("POST", "v1/users/thirdpart_link_phone", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                String phone = AccountRoutes.text(call, "phone");
                mAccount.checkCode(call, "3", phone);
                String unionId = AccountRoutes.text(call, "union_id");
                String link = AccountRoutes.text(call, "type") + ":"
                        + (unionId.isEmpty() ? AccountRoutes.text(call, "open_id") : unionId);
                JsonObject user = mAccount.byPhone(phone);
                if (user != null && mLinks.containsKey(link) && !mLinks.get(link).equals(user.get("user_id").getAsString())) {
                    throw new BackendServer.ApiError(400, "400201008", "该账号已绑定其他手机");
                }
                boolean created = user == null;
                float coupon = 0;
                if (created) {
                    coupon = mData.get("new_user_coupon").getAsFloat();
                    user = mAccount.addUser(phone, "", "用户" + phone.substring(phone.length() - 4), "", 1);
                }
                mLinks.put(link, user.get("user_id").getAsString());
                JsonObject data = mAccount.session(user);
                data.addProperty("next", created);
                data.addProperty("coupon_amount", coupon);
                data.addProperty("message", mData.get("share_message").getAsString());
                data.addProperty("image", mData.get("share_image").getAsString());
                return data;
            }
        });
    }

    /** Counts a code request of the visitor; past the free ones it must type a picture's code first. */
    void countCodeRequest(BackendServer.Call call) {
        int requests = mCodeRequests.containsKey(call.tourId) ? mCodeRequests.get(call.tourId) : 0;
        if (requests >= FREE_CODE_REQUESTS) {
            throw new BackendServer.ApiError(400, "400201007", "请输入图形验证码");
        }
        mCodeRequests.put(call.tourId, requests + 1);
    }

    /** The code of the picture last sent to a visitor, as the picture shows it. */
    public synchronized String lastImageCode(String tourId) {
        return mImageCodes.get(tourId);
    }

    /** The user a social id of a type is linked to. */
    public synchronized String linkedUser(String type, String socialId) {
        return mLinks.get(type + ":" + socialId);
    }

    private static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 100, 40);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        graphics.drawString(code, 16, 30);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

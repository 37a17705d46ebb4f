/*
 * Turns a login reply into a UserToc and, while parsing, stores session fields in
 * BolomePreferences. After token, user id, avatar and nick name are saved and the session is
 * marked changed, it starts a profile fetch. That fetch's success callback stores more profile
 * fields, marks the session changed again and sends a local broadcast announcing the login state
 * change. The UserToc is returned as a success even when its result code is non-zero, so callers
 * must inspect userToc.result themselves.
 */
package me.bolo.android.client.remoting.api;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserToc;

public class AuthLoginRequest extends BolomeClientRequest<UserToc> {

    public AuthLoginRequest(int method, String url, byte[] postBody, Response.Listener<UserToc> listener, Response.ErrorListener errorListener) {
        super(method, url, postBody, listener, errorListener);
    }

    @Override
    public Response<UserToc> parseNetworkResponse(NetworkResponse response) {
        Response<UserToc> result;
        try {
            // LOWER_CASE_WITH_UNDERSCORES maps Java names to snake_case keys: for example, the
            // field userId is read from the JSON key user_id.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            // Decodes the bytes with the charset named in Content-Type. An unknown charset name
            // raises UnsupportedEncodingException, which is caught below as a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(jsonString).getAsJsonObject();

            // The result code sits beside data at the top level, not inside it, so it is read on
            // its own and copied onto the UserToc at the next step.
            int resultInt = gson.fromJson(object.get("result"), int.class);
            UserToc userToc = gson.fromJson(object.get("data"), UserToc.class);
            userToc.result = resultInt;
            // These preference writes happen inside parseNetworkResponse, which Volley runs on its
            // network thread, before the listener ever receives the UserToc.
            BolomePreferences.token.put(userToc.token);
            BolomePreferences.userId.put(userToc.userId);
            BolomePreferences.avatar.put(userToc.avatar);
            BolomePreferences.nickName.put(userToc.nickName);
            BolomeApp.get().getSession().setChanged();//登录成功就刷新用户状态信息

            // TODO, should we move this logic out of the parsing param

            // Fetch the full profile to refresh the cached user information
            BolomeApp.get().getBolomeApi().getPersonalProfile(new Response.Listener<Profile>() {
                @Override
                public void onResponse(Profile profile) {
                    // The profile values overwrite the avatar and nick name that were saved from
                    // the login reply a few steps earlier.
                    BolomePreferences.avatar.put(profile.avatar);
                    BolomePreferences.nickName.put(profile.nickName);
                    BolomePreferences.vipLevel.put(profile.vipLevel);
                    BolomePreferences.totalPoint.put(profile.totalPoint);
                    BolomePreferences.couponCount.put(profile.userCouponCount);
                    BolomePreferences.referCode.put(profile.referCode);
                    BolomePreferences.showQuantity.put(profile.showQuantity);
                    // Birth and vipHeader are written only when non-empty, so a blank value in the
                    // profile keeps whatever was stored before.
                    if(!TextUtils.isEmpty(profile.birth)){
                        BolomePreferences.birth.put(profile.birth);
                    }
                    if(!TextUtils.isEmpty(profile.vipHeader)){
                        BolomePreferences.vipHeader.put(profile.vipHeader);
                    }
                    BolomeApp.get().getSession().setChanged();

                    BolomePreferences.hasFollowLiveShow.put(true);

                    // Send broadcast
                    Intent intent = new Intent("me.bolo.android.client.login.status.change");
                    // Receivers must register for this exact action string with
                    // LocalBroadcastManager, and the broadcast stays inside this app's process.
                    LocalBroadcastManager.getInstance(BolomeApp.get()).sendBroadcast(intent);
                }
            }, null);

            // Success is returned whatever resultInt holds, with the cache entry built from the
            // HTTP response headers.
            result = Response.success(userToc, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    /**
     * Adds nothing of its own: errors are handled exactly as in BolomeClientRequest.
     */
    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }
}

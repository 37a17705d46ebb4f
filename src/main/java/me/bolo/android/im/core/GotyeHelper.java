/*
 * Builds chat messages and sends them through the Gotye SDK. Each public make* method packs sender
 * details and content into a JSON string and turns the BaseTalkUser into a room or user target. It
 * then hands both to SendMessage, which wraps them in a text message tagged with a random UUID and
 * converts that to a MessageBean for local display. SendMessage then attempts the send and gives
 * the bean to the service. resendMessage rebuilds an SDK message from a stored bean, text or
 * voice, and reuses the bean's data as extra data. A sendSucc of 2 marks a send that threw.
 */
package me.bolo.android.im.core;

import android.content.Context;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeMedia;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeRoom;
import com.gotye.api.GotyeUser;

import java.util.UUID;

import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.bean.VoiceMessageBean;
import me.bolo.android.im.load.NormalMessageLoad;

import org.json.JSONException;
import org.json.JSONObject;

public class GotyeHelper {

    private static void SendMessage(Context context, TalkService service, GotyeAPI api, GotyeChatTarget target, String msg) {
        GotyeMessage message = GotyeMessage.createTextMessage(target, msg);
        // A fresh random UUID tags each new message; resendMessage puts bean.data back as extra
        // data instead of creating a new tag.
        message.putExtraData(UUID.randomUUID().toString().getBytes());
        // The bean is built and dispatched before sending, so it exists and is pushed to the
        // service even when sending throws.
        final MessageBean bean = MessageUtil.dispatchMessage(message);
        bean.dispatchMessage(context);
        try {
            // With no api or no receiver the send is skipped, but the bean is still pushed with
            // the status it already has.
            if (api != null && message.getReceiver() != null)
                api.sendMessage(message);
        } catch (Exception e) {
            // 2 records a failed attempt, and the code carries on to push the bean.
            bean.sendSucc = 2;
        }
        service.pushSendMessage(bean);
    }

    public static void resendMessage(Context context, TalkService service, MessageBean bean) {
        bean.dispatchMessage(context);
        // Only TEXT and VOICE beans are rebuilt and resent; a bean of any other type is dispatched
        // but never sent.
        if (bean.type == TalkMessageType.TEXT) {
            NormalMessageLoad load = (NormalMessageLoad) ((TextMessageBean) bean).load;
            // The resent text reuses the stored load content, and the target comes from
            // MessageUtil rather than createTarget.
            GotyeMessage message = GotyeMessage.createTextMessage(MessageUtil.dispatchGotyeUser(bean.target), load.content.toString());
            message.putExtraData(bean.data);
            resend(service, bean, message);
        } else if (bean.type == TalkMessageType.VOICE) {
            VoiceMessageBean vbean = ((VoiceMessageBean) bean);
            GotyeMessage message = GotyeMessage.createMessage(MessageUtil.dispatchGotyeUser(bean.target));
            GotyeMedia media = new GotyeMedia();
            // A voice resend carries only the stored URL and duration, with no local audio.
            media.setUrl(vbean.url);
            media.setDuration(vbean.duration);
            message.setMedia(media);
            message.putExtraData(bean.data);
            resend(service, bean, message);
        }
    }

    private static void resend(TalkService service, MessageBean bean, GotyeMessage message) {
        // Unlike SendMessage, this resets the status to 0 and pushes before sending; if the send
        // throws, status 2 is set afterwards on the same bean object.
        bean.sendSucc = 0;
        service.pushSendMessage(bean);
        try {
            if (service.api != null && message.getReceiver() != null)
                service.api.sendMessage(message);
        } catch (Exception e) {
            bean.sendSucc = 2;
        }
    }

    public static void makeSendMessage(BaseTalkUser user, Context context, TalkService service, String content) {
        final JSONObject jsonSender = new JSONObject();
        try {
            // The nickname falls back to the user id; a null icon is passed to org.json put, which
            // leaves the avatar key out.
            jsonSender.put("sender_key", service.getCurrentUser().id);
            jsonSender.put("nick_name_key",
                    service.getCurrentUser().nickName != null ? service.getCurrentUser().nickName : service.getCurrentUser().id);
            jsonSender.put("sender_avator_key",
                    service.getCurrentUser().icon != null ? service.getCurrentUser().icon : null);
            jsonSender.put("content_key", new StringBuilder(content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // createTarget returns null for a user type that is neither ROOM nor USER.
        SendMessage(context, service, service.api, createTarget(user), jsonSender.toString().trim());
    }

    public static void makeSendResponse(BaseTalkUser user, Context context, TalkService service, String content, String response,
            String respAvator, String respName) {
        final JSONObject jsonSender = new JSONObject();
        try {
            jsonSender.put("sender_key", service.getCurrentUser().id);
            jsonSender.put("nick_name_key",
                    service.getCurrentUser().nickName != null ? service.getCurrentUser().nickName : service.getCurrentUser().id);
            jsonSender.put("sender_avator_key",
                    service.getCurrentUser().icon != null ? service.getCurrentUser().icon : null);
            jsonSender.put("content_key", new StringBuilder(content).toString());
            // Adds the replied-to message and its author's avatar and name alongside the sender's
            // own fields.
            jsonSender.put("response_key", response);
            jsonSender.put("response_avator_key", respAvator);
            jsonSender.put("response_name_key", respName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage(context, service, service.api, createTarget(user), jsonSender.toString().trim());
    }

    public static void makeSendCommand(BaseTalkUser user, Context context, TalkService service, String command, int code) {
        final JSONObject jsonSender = new JSONObject();
        try {
            jsonSender.put("sender_key", service.getCurrentUser().id);
            jsonSender.put("nick_name_key",
                    service.getCurrentUser().nickName != null ? service.getCurrentUser().nickName : service.getCurrentUser().id);
            jsonSender.put("sender_avator_key",
                    service.getCurrentUser().icon != null ? service.getCurrentUser().icon : null);
            // A command message carries command_key and command_code_key in place of content_key.
            jsonSender.put("command_key", command);
            jsonSender.put("command_code_key", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage(context, service, service.api , createTarget(user), jsonSender.toString().trim());
    }

    public static GotyeChatTarget createTarget(BaseTalkUser user) {
        GotyeChatTarget target = null;
        // Room ids must be numeric, so "20104" becomes 20104L, while a non-numeric id throws
        // NumberFormatException.
        if (user.type == TalkUserType.ROOM) {
            target = new GotyeRoom();
            target.setId(Long.parseLong(user.id));
        } else if (user.type == TalkUserType.USER) {
            target = new GotyeUser(user.id);
        }
        return target;
    }

    public static void makeCatalogDisplay(BaseTalkUser user, TalkService service, Context context, String nickname, String avator, String uri,
            String content, String price) {
        final JSONObject jsonSender = new JSONObject();
        try {
            // Unlike the other builders, the catalog card takes its nickname and avatar from the
            // caller and has no sender_key.
            jsonSender.put("nick_name_key", nickname);
            jsonSender.put("sender_avator_key", avator);
            jsonSender.put("image_url", uri);
            jsonSender.put("description_key", content);
            jsonSender.put("price_key", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SendMessage(context,service, service.api, createTarget(user), jsonSender.toString().trim());
    }

    public static void makeOrderDisplay(BaseTalkUser user, TalkService service, Context context, String nickname, String id, String uri,
            String content, String price) {
        final JSONObject jsonSender = new JSONObject();
        try {
            jsonSender.put("nick_name_key", nickname);
            // The order card carries an order id where the catalog card has an avatar.
            jsonSender.put("order_id_key", id);
            jsonSender.put("image_url", uri);
            jsonSender.put("description_key", content);
            jsonSender.put("price_key", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SendMessage(context, service, service.api, createTarget(user), jsonSender.toString().trim());
    }

    /**
     * 创建一条携带时间戳的文本消息
     */
    public static GotyeMessage stampTime(BaseTalkUser target, BaseTalkUser user, Context context, long time) {
        // The time is stored as a decimal string, so 42 becomes "42". The message goes from user
        // to target and is only built here, not sent.
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp_key", String.valueOf(time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return GotyeMessage.createTextMessage(MessageUtil.dispatchGotyeUser(user),
                MessageUtil.dispatchGotyeUser(target), json.toString());
    }
}

/*
 * Posts chat-tracking records to the talk service. addConversationTrack builds a JSON body holding
 * a single entry under "chats". It sends the body as a POST through ChatTracksRequest, so the
 * reply is parsed into a MessageBean for the listener. The request is added to the shared Volley
 * queue.
 */
package me.bolo.android.im.core;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.remoting.api.Api;

public class TalkApi extends Api {
    public static final Uri CHAT_TRACKS = Uri.parse("chat_tracks");
    /** A setting: this machine unless the system property bolome.talk.api names another. */
    public static final Uri BASE_URI =
            Uri.parse(System.getProperty("bolome.talk.api", "http://127.0.0.1/v1"));


    public TalkApi(RequestQueue requestQueue, Context context) {
        super(requestQueue, context);
    }


    public Request<?> addConversationTrack(String recieverId,
            String senderId,
            String messageId,
            String timeStamp,
            int number,
            Response.Listener<MessageBean> listener,
            Response.ErrorListener errorListener) {
        Uri reviews = Uri.withAppendedPath(BASE_URI, CHAT_TRACKS.toString());
        Uri.Builder builder = reviews.buildUpon();
        JsonObject postBody = new JsonObject();
        JsonArray array = new JsonArray();
        JsonObject chat = new JsonObject();
        chat.addProperty("sender_id" , senderId);
        chat.addProperty("receiver_id" , recieverId);
        // The timestamp goes under "message" and the message id under "reserve". The body is then,
        // for example,
        // {"chats":[{"sender_id":"a","receiver_id":"b","message":"5","unread_total":3,"reserve":"m1"}]}.
        chat.addProperty("message" , timeStamp);
        chat.addProperty("unread_total" , number);
        chat.addProperty("reserve" , messageId);
        array.add(chat);
        postBody.add("chats", array);
        ChatTracksRequest request = new ChatTracksRequest(Request.Method.POST, builder.toString(),
                new Gson().toJson(postBody).getBytes(), listener, errorListener);
        // Returns the queued request, which lets the caller cancel it.
        return mQueue.add(request);
    }
}

/*
 * Fetches chat-room messages with a GET request and wraps them in a YXMessageListResponse. After
 * unzipping through GzipUtil and parsing, a "result" of 0 copies each object in data.messages into
 * a YXChatMessage field by field. A nonzero result becomes a ServerError, and encoding or JSON
 * syntax failures become a ParseError.
 */
package me.bolo.android.client.remoting.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import me.bolo.android.client.remoting.api.BolomeClientRequest;
import me.bolo.android.client.im.yunxin.YXChatMessage;
import me.bolo.android.client.im.yunxin.YXMessageListResponse;
import me.bolo.android.utils.GzipUtil;

public class YXRequest extends BolomeClientRequest<YXMessageListResponse> {

    public YXRequest(String url, Response.Listener<YXMessageListResponse> responseListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, responseListener, errorListener);
    }

    @Override
    protected Response<YXMessageListResponse> parseNetworkResponse(NetworkResponse response) {

        Response<YXMessageListResponse> volleyResponse;

        try {
            String jsonString = GzipUtil.parseGzipResponseToString(response);
            // Gson only reads the "result" value here; the message keys are camelCase and are read
            // by hand, so the naming policy plays no part in them.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonObject jObj = parser.parse(jsonString).getAsJsonObject();

            int result = gson.fromJson(jObj.get("result"), int.class);
            if (result == 0) {
                JsonObject data = jObj.getAsJsonObject("data");
                JsonArray jsonElements = data.getAsJsonArray("messages");

                ArrayList<YXChatMessage> yxChatMessages = new ArrayList<>();

                // All five keys are read from every message object, so each object is expected to
                // carry all of them.
                for(int i = 0 ; i < jsonElements.size() ; i ++){
                    JsonElement element = jsonElements.get(i);
                    JsonObject jsonObject = element.getAsJsonObject();
                    YXChatMessage yxChatMessage = new YXChatMessage();
                    yxChatMessage.attach = jsonObject.get("attach").getAsString();
                    yxChatMessage.eventType = jsonObject.get("eventType").getAsString();
                    // The timestamp is the only numeric field and is kept as a long; the other
                    // four are copied as strings.
                    yxChatMessage.msgTimestamp = jsonObject.get("msgTimestamp").getAsLong();
                    yxChatMessage.msgType = jsonObject.get("msgType").getAsString();
                    yxChatMessage.roomId = jsonObject.get("roomId").getAsString();
                    yxChatMessages.add(yxChatMessage);
                }
                YXMessageListResponse yxMessageListResponse = new YXMessageListResponse();
                yxMessageListResponse.messages = yxChatMessages;
                volleyResponse = Response.success(yxMessageListResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A nonzero result delivers no messages, only a ServerError to the error listener.
                volleyResponse = Response.error(new ServerError());
            }
        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }
        return volleyResponse;
    }
}

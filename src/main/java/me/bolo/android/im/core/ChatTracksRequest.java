/*
 * Turns the server's reply to a chat-tracks post into a single MessageBean. The body is decoded
 * with the charset named in the response headers and parsed as JSON. The integer "result" decides
 * the outcome: only 0 counts as success, and then the first element of data.chats is mapped onto
 * MessageBean. Any other result, and any encoding or JSON syntax failure, becomes a Volley
 * ParseError.
 */
package me.bolo.android.im.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.remoting.api.requests.BolomeRequest;

public class ChatTracksRequest extends BolomeRequest<MessageBean> {

    public ChatTracksRequest(int method, String url, byte[] postBody, Response.Listener<MessageBean> listener, Response.ErrorListener errorListener) {
        super(method, url, postBody, listener, errorListener);
    }

    @Override
    protected Response<MessageBean> parseNetworkResponse(NetworkResponse response) {

        try {
            // Snake-case policy, so a JSON key such as unread_total fills a field named
            // unreadTotal.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));


            JsonParser parser   = new JsonParser();
            JsonObject root = parser.parse(jsonString).getAsJsonObject();

            JsonObject dataElement = root.getAsJsonObject("data");
            // For example, a body with result 1 returns a ParseError with no cause, even if data
            // holds chats.
            int result =  gson.fromJson(root.get("result"), int.class);

            if (0 == result) {
                // Only the first chat entry is decoded, and any further entries are ignored.
                MessageBean messageBean = gson.fromJson(dataElement.getAsJsonArray("chats").get(0), MessageBean.class);

                // The cache entry is built from the response's own headers.
                return Response.success(messageBean, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new ParseError());
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        }
    }
}

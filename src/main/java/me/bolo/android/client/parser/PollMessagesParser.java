/*
 * Turns the raw text of a poll reply into a PollCollection, one message at a time. The root may be
 * the message array itself or an object holding it under data; with neither, the collection comes
 * back empty. Each message's type string picks the model class and the list, and its data object
 * is bound with Gson. A malformed reply makes JsonParser throw before any message is read.
 */
package me.bolo.android.client.parser;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.bolo.android.client.im.TextMessage;
import me.bolo.android.client.model.catalog.CatalogStep;
import me.bolo.android.client.model.poll.BookShow;
import me.bolo.android.client.model.poll.LiveShowBroadcast;
import me.bolo.android.client.model.poll.LiveShowOnline;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.android.client.remoting.api.request.GodAPollRequest;

/**
 * Reads a poll's reply, {"result":0,"data":[{"type":TYPE,"data":{...}},...]}, into a
 * PollCollection: each message goes to the list of its type (the types of GodAPollRequest);
 * messages of other types are skipped.
 */
public class PollMessagesParser {

    /**
     * Maps underscore keys to camel-case fields, so a key live_show_id fills a field liveShowId.
     */
    private final Gson mGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * Default Gson: keys must match the field names as written.
     */
    private final Gson mPlainGson = new Gson();

    public PollCollection parseJSONString(String json) {
        PollCollection collection = new PollCollection();
        JsonElement root = new JsonParser().parse(json);
        // An object without a data key yields null, which is handled below; a data value that is
        // not an array throws ClassCastException.
        JsonArray messages = root.isJsonArray() ? root.getAsJsonArray()
                : root.getAsJsonObject().getAsJsonArray("data");
        if (messages == null) {
            return collection;
        }
        for (JsonElement element : messages) {
            // Each element is expected to be an object carrying a type; other shapes throw here or
            // on the next line.
            JsonObject message = element.getAsJsonObject();
            String type = message.get("type").getAsString();
            JsonElement data = message.get("data");
            switch (type) {
                case GodAPollRequest.LUCKY_MONEY:
                    collection.luckMoneys.add(mGson.fromJson(data, LuckMoney.class));
                    break;
                case GodAPollRequest.SCREEN_MESSAGE:
                    collection.screenMessages.add(mGson.fromJson(data, ScreenMessage.class));
                    break;
                case GodAPollRequest.INDEX_BARRAGE:
                    // a barrage is the IM's text message, whose keys are its field names
                    collection.barrageMessages.add(mPlainGson.fromJson(data, TextMessage.class));
                    break;
                case GodAPollRequest.LIVE_SHOW_ONLINE:
                    collection.liveShowOnlineList.add(mGson.fromJson(data, LiveShowOnline.class));
                    break;
                case GodAPollRequest.BOOKING_SHOW:
                    collection.bookShowList.add(mGson.fromJson(data, BookShow.class));
                    break;
                case GodAPollRequest.LIVE_SHOW_BROADCAST:
                    collection.liveShowBroadcastList.add(mGson.fromJson(data, LiveShowBroadcast.class));
                    break;
                case GodAPollRequest.QUANTITY:
                    collection.catalogSteps.add(mGson.fromJson(data, CatalogStep.class));
                    break;
                // Unknown types are skipped without error.
                default:
                    break;
            }
        }
        return collection;
    }
}

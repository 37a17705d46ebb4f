/*
 * Plain public fields filled from a chat message's JSON, plus one derived check.
 */
package me.bolo.android.client.im;

/**
 * A live-room chat message as its JSON text carries it: the content and its sender.
 */
public class TextMessage {

    public String content_key;

    public String nick_name_key;

    public String sender_key;

    public String sender_avator_key;

    public String sender_avator_decorate_key;

    /** The barrage effect, itself a JSON text. */
    public String sender_barrage_effect_key;

    /** A merchant's answer quotes the line it answers. */
    public String response_key;

    public String response_name_key;

    /**
     * Any non-null response_key, even an empty one, counts as a merchant's answer.
     */
    public boolean isMerchant() {
        return response_key != null;
    }
}

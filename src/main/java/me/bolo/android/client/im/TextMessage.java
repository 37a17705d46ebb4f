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
}

/*
 * Subclasses decide how raw data becomes content; content is a CharSequence, so it can hold styled
 * text as well as plain strings.
 */
package me.bolo.android.im.load;

import android.content.Context;
import android.text.TextUtils;

/**
 * Content of a plain chat message, with the sender's avatar and an optional reply (response)
 * from the merchant with its author. createContent builds content from the message data.
 */
public abstract class NormalMessageLoad {
    public CharSequence content;
    public String avator;
    public String response;
    public String responseName;
    public String responeAvator;

    public abstract void createContent(Context context, String data);

    /**
     * A reply counts only when response is neither null nor empty.
     */
    public boolean hasResponse() {
        return !TextUtils.isEmpty(response);
    }
}

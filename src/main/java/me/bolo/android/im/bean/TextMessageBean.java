package me.bolo.android.im.bean;

import android.content.Context;

import me.bolo.android.im.load.NormalMessageLoad;

/**
 * A text chat message; its load holds the content built from its text.
 */
public class TextMessageBean extends MessageBean {

    public String text;

    public NormalMessageLoad load;

    @Override
    public void dispatchMessage(Context context) {
        load.createContent(context, text);
    }
}

package me.bolo.android.im.bean;

import android.content.Context;

import me.bolo.android.im.load.NormalMessageLoad;

/**
 * A text chat message; its load holds the content built from its text (a NormalMessageLoad, or
 * a CatalogMessageLoad for a catalog card).
 */
public class TextMessageBean extends MessageBean {

    public String text;

    @Override
    public void dispatchMessage(Context context) {
        // A catalog card's load already holds its content.
        if (load instanceof NormalMessageLoad) {
            ((NormalMessageLoad) load).createContent(context, text);
        }
    }
}

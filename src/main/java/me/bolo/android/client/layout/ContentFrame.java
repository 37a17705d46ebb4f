/*
 * A plain FrameLayout subclass with the two usual view constructors, so layouts can name it; it
 * adds no behaviour.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a page: its data view under the loading and error layers.
 */
public class ContentFrame extends FrameLayout {

    public ContentFrame(Context context) {
        super(context);
    }

    public ContentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

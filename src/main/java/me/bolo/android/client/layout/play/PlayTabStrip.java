/*
 * A LinearLayout that is always horizontal. Its orientation is set after the superclass reads any
 * XML attributes, so it overrides them.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tab titles inside a {@link PlayTabContainer}: the titles side by side, one per
 * page of the pager.
 */
public class PlayTabStrip extends LinearLayout {

    public PlayTabStrip(Context context) {
        this(context, null);
    }

    public PlayTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}

/*
 * Adds no behaviour to ListView and only passes its context, or its context and XML attributes, to
 * the superclass.
 */
package me.bolo.android.client.layout.play.IndexedList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of an {@link IndexedListAdapter}: its rows grouped under their section titles.
 */
public class IndexedListView extends ListView {

    public IndexedListView(Context context) {
        super(context);
    }

    public IndexedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

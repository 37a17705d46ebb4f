/*
 * Writes a parcel row's title and message into child views that must already be inflated, since
 * both methods look them up by id on every call.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * A logistics row of the order detail: the latest message of a parcel, numbered when the order
 * has several parcels.
 */
public class LogisticItemView extends LinearLayout {

    public LogisticItemView(Context context) {
        super(context);
    }

    public LogisticItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** index: the parcel's index among several, or -1 for the only one. */
    public void setContent(String content, int index) {
        TextView title = (TextView) findViewById(R.id.logistics_item_title);
        // Indexes are shown counting from one, so index 0 reads as parcel 1; any negative index,
        // not only -1, gets the single-parcel title.
        title.setText(index >= 0 ? getContext().getString(R.string.order_logistics_parcel, index + 1)
                : getContext().getString(R.string.order_logistics_title));
        ((TextView) findViewById(R.id.logistics_item_content)).setText(content);
    }

    public void hideDivider() {
        findViewById(R.id.logistics_item_divider).setVisibility(GONE);
    }
}

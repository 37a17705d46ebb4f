/*
 * Places a divider to the right of each item: the item's right inset reserves the room and the
 * rectangle is drawn just beside it.
 */
package me.bolo.android.client.reuse.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Vertical dividers right of the items of a horizontal list.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(View child, int size) {
        // Adding translationX keeps the divider attached to an item while it moves. For example,
        // with right 300 and size 2, the divider spans x 300 to 302 over the item's height.
        int left = child.getRight() + (int) child.getTranslationX();
        return new Rect(left, child.getTop(), left + size, child.getBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}

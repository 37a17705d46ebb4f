/*
 * Places a divider under each item: the item's bottom inset reserves the room and the rectangle is
 * drawn just below it.
 */
package me.bolo.android.client.reuse.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Horizontal dividers below the items of a vertical list.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(View child, int size) {
        // Adding translationY keeps the divider attached to an item while it is being animated.
        // For example, with bottom 200, translation 0 and size 2, the divider spans y 200 to 202
        // across the item's width.
        int top = child.getBottom() + (int) child.getTranslationY();
        return new Rect(child.getLeft(), top, child.getRight(), top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

/*
 * Base of list item decorations that reserve space for a divider and paint it in one colour.
 * getItemOffsets reserves the room, onDraw paints the rectangles, and a subclass supplies both the
 * rectangle and the room for its side. A Builder collects the colour, the size or size provider,
 * and the last-divider flag before construction.
 */
package me.bolo.android.client.reuse.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider after each item of a list, in one colour, its thickness given per position by a
 * size provider (or one size for all). The divider after the last item is drawn only when asked.
 * The subclasses say on which side of an item it goes.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The thickness in pixels of the divider after the item at the position; 0 for none.
     */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * The paint colour is fixed at construction and the paint is only read after that.
     */
    protected final Paint mPaint = new Paint();
    protected final SizeProvider mSizeProvider;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mShowLastDivider = builder.mShowLastDivider;
        // A provider given to the builder wins over any fixed size. Otherwise every position gets
        // the builder's size, which is 1 pixel unless set.
        if (builder.mSizeProvider != null) {
            mSizeProvider = builder.mSizeProvider;
        } else {
            final int size = builder.mSize;
            mSizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
        }
    }

    /** The divider's rectangle beside the child, with the given thickness. */
    protected abstract Rect getDividerBound(View child, int size);

    /** The room the divider takes beside an item. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    /**
     * NO_POSITION marks a view whose item is being removed, and such a view gets no divider. With
     * 5 items, positions 0 to 3 pass 'position < 4', while position 4, the last, passes only when
     * mShowLastDivider is set.
     */
    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && (mShowLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            // The room is reserved even when the size is 0, which then adds nothing.
            setItemOffsets(outRect, mSizeProvider.dividerSize(position, parent));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasDivider(position, parent)) {
                int size = mSizeProvider.dividerSize(position, parent);
                // A size of 0 or less draws nothing for that position.
                if (size > 0) {
                    c.drawRect(getDividerBound(child, size), mPaint);
                }
            }
        }
    }

    /**
     * T is the concrete builder, so the chained setters return the subclass type and its build()
     * stays reachable.
     */
    public static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        /**
         * Left at 0 unless colorResId is called.
         */
        private int mColor;
        private int mSize = 1;
        private SizeProvider mSizeProvider;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T colorResId(int colorId) {
            mColor = ContextCompat.getColor(mContext, colorId);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T sizeResId(int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}

/*
 * Hosts one child card and insets it by a padding picked from a corpus code. updateCoverPadding
 * sets that padding and requests a new layout only when it changes. onMeasure then shrinks the
 * child by the padding on every side, and onLayout places it at the same offset. The two candidate
 * paddings are read from the PlayCardThumbnail styled attributes in the constructor.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class CategoryCard extends ViewGroup {
    private View mCard;
    private int mCoverPadding;
    private final int mAppThumbnailPadding;
    private final int mPersonThumbnailPadding;

    public CategoryCard(Context context) {
        this(context, null);
    }

    public CategoryCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PlayCardThumbnail);
        // Index 0 holds the app padding and index 1 the person padding; each defaults to 0 when
        // unset.
        mAppThumbnailPadding = styledAttrs.getDimensionPixelSize(0, 0);
        mPersonThumbnailPadding = styledAttrs.getDimensionPixelSize(1, 0);
        styledAttrs.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mCard = findViewById(R.id.li_card);
    }

    public View getCardView() {
        return mCard;
    }

    public void updateCoverPadding(int corpus) {
        int currCoverPadding = mCoverPadding;
        // Corpus 3 selects the app padding, 9 the person padding, and any other value uses zero.
        if (corpus == 3) {
            mCoverPadding = mAppThumbnailPadding;
        } else if (corpus == 9) {
            mCoverPadding = mPersonThumbnailPadding;
        } else {
            mCoverPadding = 0;
        }

        if (currCoverPadding != mCoverPadding) {
            requestLayout();
        }
    }

    public int getCoverPadding() {
        return mCoverPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With width 200 and padding 8, the card is measured exactly 184 wide. A padding larger
        // than half the size clamps to 0. The spec mode is ignored and only its size is used.
        int thubnailWidth = Math.max(0, width - 2 * mCoverPadding);
        int thubnailHeight = Math.max(0, height - 2 * mCoverPadding);
        mCard.measure(MeasureSpec.makeMeasureSpec(thubnailWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(thubnailHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mCard.layout(mCoverPadding, mCoverPadding, mCoverPadding + mCard.getMeasuredWidth(), mCoverPadding + mCard.getMeasuredHeight());
    }
}

package me.bolo.android.client.layout.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip over a ViewPager: one title per page, the selected one in its own colour with an
 * indicator under it that follows the pager's scrolling. Tapping a title shows its page. The
 * pager's page changes reach the strip through its owner (onPageScrolled, onPageSelected).
 */
public class PlayTabContainer extends LinearLayout {

    private ViewPager mViewPager;
    private int mStripTextColor;
    private int mSelectedTextColor;
    private int mUnselectedTextColor;
    private final Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private int mSelectedPosition;
    private float mSelectionOffset;

    public PlayTabContainer(Context context) {
        this(context, null);
    }

    public PlayTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setTabStripTextColor(int color) {
        mStripTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        updateTitleColors();
    }

    public void setUnselectedTextColor(int color) {
        mUnselectedTextColor = color;
        updateTitleColors();
    }

    public void setSelectedIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Builds one title per page of the pager's adapter; called again after the titles change.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(adapter.getPageTitle(i));
            title.setTextColor(mStripTextColor);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mSelectedPosition = viewPager.getCurrentItem();
        updateTitleColors();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        mSelectedPosition = position;
        mSelectionOffset = 0f;
        updateTitleColors();
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            onPageSelected(mViewPager.getCurrentItem());
        }
    }

    private void updateTitleColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mSelectedPosition ? mSelectedTextColor
                    : mUnselectedTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getChildAt(mSelectedPosition);
        if (selected == null) {
            return;
        }
        float left = selected.getLeft();
        float right = selected.getRight();
        View next = getChildAt(mSelectedPosition + 1);
        if (next != null && mSelectionOffset > 0f) {
            left += mSelectionOffset * (next.getLeft() - left);
            right += mSelectionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}

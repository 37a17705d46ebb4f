/*
 * Draws a scrollable row of page titles for a ViewPager and an indicator line under the selected
 * one. setViewPager builds one equal-width title per adapter page. The container does not register
 * itself with the pager, so the host must forward the pager's scroll and selection events to it.
 * onPageScrolled only records the page and offset that onDraw uses to slide the indicator between
 * titles. onPageSelected recolours the titles and scrolls the chosen one to the middle.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip of tab titles over a ViewPager: one title per page, the selected one in its own
 * colour over an indicator line that follows the pager's scrolling; a tap on a title selects its
 * page. The pager's host passes its page events on to it.
 */
public class PlayTabContainer extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds only the title views, in page order; updateTitleColors and onDraw look titles up by
     * page index.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private int mSelectedTextColor = 0xFFE8384F;
    private int mUnselectedTextColor = 0xFF757575;
    /**
     * The page the indicator starts from; during a swipe it is the left of the two visible pages.
     */
    private int mSelectedPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page, used to slide the indicator.
     */
    private float mSelectionOffset;

    public PlayTabContainer(Context context) {
        this(context, null);
    }

    public PlayTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the titles are narrower, so the weighted
        // titles share the whole row.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        mTabStrip = new PlayTabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp converted to pixels: a density of 3 gives 6 px.
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        // The indicator starts in the selected text colour, but later text-colour setters do not
        // change it; only setSelectedIndicatorColor does.
        mIndicatorPaint.setColor(mSelectedTextColor);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Titles are rebuilt from scratch, so calling this again after the adapter changes
        // replaces the old titles rather than adding to them.
        mTabStrip.removeAllViews();
        // The pager must already have its adapter, or this call fails.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every title the same share of the strip's width.
            mTabStrip.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs the colours, the scroll position and the indicator with the page already showing.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setSelectedIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        updateTitleColors();
    }

    public void setUnselectedTextColor(int color) {
        mUnselectedTextColor = color;
        updateTitleColors();
    }

    /** The colour of the titles not selected. */
    public void setTabStripTextColor(int color) {
        setUnselectedTextColor(color);
    }

    public void setTabTextColors(int unselectedColor, int selectedColor) {
        mUnselectedTextColor = unselectedColor;
        mSelectedTextColor = selectedColor;
        updateTitleColors();
    }

    private void updateTitleColors() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView title = (TextView) mTabStrip.getChildAt(i);
            title.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mUnselectedTextColor);
            title.setSelected(i == mSelectedPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Title colours are left as they are here; they change only in onPageSelected.
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPosition = position;
        mSelectionOffset = 0;
        updateTitleColors();
        View title = mTabStrip.getChildAt(position);
        if (title != null) {
            // Centres the title: with its left at 400, a width of 100 and a container 300 wide,
            // the target is 400 - (300 - 100) / 2 = 300. Scrolling clamps values below 0.
            smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View title = mTabStrip.getChildAt(mSelectedPosition);
        // getChildAt returns null outside the children, so with no titles, or before setViewPager,
        // no indicator is drawn.
        if (title == null) {
            return;
        }
        float left = title.getLeft();
        float right = title.getRight();
        View next = mTabStrip.getChildAt(mSelectedPosition + 1);
        // For the last page there is no next title, so the indicator stays on the last title.
        if (next != null && mSelectionOffset > 0) {
            // Interpolates between the two titles: from left 0 and right 100 toward left 100 and
            // right 220, an offset of 0.5 gives left 50 and right 160.
            left += (next.getLeft() - left) * mSelectionOffset;
            right += (next.getRight() - right) * mSelectionOffset;
        }
        // Drawn along the container's bottom edge, mIndicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}

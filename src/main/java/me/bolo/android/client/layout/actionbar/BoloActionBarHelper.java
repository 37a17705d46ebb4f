/*
 * The setters take the drawable, the layouts and the parallax flag, and initActionBar supplies the
 * activity; only after all of these may createView build the scroll view, since it uses every one.
 * A scroll listener on the view tree then recomputes the header offset and the background alpha
 * from the scroll position. onDestroyView detaches that listener and leaves the background fully
 * opaque.
 */
package me.bolo.android.client.layout.actionbar;

import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.bolo.android.client.R;

/**
 * Builds a page of a header over content that scrolls under a see-through action bar: the
 * header (with an overlay on it) first, then the content. The action bar's background shows
 * more as the header scrolls away, fully once the header is gone; with parallax on, the header
 * also moves at half speed.
 */
public class BoloActionBarHelper {

    private Drawable mActionBarBackground;
    private int mHeaderLayout;
    private int mContentLayout;
    private int mHeaderOverlayLayout;
    private boolean mParallax;
    private AppCompatActivity mActivity;
    private ScrollView mScrollView;
    private View mHeaderContainer;
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;

    public void setActionBarBackground(Drawable background) {
        mActionBarBackground = background;
    }

    /** The action bar's background, whose alpha the page changes. */
    public Drawable getCurrentBackgroundDrawable() {
        return mActionBarBackground;
    }

    public void setHeaderLayout(int layout) {
        mHeaderLayout = layout;
    }

    public void setContentLayout(int layout) {
        mContentLayout = layout;
    }

    public void setHeaderOverlayLayout(int layout) {
        mHeaderOverlayLayout = layout;
    }

    public void setParallax(boolean parallax) {
        mParallax = parallax;
    }

    public void initActionBar(AppCompatActivity activity) {
        mActivity = activity;
    }

    public View createView(LayoutInflater inflater) {
        mScrollView = new ScrollView(mActivity);
        LinearLayout column = new LinearLayout(mActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout header = new FrameLayout(mActivity);
        header.setId(R.id.fab_header_container);
        // Header first and then overlay into one FrameLayout, so the overlay draws on top of the
        // header.
        inflater.inflate(mHeaderLayout, header, true);
        inflater.inflate(mHeaderOverlayLayout, header, true);
        column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater.inflate(mContentLayout, column, true);
        mScrollView.addView(column);
        // Kept so onScroll can read the header's height and move the header.
        mHeaderContainer = header;
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // getScrollY is read on each change; the listener carries no position of its own.
                onScroll(mScrollView.getScrollY());
            }
        };
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        return mScrollView;
    }

    private void onScroll(int scrollY) {
        int height = mHeaderContainer.getHeight();
        if (mParallax) {
            // Moving the header down by half the scroll makes it travel up at half the content's
            // speed, so 200 px scrolled shifts it 100 px.
            mHeaderContainer.setTranslationY(scrollY / 2f);
        }
        // A header that is not yet laid out has height 0; skipping it avoids dividing by zero.
        if (mActionBarBackground != null && height > 0) {
            // Integer maths: with a 400 px header, a 100 px scroll gives 25500 / 400 = 63; from
            // 400 px on the value clamps at 255, and a negative overscroll counts as 0.
            mActionBarBackground.setAlpha(Math.min(255, 255 * Math.max(0, scrollY) / height));
        }
    }

    public void onDestroyView() {
        if (mScrollView != null) {
            // Removing the listener stops it from holding the old scroll view and header after the
            // page's view is gone.
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
            mScrollView = null;
        }
        if (mActionBarBackground != null) {
            // The background is left opaque rather than at the last alpha set by scrolling.
            mActionBarBackground.setAlpha(255);
        }
    }
}

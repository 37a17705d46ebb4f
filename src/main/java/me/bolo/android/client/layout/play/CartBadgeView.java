/*
 * Turns a count in its own text into a badge laid over a corner of another view. The target is set
 * with init, and the corner and margins with the setters; all three must be set before show(). On
 * its first call with a target that has a parent, show() adds the badge to that parent with layout
 * params fitting it. Every later setText then hides the badge or shows it again, so after show()
 * the badge's visibility follows its text alone.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small count shown at a corner of another view (its target), e.g. the cart's count on the
 * player's cart button. It shows only while its count is above zero.
 */
public class CartBadgeView extends TextView {

    /**
     * Any position value other than POSITION_TOP_RIGHT places the badge on the left.
     */
    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP_RIGHT = 1;

    /**
     * The view whose corner the badge marks; it stays null until init, and show() adds nothing
     * while it is null.
     */
    private View mTarget;
    private int mPosition = POSITION_TOP_RIGHT;
    /**
     * Used on both the left and right sides; the bottom margin is always 0.
     */
    private int mHorizontalMargin;
    private int mVerticalMargin;

    public CartBadgeView(Context context) {
        super(context);
    }

    public CartBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view the badge sits on. */
    public void init(Context context, View target) {
        mTarget = target;
    }

    public void setBadgePosition(int position) {
        mPosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mHorizontalMargin = horizontal;
        mVerticalMargin = vertical;
    }

    /** Puts the badge beside its target, in the target's parent. */
    public void show() {
        // getParent() == null makes show() add the badge only once, so repeated calls only refresh
        // visibility. A target that is not yet in a ViewGroup is skipped.
        if (getParent() == null && mTarget != null && mTarget.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            ViewGroup.LayoutParams params;
            // A RelativeLayout needs rules tied to the target's id; every other parent gets
            // FrameLayout params placed by gravity.
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These rules tie the badge's top edge and one side edge to the target's, so the
                // badge sits inside the target's corner.
                relative.addRule(RelativeLayout.ALIGN_TOP, mTarget.getId());
                relative.addRule(mPosition == POSITION_TOP_RIGHT ? RelativeLayout.ALIGN_RIGHT : RelativeLayout.ALIGN_LEFT,
                        mTarget.getId());
                relative.setMargins(mHorizontalMargin, mVerticalMargin, mHorizontalMargin, 0);
                params = relative;
            } else {
                FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | (mPosition == POSITION_TOP_RIGHT ? Gravity.RIGHT : Gravity.LEFT));
                frame.setMargins(mHorizontalMargin, mVerticalMargin, mHorizontalMargin, 0);
                params = frame;
            }
            parent.addView(this, params);
        }
        // Runs even when nothing was added, so a badge already in place takes its visibility from
        // the current text.
        updateVisibility();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every text change goes through this override, so setText("0") hides the badge and
        // setText("3") shows it again.
        updateVisibility();
    }

    private void updateVisibility() {
        CharSequence text = getText();
        // Null, empty and exactly "0" give GONE, so the badge takes no space. Any other text,
        // including "00" or " 0", gives VISIBLE.
        setVisibility(text == null || text.length() == 0 || "0".contentEquals(text) ? GONE : VISIBLE);
    }
}

/*
 * Shows a block of text either cut to three lines or in full, toggled by tapping either the text
 * or the action label. setContent sets the text, marks the state as spread and clears the relayout
 * flag. The next onLayout then reads the laid-out line count once. Three lines or fewer hide the
 * action; more lines post InnerRunnable, which flips between shrink and spread and updates the
 * label's text and icon. Both child views are looked up in onFinishInflate, so setContent must not
 * run before inflation finishes.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * A reusable component for display collapsible text content. Its layout holds two TextViews, the
 * text (R.id.content) and the expand/collapse action (R.id.collapse_action).
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * NONE means the text fits without an action, SHRINK means three lines are shown, and SPREAD
     * means all lines are shown. setContent puts the view in SPREAD so that the first layout pass
     * collapses it.
     */
    private static final int COLLAPSIBLE_STATE_NONE   = 0;
    private static final int COLLAPSIBLE_STATE_SHRINK = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;

    private static final int DEFAULT_MAX_LINE_COUNT = 3;

    private TextView content;
    private TextView collapseAction;

    private String shrinkText;
    private String spreadText;

    private Drawable shrinkDrawable;
    private Drawable spreadDrawable;

    private int mState;
    /**
     * False tells the next onLayout to check the line count and update the state. It is then set
     * to true so that later layouts skip the check until new content is set or the user taps.
     */
    private boolean relayout;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        shrinkText = context.getString(R.string.collapsed);
        spreadText = context.getString(R.string.expand_look_all);

        shrinkDrawable = context.getResources().getDrawable(R.drawable.ic_card_up);
        spreadDrawable = context.getResources().getDrawable(R.drawable.ic_card_down);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        content = (TextView) findViewById(R.id.content);
        collapseAction = (TextView) findViewById(R.id.collapse_action);

        collapseAction.setOnClickListener(this);
        content.setOnClickListener(this);
    }

    public final void setContent(final CharSequence charSequence, TextView.BufferType bufferType) {
        content.setText(charSequence, bufferType);
        mState = COLLAPSIBLE_STATE_SPREAD;
        relayout = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // A tap only clears the flag and asks for layout; the actual toggle happens in the
        // runnable posted from onLayout.
        relayout = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!relayout) {
            relayout = true;

            // The line count is read here because it is known only once the text has been laid
            // out.
            final int lineCount = content.getLineCount();
            if (lineCount <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                collapseAction.setVisibility(View.GONE);
                // The limit is one above the threshold, so text of up to three lines is never cut.
                content.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
            } else {
                // Posting runs the max-lines change after this layout pass ends, because that
                // change itself requests another layout.
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            // For example, a 10-line text just after setContent drops to 3 lines and shows
            // spreadText; one more tap shows all 10 lines with shrinkText.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                content.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                collapseAction.setVisibility(View.VISIBLE);
                collapseAction.setText(spreadText);
                collapseAction.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , shrinkDrawable, null);
                mState = COLLAPSIBLE_STATE_SHRINK;
            } else if (mState == COLLAPSIBLE_STATE_SHRINK) {
                // Integer.MAX_VALUE removes the line limit so that every line shows.
                content.setMaxLines(Integer.MAX_VALUE);
                collapseAction.setVisibility(View.VISIBLE);
                collapseAction.setText(shrinkText);
                collapseAction.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , spreadDrawable, null);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}

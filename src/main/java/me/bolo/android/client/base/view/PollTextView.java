/*
 * A single-line text view set to a marquee that never stops repeating. The selected state drives
 * the scrolling, and startScroll and stopScroll flip it together with a flag that callers can read
 * back.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The live show's broadcast line: its text scrolls across (a marquee) while polling runs.
 */
public class PollTextView extends TextView {

    private boolean mStarted;

    public PollTextView(Context context) {
        super(context);
        init();
    }

    public PollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    public void setPollText(String text) {
        setText(text);
        // An empty text hides the line, so a poll with nothing to show takes no space.
        setVisibility(isPollTextEmpty() ? GONE : VISIBLE);
    }

    public boolean isPollTextEmpty() {
        return TextUtils.isEmpty(getText());
    }

    public boolean hasStartPoll() {
        return mStarted;
    }

    public void startScroll() {
        mStarted = true;
        setSelected(true);
    }

    public void stopScroll() {
        mStarted = false;
        setSelected(false);
    }

    /** Stops and empties the line. */
    public void reset() {
        stopScroll();
        // Clearing the text as well means isPollTextEmpty is true after a reset.
        setText("");
        setVisibility(GONE);
    }
}

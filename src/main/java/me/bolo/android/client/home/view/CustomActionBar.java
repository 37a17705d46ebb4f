/*
 * Lays out three children in a horizontal row, centred vertically: a left container, a single-line
 * centred title that takes all the remaining width, and a right container. Callers add and remove
 * their own button views in the side containers. The title and both containers are created once in
 * the constructor and never replaced.
 */
package me.bolo.android.client.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's own action bar: buttons on the left, the title, buttons on the right.
 */
public class CustomActionBar extends LinearLayout {
    private final LinearLayout mLeft;
    private final TextView mTitle;
    private final LinearLayout mRight;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new LinearLayout(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mRight = new LinearLayout(context);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 makes the title fill what the two wrap-content sides leave, so the
        // right buttons keep their place whatever the title's length.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void addLeftActionBar(View view) {
        mLeft.addView(view);
    }

    /**
     * Without an argument this clears all left buttons; the overload below removes just the given
     * view.
     */
    public void removeLeftActionBar() {
        mLeft.removeAllViews();
    }

    public void removeLeftActionBar(View view) {
        mLeft.removeView(view);
    }

    public void addRightActionBar(View view) {
        mRight.addView(view);
    }

    public void removeRightActionBar() {
        mRight.removeAllViews();
    }

    /** The right-side button with that id, or null. */
    public View getRightActionBar(int id) {
        // findViewById searches the right container and all its descendants.
        return mRight.findViewById(id);
    }
}

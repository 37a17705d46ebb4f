/*
 * A RelativeLayout with nothing of its own: both constructors only pass their arguments on, so it
 * lays out exactly as RelativeLayout does.
 */
package me.bolo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout the app's list rows and panels are built on.
 */
public class IdentifiableRelativeLayout extends RelativeLayout {

    public IdentifiableRelativeLayout(Context context) {
        super(context);
    }

    public IdentifiableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A LinearLayout with nothing of its own: both constructors only pass their arguments to the
 * parent, so it lays out exactly as LinearLayout does.
 */
package me.bolo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that the list rows and buckets of the app extend.
 */
public class IdentifiableLinearLayout extends LinearLayout {

    public IdentifiableLinearLayout(Context context) {
        super(context);
    }

    public IdentifiableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package me.bolo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that the list headers of the app extend.
 */
public class IdentifiableRelativeLayout extends RelativeLayout {

    public IdentifiableRelativeLayout(Context context) {
        super(context);
    }

    public IdentifiableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
